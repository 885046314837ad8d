/*
 * Binds the upsell screen's layout. inflate creates the view tree, optionally attaches it, and
 * passes its root to bind. bind resolves twenty-five required children by id and wraps them with
 * the root in one immutable object. Lookups run in a fixed order, and the first absent child
 * aborts binding with a NullPointerException naming that child's resource, so a binding never
 * holds a null view. The root must be a ConstraintLayout, since bind casts it to one only after
 * every child has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class UpsellFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it already typed as ConstraintLayout, so callers
   * need no cast.
   */
  private final ConstraintLayout rootView;

  public final TextView adsBody;

  public final MaterialCardView adsCard;

  public final ImageView adsIcon;

  public final TextView adsTitle;

  public final ImageView campLogo;

  public final TextView cellBody;

  public final MaterialCardView cellCard;

  public final ImageView cellIcon;

  public final TextView cellTitle;

  public final ConstraintLayout contentArea;

  public final ConstraintLayout ctaArea;

  public final Button ctaButton;

  /**
   * Kept as a plain View because bind looks it up without a cast, so a view of any type with this
   * id is accepted.
   */
  public final View ctaShadow;

  public final TextView disclaimer;

  public final TextView landBody;

  public final MaterialCardView landCard;

  public final ImageView landIcon;

  public final TextView landTitle;

  public final ProgressBar progress;

  public final ImageView roadtrippers;

  public final ImageView rpLogo;

  public final ScrollView scrollArea;

  public final ImageView togoRv;

  public final Toolbar toolbar;

  public final TextView upsellPitch;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private UpsellFragmentBinding(ConstraintLayout rootView, TextView adsBody,
      MaterialCardView adsCard, ImageView adsIcon, TextView adsTitle,
      ImageView campLogo, TextView cellBody, MaterialCardView cellCard,
      ImageView cellIcon, TextView cellTitle,
      ConstraintLayout contentArea, ConstraintLayout ctaArea,
      Button ctaButton, View ctaShadow, TextView disclaimer,
      TextView landBody, MaterialCardView landCard, ImageView landIcon,
      TextView landTitle, ProgressBar progress, ImageView roadtrippers,
      ImageView rpLogo, ScrollView scrollArea, ImageView togoRv,
      Toolbar toolbar, TextView upsellPitch) {
    this.rootView = rootView;
    this.adsBody = adsBody;
    this.adsCard = adsCard;
    this.adsIcon = adsIcon;
    this.adsTitle = adsTitle;
    this.campLogo = campLogo;
    this.cellBody = cellBody;
    this.cellCard = cellCard;
    this.cellIcon = cellIcon;
    this.cellTitle = cellTitle;
    this.contentArea = contentArea;
    this.ctaArea = ctaArea;
    this.ctaButton = ctaButton;
    this.ctaShadow = ctaShadow;
    this.disclaimer = disclaimer;
    this.landBody = landBody;
    this.landCard = landCard;
    this.landIcon = landIcon;
    this.landTitle = landTitle;
    this.progress = progress;
    this.roadtrippers = roadtrippers;
    this.rpLogo = rpLogo;
    this.scrollArea = scrollArea;
    this.togoRv = togoRv;
    this.toolbar = toolbar;
    this.upsellPitch = upsellPitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the caller must attach the returned root itself.
   */
  public static UpsellFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides only whether the root is added to parent; parent may be null when it is
   * false.
   */
  public static UpsellFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while passing false lets the parent supply layout parameters
    // for the root without adding it yet; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_upsell, parent, false);
    if (attachToParent) {
      // Attaching with a null parent fails here with a NullPointerException, so attachToParent
      // true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view, not just one from inflate, such as a tree inflated elsewhere from the same
   * layout. Each child is found through ViewBindings.findChildViewById and cast to the type its
   * field declares, so a child with the right id but another type raises ClassCastException.
   */
  public static UpsellFragmentBinding bind(View rootView) {
    // Stops at the first missing child; its id is reported in the exception.
    int id;
    // Each break leaves id holding the resource that was not found, which the code after this
    // block turns into the error message.
    missingId: {
      id = R.id.ads_body;
      // This is the first lookup, so if ads_body is absent the exception names it even when later
      // children are also missing.
      TextView adsBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adsBody == null) {
        break missingId;
      }

      id = R.id.ads_card;
      MaterialCardView adsCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (adsCard == null) {
        break missingId;
      }

      id = R.id.ads_icon;
      ImageView adsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adsIcon == null) {
        break missingId;
      }

      id = R.id.ads_title;
      TextView adsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adsTitle == null) {
        break missingId;
      }

      id = R.id.camp_logo;
      ImageView campLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (campLogo == null) {
        break missingId;
      }

      id = R.id.cell_body;
      TextView cellBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cellBody == null) {
        break missingId;
      }

      id = R.id.cell_card;
      MaterialCardView cellCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cellCard == null) {
        break missingId;
      }

      id = R.id.cell_icon;
      ImageView cellIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cellIcon == null) {
        break missingId;
      }

      id = R.id.cell_title;
      TextView cellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = R.id.content_area;
      ConstraintLayout contentArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.cta_area;
      ConstraintLayout ctaArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctaArea == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.cta_shadow;
      View ctaShadow = ViewBindings.findChildViewById(rootView, id);
      if (ctaShadow == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.land_body;
      TextView landBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (landBody == null) {
        break missingId;
      }

      id = R.id.land_card;
      MaterialCardView landCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (landCard == null) {
        break missingId;
      }

      id = R.id.land_icon;
      ImageView landIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (landIcon == null) {
        break missingId;
      }

      id = R.id.land_title;
      TextView landTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (landTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.roadtrippers;
      ImageView roadtrippers = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roadtrippers == null) {
        break missingId;
      }

      id = R.id.rp_logo;
      ImageView rpLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rpLogo == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.togo_rv;
      ImageView togoRv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (togoRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx AppCompat Toolbar, not the platform one, so the layout must use that
      // class for the cast to pass.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upsell_pitch;
      TextView upsellPitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellPitch == null) {
        break missingId;
      }

      // Only reached when all twenty-five lookups succeeded. The cast of rootView happens here, so
      // a root that is not a ConstraintLayout fails with ClassCastException rather than a
      // missing-view error.
      return new UpsellFragmentBinding((ConstraintLayout) rootView, adsBody, adsCard, adsIcon,
          adsTitle, campLogo, cellBody, cellCard, cellIcon, cellTitle, contentArea, ctaArea,
          ctaButton, ctaShadow, disclaimer, landBody, landCard, landIcon, landTitle, progress,
          roadtrippers, rpLogo, scrollArea, togoRv, toolbar, upsellPitch);
    }
    // Converts the numeric id into its full resource name; for example, a missing toolbar yields a
    // message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eighteen required views of the fragment_link_account layout, including
 * four bullet text views, a progress bar and two buttons. inflate builds the view tree without
 * letting the inflater attach it, optionally adds it to a parent itself, then calls bind. bind
 * looks each id up in a fixed order, stops at the first one it cannot find, and throws with that
 * id's name. Otherwise it passes all views and the root, cast to ConstraintLayout, to the private
 * constructor, so no field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.google.android.material.button.MaterialButton;

public final class LinkAccountBinding implements ViewBinding {
  /**
   * Root handed to bind and returned unchanged by getRoot.
   */
  private final ConstraintLayout rootView;

  public final ImageView arrowIcon;

  public final TextView bullet0;

  public final TextView bullet1;

  public final TextView bullet2;

  public final TextView bullet3;

  public final ImageView campIcon;

  public final ImageView campLogo;

  public final MaterialButton cancelButton;

  public final ConstraintLayout ctaArea;

  public final MaterialButton ctaButton;

  public final ConstraintLayout logoArea;

  public final TextView pitchHeader;

  public final ProgressBar progress;

  public final ImageView roadtrippers;

  public final AppCompatImageView rpIcon;

  public final ImageView rpLogo;

  public final ScrollView scrollArea;

  public final ImageView togoRv;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private LinkAccountBinding(ConstraintLayout rootView, ImageView arrowIcon, TextView bullet0,
      TextView bullet1, TextView bullet2, TextView bullet3, ImageView campIcon,
      ImageView campLogo, MaterialButton cancelButton, ConstraintLayout ctaArea,
      MaterialButton ctaButton, ConstraintLayout logoArea, TextView pitchHeader,
      ProgressBar progress, ImageView roadtrippers, AppCompatImageView rpIcon, ImageView rpLogo,
      ScrollView scrollArea, ImageView togoRv) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bullet0 = bullet0;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.campIcon = campIcon;
    this.campLogo = campLogo;
    this.cancelButton = cancelButton;
    this.ctaArea = ctaArea;
    this.ctaButton = ctaButton;
    this.logoArea = logoArea;
    this.pitchHeader = pitchHeader;
    this.progress = progress;
    this.roadtrippers = roadtrippers;
    this.rpIcon = rpIcon;
    this.rpLogo = rpLogo;
    this.scrollArea = scrollArea;
    this.togoRv = togoRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach.
   */
  public static LinkAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false. Otherwise parent.addView throws
   * NullPointerException.
   */
  public static LinkAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, while parent, when given,
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_link_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the root inflated here means both inflate methods share the lookup and error rules
    // of bind.
    return bind(root);
  }

  /**
   * May also be used on a root inflated elsewhere, as long as it is a ConstraintLayout holding all
   * eighteen ids. Otherwise it throws NullPointerException or ClassCastException.
   */
  public static LinkAccountBinding bind(View rootView) {
    // Updated before each lookup, so on failure it identifies the missing view.
    int id;
    // A break from any check leaves the block and skips the return, landing on the error code
    // below.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The four bullet views are each required. A layout with only bullet_0 to bullet_2 stops
      // here at bullet_3 and reports that id.
      id = R.id.bullet_0;
      TextView bullet0 = ViewBindings.findChildViewById(rootView, id);
      if (bullet0 == null) {
        break missingId;
      }

      id = R.id.bullet_1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet_2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet_3;
      TextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.camp_icon;
      ImageView campIcon = ViewBindings.findChildViewById(rootView, id);
      if (campIcon == null) {
        break missingId;
      }

      id = R.id.camp_logo;
      ImageView campLogo = ViewBindings.findChildViewById(rootView, id);
      if (campLogo == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cta_area;
      ConstraintLayout ctaArea = ViewBindings.findChildViewById(rootView, id);
      if (ctaArea == null) {
        break missingId;
      }

      id = R.id.cta_button;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.logo_area;
      ConstraintLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.pitch_header;
      TextView pitchHeader = ViewBindings.findChildViewById(rootView, id);
      if (pitchHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result is cast to ProgressBar on assignment, so the progress id must belong to a
      // ProgressBar or a subclass.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.roadtrippers;
      ImageView roadtrippers = ViewBindings.findChildViewById(rootView, id);
      if (roadtrippers == null) {
        break missingId;
      }

      id = R.id.rp_icon;
      AppCompatImageView rpIcon = ViewBindings.findChildViewById(rootView, id);
      if (rpIcon == null) {
        break missingId;
      }

      id = R.id.rp_logo;
      ImageView rpLogo = ViewBindings.findChildViewById(rootView, id);
      if (rpLogo == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.togo_rv;
      ImageView togoRv = ViewBindings.findChildViewById(rootView, id);
      if (togoRv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires a ConstraintLayout as the
      // layout's top element.
      return new LinkAccountBinding((ConstraintLayout) rootView, arrowIcon, bullet0, bullet1,
          bullet2, bullet3, campIcon, campLogo, cancelButton, ctaArea, ctaButton, logoArea,
          pitchHeader, progress, roadtrippers, rpIcon, rpLogo, scrollArea, togoRv);
    }
    // Gives the full resource name, for example "<package>:id/cancel_button" when the cancel
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

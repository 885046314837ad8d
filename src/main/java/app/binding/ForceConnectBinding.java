/*
 * Holds typed references to the views of the fragment_force_connect layout so callers skip
 * repeated id lookups. Either inflate method builds the view tree and hands its root to bind. bind
 * finds nineteen required child views by id and passes them, with the root cast to
 * ConstraintLayout, to the private constructor. If any id is absent, bind throws instead of
 * returning a partly filled object, so every public field of a returned binding is non-null and
 * never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.google.android.material.button.MaterialButton;

public final class ForceConnectBinding implements ViewBinding {
  /**
   * The view passed to bind. It is kept private, so callers reach it only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final ImageView arrowIcon;

  public final TextView body;

  public final ImageView campIcon;

  public final ImageView campLogo;

  public final ImageView campsiteScene;

  public final ConstraintLayout ctaArea;

  public final View divider;

  public final TextView heading;

  public final TextView intro;

  public final MaterialButton later;

  public final MaterialButton learnMore;

  public final ConstraintLayout logoArea;

  public final MaterialButton next;

  public final ImageView roadtrippers;

  public final AppCompatImageView rpIcon;

  public final ImageView rpLogo;

  public final ScrollView scrollArea;

  public final TextView subHeading;

  public final ImageView togoRv;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private ForceConnectBinding(ConstraintLayout rootView, ImageView arrowIcon, TextView body,
      ImageView campIcon, ImageView campLogo, ImageView campsiteScene,
      ConstraintLayout ctaArea, View divider, TextView heading, TextView intro,
      MaterialButton later, MaterialButton learnMore, ConstraintLayout logoArea,
      MaterialButton next, ImageView roadtrippers, AppCompatImageView rpIcon, ImageView rpLogo,
      ScrollView scrollArea, TextView subHeading, ImageView togoRv) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.body = body;
    this.campIcon = campIcon;
    this.campLogo = campLogo;
    this.campsiteScene = campsiteScene;
    this.ctaArea = ctaArea;
    this.divider = divider;
    this.heading = heading;
    this.intro = intro;
    this.later = later;
    this.learnMore = learnMore;
    this.logoArea = logoArea;
    this.next = next;
    this.roadtrippers = roadtrippers;
    this.rpIcon = rpIcon;
    this.rpLogo = rpLogo;
    this.scrollArea = scrollArea;
    this.subHeading = subHeading;
    this.togoRv = togoRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container.
   */
  public static ForceConnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws NullPointerException.
   */
  public static ForceConnectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params for the root. Attaching
    // happens below through addView, and bind then sees the same root whichever way the flag is
    // set.
    View root = inflater.inflate(R.layout.fragment_force_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so the lookups and the ConstraintLayout
    // cast apply to the layout's own top view.
    return bind(root);
  }

  /**
   * Binds to a root that is already inflated. It throws NullPointerException naming the first
   * missing id, and ClassCastException if a found view or the root has an unexpected type.
   */
  public static ForceConnectBinding bind(View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below. The return
    // inside it runs only when all nineteen views are found. Lookups run in the written order, so
    // if several views are absent, the earliest in this order is the one reported.
    missingId: {
      id = R.id.arrow_icon;
      // findChildViewById skips rootView itself and matches only views beneath it. Its result is
      // cast to the variable's type, so a view of another class with this id throws
      // ClassCastException here.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      id = R.id.campsite_scene;
      ImageView campsiteScene = ViewBindings.findChildViewById(rootView, id);
      if (campsiteScene == null) {
        break missingId;
      }

      id = R.id.cta_area;
      ConstraintLayout ctaArea = ViewBindings.findChildViewById(rootView, id);
      if (ctaArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.later;
      MaterialButton later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.learn_more;
      MaterialButton learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.logo_area;
      ConstraintLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      id = R.id.sub_heading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.togo_rv;
      ImageView togoRv = ViewBindings.findChildViewById(rootView, id);
      if (togoRv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, which is the type
      // getRoot declares.
      return new ForceConnectBinding((ConstraintLayout) rootView, arrowIcon, body, campIcon,
          campLogo, campsiteScene, ctaArea, divider, heading, intro, later, learnMore, logoArea,
          next, roadtrippers, rpIcon, rpLogo, scrollArea, subHeading, togoRv);
    }
    // getResourceName returns the full name, so a missing body view is reported as "Missing
    // required view with ID: <package>:id/body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

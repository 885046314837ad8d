/*
 * Gives the profile screen typed access to the twenty-seven views of its layout, whose root must
 * be a LinearLayout. inflate creates the layout as a standalone view tree, optionally adds it to a
 * parent, and passes the new root to bind. bind resolves each child id in a fixed order and throws
 * an exception naming the first one missing. On success it wraps the root and the children in one
 * binding, which callers read through public final fields and getRoot.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;

import com.selvitix.android.R;
import com.selvitix.views.UserActivityView;
import com.selvitix.views.UserInfoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class MyProfileBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root it receives; a layout whose root is another
   * class fails at that cast.
   */
  private final LinearLayout rootView;

  public final TextView accountDetailsLabel;

  public final ImageView arrowIcon;

  /**
   * The Barrier is looked up and required like any visible view, so removing it from the layout
   * makes bind throw.
   */
  public final Barrier barrier0;

  public final ImageView campIcon;

  public final MaterialButton contactSupport;

  public final MaterialButton crashButton;

  /**
   * The dividers are typed as plain View, so no cast can fail for them and callers get only base
   * View methods.
   */
  public final View divider0;

  public final View divider1;

  public final View divider2;

  public final TextView legalStuffLabel;

  public final MaterialButton linkButton;

  public final MaterialCardView linkCard;

  public final TextView linkPitch;

  public final MaterialButton logInButton;

  public final MaterialButton logOutButton;

  public final TextView myAccount;

  public final TextView privacyPolicy;

  public final AppCompatImageView rpIcon;

  public final ScrollView scrollArea;

  public final MaterialButton signUpButton;

  public final TextView termsOfUse;

  public final Toolbar toolbar;

  public final MaterialButton upsellButton;

  public final MaterialCardView upsellCard;

  public final TextView upsellPitch;

  /**
   * The casts in bind require the layout to use these custom view classes or subclasses of them
   * under the user_activity and user_info ids.
   */
  public final UserActivityView userActivity;

  public final UserInfoView userInfo;

  private MyProfileBinding(LinearLayout rootView, TextView accountDetailsLabel,
      ImageView arrowIcon, Barrier barrier0, ImageView campIcon,
      MaterialButton contactSupport, MaterialButton crashButton,
      View divider0, View divider1, View divider2,
      TextView legalStuffLabel, MaterialButton linkButton,
      MaterialCardView linkCard, TextView linkPitch,
      MaterialButton logInButton, MaterialButton logOutButton,
      TextView myAccount, TextView privacyPolicy,
      AppCompatImageView rpIcon, ScrollView scrollArea,
      MaterialButton signUpButton, TextView termsOfUse, Toolbar toolbar,
      MaterialButton upsellButton, MaterialCardView upsellCard,
      TextView upsellPitch, UserActivityView userActivity,
      UserInfoView userInfo) {
    this.rootView = rootView;
    this.accountDetailsLabel = accountDetailsLabel;
    this.arrowIcon = arrowIcon;
    this.barrier0 = barrier0;
    this.campIcon = campIcon;
    this.contactSupport = contactSupport;
    this.crashButton = crashButton;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.legalStuffLabel = legalStuffLabel;
    this.linkButton = linkButton;
    this.linkCard = linkCard;
    this.linkPitch = linkPitch;
    this.logInButton = logInButton;
    this.logOutButton = logOutButton;
    this.myAccount = myAccount;
    this.privacyPolicy = privacyPolicy;
    this.rpIcon = rpIcon;
    this.scrollArea = scrollArea;
    this.signUpButton = signUpButton;
    this.termsOfUse = termsOfUse;
    this.toolbar = toolbar;
    this.upsellButton = upsellButton;
    this.upsellCard = upsellCard;
    this.upsellPitch = upsellPitch;
    this.userActivity = userActivity;
    this.userInfo = userInfo;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root's layout params are not resolved against a
   * container.
   */
  public static MyProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a given parent only supplies layout params and the returned
    // view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // A true flag needs a non-null parent; the one-argument overload passes false, so it never
    // reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyProfileBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null. For example, if only toolbar is
    // absent, every earlier lookup succeeds, the toolbar step breaks, and the message names
    // toolbar.
    missingId: {
      id = R.id.account_details_label;
      TextView accountDetailsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.barrier_0;
      Barrier barrier0 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier0 == null) {
        break missingId;
      }

      id = R.id.camp_icon;
      ImageView campIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (campIcon == null) {
        break missingId;
      }

      id = R.id.contact_support;
      // A view found under this id that is not a MaterialButton raises ClassCastException here,
      // not the missing-view exception.
      MaterialButton contactSupport = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.crash_button;
      MaterialButton crashButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.divider_0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.legal_stuff_label;
      TextView legalStuffLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (legalStuffLabel == null) {
        break missingId;
      }

      id = R.id.link_button;
      MaterialButton linkButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_card;
      MaterialCardView linkCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (linkCard == null) {
        break missingId;
      }

      id = R.id.link_pitch;
      TextView linkPitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkPitch == null) {
        break missingId;
      }

      id = R.id.log_in_button;
      MaterialButton logInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      MaterialButton logOutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.my_account;
      TextView myAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myAccount == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rp_icon;
      AppCompatImageView rpIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rpIcon == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextView termsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upsell_button;
      MaterialButton upsellButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      id = R.id.upsell_card;
      MaterialCardView upsellCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (upsellCard == null) {
        break missingId;
      }

      id = R.id.upsell_pitch;
      TextView upsellPitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upsellPitch == null) {
        break missingId;
      }

      id = R.id.user_activity;
      UserActivityView userActivity = (UserActivityView) ViewBindings.findChildViewById(rootView, id);
      if (userActivity == null) {
        break missingId;
      }

      id = R.id.user_info;
      UserInfoView userInfo = (UserInfoView) ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded, so a missing child is
      // reported before a wrong root type.
      return new MyProfileBinding((LinearLayout) rootView, accountDetailsLabel, arrowIcon, barrier0,
          campIcon, contactSupport, crashButton, divider0, divider1, divider2, legalStuffLabel,
          linkButton, linkCard, linkPitch, logInButton, logOutButton, myAccount, privacyPolicy,
          rpIcon, scrollArea, signUpButton, termsOfUse, toolbar, upsellButton, upsellCard,
          upsellPitch, userActivity, userInfo);
    }
    // id holds the first missing view's id; getResourceName converts it to a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

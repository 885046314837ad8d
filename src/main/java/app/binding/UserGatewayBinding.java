/*
 * Binds R.layout.fragment_user_gateway, a ConstraintLayout root with a back button, two logos, a
 * pitch and instructions, sign-up and log-in MaterialButtons, an already-a-member label and a
 * ProgressBar. inflate creates the tree and passes its root to bind. bind finds all nine views by
 * ID, in a fixed order, before building the binding through the private constructor. If any is
 * missing, it throws a NullPointerException carrying the resource name of the first ID not found,
 * and no binding is returned.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/fragment_user_gateway.xml
 */
public final class UserGatewayBinding implements ViewBinding {
  
  /**
   * Typed as ConstraintLayout; bind casts its argument to this type, so binding any other kind of
   * root throws ClassCastException.
   */
  private final ConstraintLayout rootView;
  
  /**
   * view ID: R.id.already_a_member
   */
  public final TextView alreadyAMember;
  
  /**
   * view ID: R.id.back_button
   */
  public final ImageView backButton;
  
  /**
   * view ID: R.id.camp_logo
   */
  public final ImageView campLogo;
  
  /**
   * view ID: R.id.instructions
   */
  public final TextView instructions;
  
  /**
   * view ID: R.id.log_in_button
   */
  public final MaterialButton logInButton;
  
  /**
   * view ID: R.id.pitch
   */
  public final TextView pitch;
  
  /**
   * view ID: R.id.progress
   */
  public final ProgressBar progress;
  
  /**
   * view ID: R.id.rp_logo
   */
  public final ImageView rpLogo;
  
  /**
   * view ID: R.id.sign_up_button
   */
  public final MaterialButton signUpButton;
  
  /**
   * Private, so callers obtain instances only through inflate or bind, and each field is set
   * exactly once here.
   */
  private UserGatewayBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyAMember,
      @NonNull ImageView backButton,
      @NonNull ImageView campLogo,
      @NonNull TextView instructions,
      @NonNull MaterialButton logInButton,
      @NonNull TextView pitch,
      @NonNull ProgressBar progress,
      @NonNull ImageView rpLogo,
      @NonNull MaterialButton signUpButton) {
    this.rootView = rootView;
    this.alreadyAMember = alreadyAMember;
    this.backButton = backButton;
    this.campLogo = campLogo;
    this.instructions = instructions;
    this.logInButton = logInButton;
    this.pitch = pitch;
    this.progress = progress;
    this.rpLogo = rpLogo;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaching off, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only supplies layout params; the
    // root is added by hand below, once, when asked.
    View root = inflater.inflate(R.layout.fragment_user_gateway, parent, false);
    // If attachToParent is true but parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before every lookup, a break leaves it naming the view that came back
    // null. For instance, with already_a_member, back_button and camp_logo found but instructions
    // missing, the message names R.id.instructions and the remaining five lookups are skipped.
    missingId: {
      id = R.id.already_a_member;
      TextView alreadyAMember = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alreadyAMember == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camp_logo;
      ImageView campLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (campLogo == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.log_in_button;
      MaterialButton logInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.pitch;
      TextView pitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pitch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rp_logo;
      ImageView rpLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rpLogo == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new UserGatewayBinding((ConstraintLayout) rootView, alreadyAMember, backButton,
          campLogo, instructions, logInButton, pitch, progress, rpLogo, signUpButton);
    }
    // getResourceName turns the int ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

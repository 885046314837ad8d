/*
 * Binds the fifteen child views of a layout whose root is a LinearLayout, among them two
 * EditTexts, three MaterialButtons, two ProgressBars, two ConstraintLayouts, a Toolbar and a
 * ScrollView. inflate creates a standalone root and attaches it to a parent only on request. It
 * then hands the root to bind, which checks every child in a fixed order. Callers reach the views
 * through the final fields, and getRoot returns the typed LinearLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.google.android.material.button.MaterialButton;

public final class LogInBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than View, so getRoot can return it without a cast at call sites;
   * bind casts the incoming root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View because bind looks it up without a cast, so any view class with this id
   * is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText email;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  @NonNull
  public final MaterialButton legacyLogInButton;

  @NonNull
  public final ProgressBar legacyProgress;

  @NonNull
  public final EditText password;

  @NonNull
  public final MaterialButton roadpassLogInButton;

  @NonNull
  public final ProgressBar roadpassProgress;

  @NonNull
  public final ConstraintLayout roadpassWarning;

  @NonNull
  public final ScrollView scrollArea;

  @NonNull
  public final ConstraintLayout sections;

  @NonNull
  public final Button showPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningText;

  private LogInBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EditText email, @NonNull MaterialButton forgotPasswordButton,
      @NonNull MaterialButton legacyLogInButton, @NonNull ProgressBar legacyProgress,
      @NonNull EditText password, @NonNull MaterialButton roadpassLogInButton,
      @NonNull ProgressBar roadpassProgress, @NonNull ConstraintLayout roadpassWarning,
      @NonNull ScrollView scrollArea, @NonNull ConstraintLayout sections,
      @NonNull Button showPassword, @NonNull Toolbar toolbar, @NonNull ImageView warningIcon,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.divider = divider;
    this.email = email;
    this.forgotPasswordButton = forgotPasswordButton;
    this.legacyLogInButton = legacyLogInButton;
    this.legacyProgress = legacyProgress;
    this.password = password;
    this.roadpassLogInButton = roadpassLogInButton;
    this.roadpassProgress = roadpassProgress;
    this.roadpassWarning = roadpassWarning;
    this.scrollArea = scrollArea;
    this.sections = sections;
    this.showPassword = showPassword;
    this.toolbar = toolbar;
    this.warningIcon = warningIcon;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the new root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only supplies layout params for the
    // root, and the optional attach is done separately below, so the returned root is the inflated
    // view, not the parent.
    View root = inflater.inflate(R.layout.fragment_log_in, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogInBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.divider;
      // Lookup order follows the field order below. On failure, id names the first missing view;
      // for example, a layout lacking both email and toolbar reports email.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      MaterialButton forgotPasswordButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.legacy_log_in_button;
      MaterialButton legacyLogInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (legacyLogInButton == null) {
        break missingId;
      }

      id = R.id.legacy_progress;
      ProgressBar legacyProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (legacyProgress == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.roadpass_log_in_button;
      MaterialButton roadpassLogInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (roadpassLogInButton == null) {
        break missingId;
      }

      id = R.id.roadpass_progress;
      ProgressBar roadpassProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (roadpassProgress == null) {
        break missingId;
      }

      id = R.id.roadpass_warning;
      ConstraintLayout roadpassWarning = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roadpassWarning == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.sections;
      ConstraintLayout sections = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      id = R.id.show_password;
      Button showPassword = (Button) ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when rootView is not a LinearLayout. It runs
      // only after all fifteen children were found, so a wrong root with missing children reports
      // the missing id instead.
      return new LogInBinding((LinearLayout) rootView, divider, email, forgotPasswordButton,
          legacyLogInButton, legacyProgress, password, roadpassLogInButton, roadpassProgress,
          roadpassWarning, scrollArea, sections, showPassword, toolbar, warningIcon, warningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

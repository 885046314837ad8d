/*
 * Binds the view tree of R.layout.activity_main into one object whose public final fields hold a
 * Barrier, an environment TextView, an error popup layout, an error message, two error buttons and
 * a FragmentContainerView, with a ConstraintLayout as root. The inflate overloads create the tree
 * and pass its root to bind. bind looks up each view once by ID, in a fixed order, and either
 * builds the object through the private constructor or throws naming the first absent ID. After
 * that the fields never change, so callers read views straight from them instead of searching
 * again.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.selvitix.android.R;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {
  
  /**
   * Kept private and returned through getRoot; bind casts the view it receives to
   * ConstraintLayout, so any other root type fails there with a ClassCastException.
   */
  private final ConstraintLayout rootView;
  
  /**
   * view ID: R.id.barrier
   */
  public final Barrier barrier;
  
  /**
   * view ID: R.id.environment
   */
  public final TextView environment;
  
  /**
   * view ID: R.id.error_button_1
   */
  public final Button errorButton1;
  
  /**
   * view ID: R.id.error_button_2
   */
  public final Button errorButton2;
  
  /**
   * view ID: R.id.error_message
   */
  public final TextView errorMessage;
  
  /**
   * view ID: R.id.error_popup
   */
  public final ConstraintLayout errorPopup;
  
  /**
   * view ID: R.id.main_fragment
   */
  public final FragmentContainerView mainFragment;
  
  /**
   * Private, so every instance comes from bind, which only calls this after every lookup returned
   * a non-null view.
   */
  private ActivityMainBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier,
      @NonNull TextView environment,
      @NonNull Button errorButton1,
      @NonNull Button errorButton2,
      @NonNull TextView errorMessage,
      @NonNull ConstraintLayout errorPopup,
      @NonNull FragmentContainerView mainFragment) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.environment = environment;
    this.errorButton1 = errorButton1;
    this.errorButton2 = errorButton2;
    this.errorMessage = errorMessage;
    this.errorPopup = errorPopup;
    this.mainFragment = mainFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the new root has no parent and no layout params taken
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given; the parent then only supplies
    // layout params, and attaching is left to the next step so the root is added exactly once.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException
    // after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the view that
    // was missing; for example, if barrier is found but environment is not, the code below reports
    // R.id.environment. A cast throws ClassCastException if a view exists under an ID but has
    // another type.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.environment;
      TextView environment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.error_button_1;
      Button errorButton1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (errorButton1 == null) {
        break missingId;
      }

      id = R.id.error_button_2;
      Button errorButton2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (errorButton2 == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_popup;
      ConstraintLayout errorPopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorPopup == null) {
        break missingId;
      }

      id = R.id.main_fragment;
      FragmentContainerView mainFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, barrier, environment,
          errorButton1, errorButton2, errorMessage, errorPopup, mainFragment);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

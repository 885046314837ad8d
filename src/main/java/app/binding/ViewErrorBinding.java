/*
 * Binds the icon, message and button of the view_error layout, attached into a parent the caller
 * supplies. inflate attaches the layout to parent and binds parent itself, so getRoot returns the
 * caller's container. bind checks three IDs in order and throws, naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selvitix.android.R;

public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button errorButton1;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  private ViewErrorBinding(@NonNull View rootView, @NonNull Button errorButton1,
      @NonNull ImageView errorIcon, @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.errorButton1 = errorButton1;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before any inflating, with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_error, parent);
    // Binds parent, not an inflated root: the two-argument inflate attaches to parent, and the
    // lookups then search below it.
    return bind(parent);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order error_button_1, error_icon, error_message decides which ID the error
    // reports when several are missing. Each cast runs before its null check, so a mismatched type
    // throws ClassCastException instead.
    missingId: {
      id = R.id.error_button_1;
      Button errorButton1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (errorButton1 == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // rootView is kept uncast as a plain View, so any container holding the three children is
      // accepted.
      return new ViewErrorBinding(rootView, errorButton1, errorIcon, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a card, a checkbox and two TextViews (hint and title) from an inflated layout into final
 * fields. inflate adds the layout into parent and binds parent, so getRoot returns that same
 * parent rather than a new view. bind walks the four ids in a fixed order. It either returns a
 * fully filled binding or throws, naming the first id it could not find.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class BookableFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private BookableFilterBinding(@NonNull View rootView, @NonNull MaterialCardView card,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView hint, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.checkbox = checkbox;
    this.hint = hint;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookableFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_bookable_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static BookableFilterBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The cast is not checked at compile time, so a view with the id checkbox that is not a
      // MaterialCheckBox throws ClassCastException here.
      MaterialCheckBox checkbox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BookableFilterBinding(rootView, card, checkbox, hint, title);
    }
    // Reached only by a break, so id holds the last id assigned, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

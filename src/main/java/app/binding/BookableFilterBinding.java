package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.p_2;
import androidx.annotation.NonNull;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binds view_bookable_filter, which is inflated into a given parent that then serves as the root.
 */
public final class BookableFilterBinding implements r4.a_2 {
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
    // The annotation on parent is not enforced, so a null parent fails here with a
    // NullPointerException naming "parent".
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
      id = R.ViewIds.card;
      MaterialCardView card = (MaterialCardView) p_2.i(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The checkbox id comes from com.appsflyer.R.id_2 and the title id from com.braze.R.id_2,
      // not from R.ViewIds. The layout's views must carry those same id values.
      id = com.appsflyer.R.id_2.checkbox;
      MaterialCheckBox checkbox = (MaterialCheckBox) p_2.i(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.ViewIds.hint;
      TextView hint = (TextView) p_2.i(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = com.braze.R.id_2.title;
      TextView title = (TextView) p_2.i(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BookableFilterBinding(rootView, card, checkbox, hint, title);
    }
    // This is reached only after a break, with id still holding the first id in lookup order whose
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_select_photos layout, a ConstraintLayout root holding a card and a label, for use
 * as one list item. inflate creates the tree and bind finds both views by id, throwing if either
 * is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;

public final class SelectPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView label;

  /**
   * Reached only from bind, once both views are found.
   */
  private SelectPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView card, @NonNull TextView label) {
    this.rootView = rootView;
    this.card = card;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false. The inflater never attaches; addView does
   * when asked.
   */
  @NonNull
  public static SelectPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which view was missing.
    int id;
    // If card and label are both absent, card is reported, because it is checked first.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout.
      return new SelectPhotoItemBinding((ConstraintLayout) rootView, card, label);
    }
    // Produces names such as "<package>:id/label" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

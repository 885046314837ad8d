/*
 * Binds a spinner cell row: a ConstraintLayout with a description text and a signal icon. The
 * static inflate methods build the row and pass its root to bind. bind resolves both children by
 * ID and throws if either is absent, so callers get either a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

public final class CellSpinnerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  public final ImageView signalIcon;

  private CellSpinnerBinding(ConstraintLayout rootView, TextView description,
      ImageView signalIcon) {
    this.rootView = rootView;
    this.description = description;
    this.signalIcon = signalIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CellSpinnerBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(view, id);
      if (description == null) {
        break missingId;
      }

      // Reached only when description was found, so a missing signal_icon is the ID reported.
      id = R.id.signal_icon;
      ImageView signalIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (signalIcon == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or this cast throws even after both children were
      // found.
      return new CellSpinnerBinding((ConstraintLayout) view, description, signalIcon);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CellSpinnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly, so root is always the row itself. The root cast in bind
    // therefore holds whatever type the parent is.
    View root = inflater.inflate(R.layout.item_cell_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

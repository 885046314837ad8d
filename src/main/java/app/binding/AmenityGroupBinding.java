/*
 * Binds the two children of a layout, a WrapContentGridView and a label TextView, into final
 * fields. inflate appends the layout into the supplied parent and then treats that parent as the
 * root it binds, so the parent must hold both ids afterwards.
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
import com.selvitix.views.WrapContentGridView;

public final class AmenityGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WrapContentGridView itemGrid;

  @NonNull
  public final TextView label;

  private AmenityGroupBinding(@NonNull View rootView, @NonNull WrapContentGridView itemGrid,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.itemGrid = itemGrid;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AmenityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_amenity_group, parent);
    return bind(parent);
  }

  @NonNull
  public static AmenityGroupBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    // Lookup order is item_grid, then label. When both are absent, only item_grid is reported,
    // because the first break leaves the block.
    missingId: {
      id = R.id.item_grid;
      WrapContentGridView itemGrid = (WrapContentGridView) ViewBindings.findChildViewById(rootView, id);
      if (itemGrid == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new AmenityGroupBinding(rootView, itemGrid, label);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the
    // exception thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the grid and label of a layer-group layout whose views are inflated
 * straight into a caller-supplied parent, so that parent becomes the binding's root. inflate adds
 * the views to the parent and then hands the parent to bind, which looks up each required child by
 * id and fails on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.selvitix.views.WrapContentGridView;

import androidx.viewbinding.ViewBinding;

public final class LayerGroupBinding implements ViewBinding {
  private final View rootView;

  public final WrapContentGridView itemGrid;

  public final TextView label;

  private LayerGroupBinding(View rootView, WrapContentGridView itemGrid,
      TextView label) {
    this.rootView = rootView;
    this.itemGrid = itemGrid;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayerGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent with no attach flag adds the inflated views to it, so bind can then find
    // them among the parent's children.
    inflater.inflate(R.layout.view_layer_group, parent);
    return bind(parent);
  }

  public static LayerGroupBinding bind(View rootView) {
    // Stops at the first missing child; its id is reported in the exception.
    int id;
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

      return new LayerGroupBinding(rootView, itemGrid, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the item_layer_tile layout: a LayerCardView root with three image
 * views and one text view. inflate creates the tree and calls bind, which finds all four children
 * in order and builds the binding only if none is missing. A missing child ends in a
 * NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvitix.android.R;
import com.selvitix.views.layer.LayerCardView;

import androidx.viewbinding.ViewBinding;

public final class LayerTileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LayerCardView, so the root must be one or
   * a ClassCastException follows.
   */
  @NonNull
  private final LayerCardView rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView lockIcon;

  private LayerTileBinding(@NonNull LayerCardView rootView, @NonNull ImageView checkIcon,
      @NonNull ImageView image, @NonNull TextView label, @NonNull ImageView lockIcon) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.image = image;
    this.label = label;
    this.lockIcon = lockIcon;
  }

  @Override
  @NonNull
  public LayerCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a tree with no parent and so no container layout params; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not parent; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_layer_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerTileBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // After a break, id holds the id that failed. For example, if check_icon and image are found
    // but label is not, the message names the label id.
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // Runs only after all four lookups return non-null.
      return new LayerTileBinding((LayerCardView) rootView, checkIcon, image, label, lockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

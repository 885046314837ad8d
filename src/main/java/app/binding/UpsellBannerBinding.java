/*
 * Holds the close button and message of an upsell banner whose views are inflated directly into a
 * parent the caller supplies. There is no single-argument inflate, because a parent is required
 * and becomes the root that getRoot returns. bind looks up both children beneath that parent and
 * throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

public final class UpsellBannerBinding implements ViewBinding {
  /**
   * Plain View, because the root is the caller's parent rather than a view created by this layout.
   */
  private final View rootView;

  public final ImageView closeButton;

  public final TextView message;

  private UpsellBannerBinding(View rootView, ImageView closeButton, TextView message) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static UpsellBannerBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(view, id);
      if (message == null) {
        break missingId;
      }

      return new UpsellBannerBinding(view, closeButton, message);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UpsellBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Fails at once with a message naming the argument, before inflation changes the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_upsell_banner, parent);
    // bind searches the whole parent, not only the views just added, and getRoot then returns the
    // parent.
    return bind(parent);
  }
}

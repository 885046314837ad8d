/*
 * Holds typed references to the views of a filter layout that is inflated straight into a caller's
 * container, so that container becomes the binding root. inflate adds the layout's views to the
 * given parent and hands the parent to bind. bind looks up each required child by id and fails on
 * the first one it cannot find.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitix.android.R;

import androidx.viewbinding.ViewBinding;

public final class ButtonFilterBinding implements ViewBinding {
  private final View rootView;

  public final Button ctaButton;

  public final View ctaOverlay;

  public final LinearLayout items;

  public final ImageView lockIcon;

  public final TextView title;

  private ButtonFilterBinding(View rootView, Button ctaButton,
      View ctaOverlay, LinearLayout items, ImageView lockIcon,
      TextView title) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.ctaOverlay = ctaOverlay;
    this.items = items;
    this.lockIcon = lockIcon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ButtonFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout's views are added into this parent, and the parent then serves as the root, so a
    // null parent leaves nothing to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to it, so
    // there is no separate root view to capture.
    inflater.inflate(R.layout.view_button_filter, parent);
    return bind(parent);
  }

  public static ButtonFilterBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if cta_button and cta_overlay resolve but items does not, the exception names
    // items.
    missingId: {
      id = R.id.cta_button;
      Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.cta_overlay;
      View ctaOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ctaOverlay == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ButtonFilterBinding(rootView, ctaButton, ctaOverlay, items, lockIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.view_range_filter into a caller's parent: inflate adds its views directly to that
 * parent, and bind uses the parent as the root. It gives access to a title, a RangeSlider with
 * from and to labels, a lock icon, and a MaterialButton with an overlay view. Each is looked up
 * once by ID and held in a final field, and a missing view stops binding with a
 * NullPointerException naming its ID.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvitix.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/view_range_filter.xml
 */
public final class RangeFilterViewBinding implements ViewBinding {
  
  /**
   * Is the container handed to bind; no cast is applied, so its type is not restricted.
   */
  private final View rootView;
  
  /**
   * view ID: R.id.cta_button
   */
  public final MaterialButton ctaButton;
  
  /**
   * view ID: R.id.cta_overlay
   */
  public final View ctaOverlay;
  
  /**
   * view ID: R.id.from_label
   */
  public final TextView fromLabel;
  
  /**
   * view ID: R.id.lock_icon
   */
  public final ImageView lockIcon;
  
  /**
   * view ID: R.id.slider
   */
  public final RangeSlider slider;
  
  /**
   * view ID: R.id.title
   */
  public final TextView title;
  
  /**
   * view ID: R.id.to_label
   */
  public final TextView toLabel;
  
  private RangeFilterViewBinding(
      @NonNull View rootView,
      @NonNull MaterialButton ctaButton,
      @NonNull View ctaOverlay,
      @NonNull TextView fromLabel,
      @NonNull ImageView lockIcon,
      @NonNull RangeSlider slider,
      @NonNull TextView title,
      @NonNull TextView toLabel) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.ctaOverlay = ctaOverlay;
    this.fromLabel = fromLabel;
    this.lockIcon = lockIcon;
    this.slider = slider;
    this.title = title;
    this.toLabel = toLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand since @NonNull does not stop a null at runtime, so a null parent throws here
    // with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent immediately, which is why the method returns a binding
    // over parent rather than over a new root.
    inflater.inflate(R.layout.view_range_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static RangeFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // This is the break target. id always holds the ID of the current lookup, so when one returns
    // null the code after the block reports exactly that ID; if only to_label is absent,
    // R.id.to_label is named after the other six lookups succeed.
    missingId: {
      id = R.id.cta_button;
      MaterialButton ctaButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.cta_overlay;
      // Needs no cast because the field type is View, so any view with this ID is accepted.
      View ctaOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ctaOverlay == null) {
        break missingId;
      }

      id = R.id.from_label;
      TextView fromLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.slider;
      RangeSlider slider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_label;
      TextView toLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      return new RangeFilterViewBinding(rootView, ctaButton, ctaOverlay, fromLabel, lockIcon,
          slider, title, toLabel);
    }
    // Resolves the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

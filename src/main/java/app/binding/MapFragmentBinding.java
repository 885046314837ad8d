/*
 * Binds a layout whose root is a ConstraintLayout holding two FloatingActionButtons and a
 * FrameLayout. inflate builds the root without attaching it, adds it to parent only when asked,
 * and hands it to bind. bind fetches the three children in order and throws on the first one
 * absent. The returned binding keeps the root and children as final references for its callers.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton directionsButton;

  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final FrameLayout mapArea;

  private MapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton directionsButton,
      @NonNull FloatingActionButton locationButton, @NonNull FrameLayout mapArea) {
    this.rootView = rootView;
    this.directionsButton = directionsButton;
    this.locationButton = locationButton;
    this.mapArea = mapArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is inflated detached, and callers add it to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. The false flag keeps inflate returning the layout's
    // own root, so the cast in bind sees a ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as its root is a ConstraintLayout
   * containing directions_button, location_button and map_area.
   */
  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.directions_button;
      FloatingActionButton directionsButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.location_button;
      FloatingActionButton locationButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_area;
      FrameLayout mapArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapArea == null) {
        break missingId;
      }

      return new MapFragmentBinding((ConstraintLayout) rootView, directionsButton, locationButton,
          mapArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the add-photos screen layout, so callers don't have to
 * look them up again. The inflate overloads create that layout without attaching it, optionally
 * add it to a parent, and then pass the root to bind. bind finds each required child by ID and
 * only then builds the holder. The constructor is private and only bind calls it, after every
 * lookup has passed a null check, so no field of an instance is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitix.android.R;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class AddPhotosBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so it must be the
   * layout root itself, not a container holding it.
   */
  private final LinearLayout rootView;

  public final RecyclerView grid;

  public final NestedScrollView scrollArea;

  public final FrameLayout submitArea;

  public final MaterialButton submitButton;

  public final TextView title;

  public final Toolbar toolbar;

  private AddPhotosBinding(LinearLayout rootView, RecyclerView grid, NestedScrollView scrollArea,
      FrameLayout submitArea, MaterialButton submitButton, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.grid = grid;
    this.scrollArea = scrollArea;
    this.submitArea = submitArea;
    this.submitButton = submitButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddPhotosBinding bind(View view) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first required view that was not found, in the order the lookups run below.
    missingId: {
      id = R.id.grid;
      RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      NestedScrollView scrollArea = (NestedScrollView) ViewBindings.findChildViewById(view, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.submit_area;
      FrameLayout submitArea = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (submitArea == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root or child of a different class fails
      // its cast here with ClassCastException, not with the missing-view exception.
      return new AddPhotosBinding((LinearLayout) view, grid, scrollArea, submitArea, submitButton,
          title, toolbar);
    }
    // Produces a name such as "com.selvitix.android:id/submit_area" for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AddPhotosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddPhotosBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself, which bind needs. A
    // non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_add_photos, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the three children of the fragment_search_list layout, a TextView, a RecyclerView and an
 * ExtendedFloatingActionButton, under a CoordinatorLayout root. inflate builds the tree and hands
 * its root to bind, which either returns all three views or throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvitix.android.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ExtendedFloatingActionButton mapButton;

  /**
   * Private; instances come only from bind, with every argument already checked non-null.
   */
  private FragmentSearchListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView list,
      @NonNull ExtendedFloatingActionButton mapButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.list = list;
    this.mapButton = mapButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root rather than parent; attaching, if
    // requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_view, list, map_button; the first null breaks out with id set
    // to that view's ID, which the lines after the block turn into the error message.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.map_button;
      ExtendedFloatingActionButton mapButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all lookups succeed, so a root of another
      // type fails with ClassCastException, not the missing-view error.
      return new FragmentSearchListBinding((CoordinatorLayout) rootView, emptyView, list,
          mapButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

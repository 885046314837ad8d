/*
 * Binds the user content list layout, whose root is a NestedScrollView that also serves as the
 * scroll area. inflate builds the tree and passes its root to bind. bind resolves the content
 * area, empty view, error view and list by id in that order, and stops at the first one absent
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitix.android.R;
import com.selvitix.views.ErrorView;

import androidx.viewbinding.ViewBinding;

public final class UserContentListBinding implements ViewBinding {
  /**
   * Same object as scrollArea; both fields are set from the single cast root in bind.
   */
  private final NestedScrollView rootView;

  public final LinearLayout contentArea;

  public final TextView emptyView;

  public final ErrorView errorView;

  public final RecyclerView list;

  public final NestedScrollView scrollArea;

  private UserContentListBinding(NestedScrollView rootView,
      LinearLayout contentArea, TextView emptyView,
      ErrorView errorView, RecyclerView list,
      NestedScrollView scrollArea) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.list = list;
    this.scrollArea = scrollArea;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static UserContentListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserContentListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserContentListBinding bind(View rootView) {
    // Stops at the first missing child; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.content_area;
      LinearLayout contentArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root view itself is the scroll area.
      NestedScrollView scrollArea = (NestedScrollView) rootView;

      // The cast root is passed twice, as root and as scroll area. The cast runs only after all
      // four children are found, so a root of another type fails with ClassCastException instead
      // of a missing-view error.
      return new UserContentListBinding(scrollArea, contentArea, emptyView,
          errorView, list, scrollArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

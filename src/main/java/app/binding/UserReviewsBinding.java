/*
 * Binds R.layout.fragment_user_reviews, a LinearLayout root with a toolbar, a content area
 * LinearLayout, a RecyclerView list, an empty-state TextView and an ErrorView. inflate creates the
 * tree and hands the root to bind. bind resolves the five views by ID and builds the binding, or
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitix.android.R;
import com.selvitix.views.ErrorView;

import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the view hierarchy for the layout layout/fragment_user_reviews.xml
 */
public final class UserReviewsBinding implements ViewBinding {
  
  /**
   * Returned by getRoot as a LinearLayout; bind casts its argument, so another root type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;
  
  /**
   * view ID: R.id.content_area
   */
  public final LinearLayout contentArea;
  
  /**
   * view ID: R.id.empty_view
   */
  public final TextView emptyView;
  
  /**
   * view ID: R.id.error_view
   */
  public final ErrorView errorView;
  
  /**
   * view ID: R.id.list
   */
  public final RecyclerView list;
  
  /**
   * view ID: R.id.toolbar
   */
  public final Toolbar toolbar;
  
  private UserReviewsBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout contentArea,
      @NonNull TextView emptyView,
      @NonNull ErrorView errorView,
      @NonNull RecyclerView list,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent only provides layout params, and addView attaches the root
    // when requested.
    View root = inflater.inflate(R.layout.fragment_user_reviews, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReviewsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's ID in it; with
    // content_area and empty_view present but error_view absent, the message names
    // R.id.error_view.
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

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new UserReviewsBinding((LinearLayout) rootView, contentArea, emptyView, errorView,
          list, toolbar);
    }
    // Converts the ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a campground list item: a LinearLayout containing a summary view and a
 * thumbnails view. inflate creates the item, optionally attaches it, and passes its root to bind.
 * bind checks both children before building the holder, so callers get either a complete binding
 * or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import com.selvitix.views.campground.CampgroundSummaryView;
import com.selvitix.views.campground.ThumbnailsView;
import androidx.viewbinding.ViewBinding;

public final class CampgroundItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CampgroundSummaryView summary;

  public final ThumbnailsView thumbnails;

  private CampgroundItemBinding(LinearLayout rootView, CampgroundSummaryView summary,
      ThumbnailsView thumbnails) {
    this.rootView = rootView;
    this.summary = summary;
    this.thumbnails = thumbnails;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CampgroundItemBinding bind(View view) {
    int id;
    // summary is looked up first, so when both children are missing the exception names summary.
    missingId: {
      id = R.id.summary;
      CampgroundSummaryView summary = (CampgroundSummaryView) ViewBindings.findChildViewById(view, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      ThumbnailsView thumbnails = (ThumbnailsView) ViewBindings.findChildViewById(view, id);
      if (thumbnails == null) {
        break missingId;
      }

      return new CampgroundItemBinding((LinearLayout) view, summary, thumbnails);
    }
    // getResourceName turns the saved integer ID into a readable resource name, so the message
    // says which view the layout lacks.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CampgroundItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CampgroundItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_campground, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added with the layout
    // params it received from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

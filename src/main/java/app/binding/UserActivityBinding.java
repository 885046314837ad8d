/*
 * Binds a user activity section: a label and two text views for viewing photos and reviews,
 * inflated straight into a required parent. inflate adds the layout to the parent and then binds
 * the parent. The three TextViews are therefore found beneath the parent, and getRoot returns that
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

public final class UserActivityBinding implements ViewBinding {
  private final View rootView;

  public final TextView activityLabel;

  public final TextView viewPhotos;

  public final TextView viewReviews;

  private UserActivityBinding(View rootView, TextView activityLabel, TextView viewPhotos,
      TextView viewReviews) {
    this.rootView = rootView;
    this.activityLabel = activityLabel;
    this.viewPhotos = viewPhotos;
    this.viewReviews = viewReviews;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static UserActivityBinding bind(View view) {
    int id;
    missingId: {
      // The lookups run in the order activity_label, view_photos, view_reviews. The first one not
      // found is the one named in the exception.
      id = R.id.activity_label;
      TextView activityLabel = (TextView) ViewBindings.findChildViewById(view, id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.view_photos;
      TextView viewPhotos = (TextView) ViewBindings.findChildViewById(view, id);
      if (viewPhotos == null) {
        break missingId;
      }

      id = R.id.view_reviews;
      TextView viewReviews = (TextView) ViewBindings.findChildViewById(view, id);
      if (viewReviews == null) {
        break missingId;
      }

      // The passed view becomes the root as it is, with no cast, so any container type works here.
      return new UserActivityBinding(view, activityLabel, viewPhotos, viewReviews);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UserActivityBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_user_activity, parent);
    // Binding the parent rather than the inflate result matches the attach-to-parent inflation on
    // the line above.
    return bind(parent);
  }
}

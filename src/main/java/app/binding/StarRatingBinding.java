/*
 * Binds a star rating widget whose layout is inflated straight into an existing parent, so the
 * parent itself serves as the binding root. inflate requires a parent, adds the layout's views to
 * it, and then calls bind on that parent. bind finds the label and the rating bar beneath the
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

public final class StarRatingBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever container the layout was inflated into.
   */
  private final View rootView;

  public final TextView label;

  public final RatingBar ratingBar;

  private StarRatingBinding(View rootView, TextView label, RatingBar ratingBar) {
    this.rootView = rootView;
    this.label = label;
    this.ratingBar = ratingBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static StarRatingBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(view, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The passed view is stored as the root without a cast, so any container works.
      return new StarRatingBinding(view, label, ratingBar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static StarRatingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      // Fails at once with the argument's name, before inflation touches anything.
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. That is why bind receives parent rather than the returned view.
    inflater.inflate(R.layout.view_star_rating, parent);
    return bind(parent);
  }
}

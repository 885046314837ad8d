/*
 * Binds a campground summary layout that is inflated directly into a supplied container. inflate
 * attaches the layout's contents to the parent, and bind then resolves thirteen required child
 * views in a fixed order, storing them in public final fields that callers read. The first view
 * that cannot be found aborts binding with an exception naming that view's resource. A view that
 * is found but has an unexpected widget type fails at its cast instead.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.selvitix.android.R;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

public final class CampgroundSummaryBinding implements ViewBinding {
  /**
   * The root is the parent container passed to inflate, or whatever view bind received; it is not
   * a view this class creates.
   */
  private final View rootView;

  public final Chip bookablePill;

  public final TextView campgroundName;

  public final TextView categoryAndCity;

  public final TextView distance;

  public final ImageView favorite;

  public final TextView longestRv;

  public final TextView longestRvLabel;

  public final TextView rate;

  public final TextView rateLabel;

  public final RatingBar ratingBar;

  public final TextView reviewsCount;

  /**
   * A ConstraintLayout Group has an id and is found like any view, but it controls the visibility
   * of the views it references rather than drawing content itself.
   */
  public final Group secondRow;

  public final View spacer;

  private CampgroundSummaryBinding(View rootView, Chip bookablePill,
      TextView campgroundName, TextView categoryAndCity,
      TextView distance, ImageView favorite, TextView longestRv,
      TextView longestRvLabel, TextView rate, TextView rateLabel,
      RatingBar ratingBar, TextView reviewsCount, Group secondRow,
      View spacer) {
    this.rootView = rootView;
    this.bookablePill = bookablePill;
    this.campgroundName = campgroundName;
    this.categoryAndCity = categoryAndCity;
    this.distance = distance;
    this.favorite = favorite;
    this.longestRv = longestRv;
    this.longestRvLabel = longestRvLabel;
    this.rate = rate;
    this.rateLabel = rateLabel;
    this.ratingBar = ratingBar;
    this.reviewsCount = reviewsCount;
    this.secondRow = secondRow;
    this.spacer = spacer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CampgroundSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is required because the layout is attached to it and the same parent is passed to
    // bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the result is not kept; bind
    // searches the parent instead.
    inflater.inflate(R.layout.view_campground_summary, parent);
    return bind(parent);
  }

  public static CampgroundSummaryBinding bind(View rootView) {
    int id;
    // Each lookup writes its id first, so breaking out of this block leaves id pointing at the
    // missing view for the message below. Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.bookable_pill;
      // findChildViewById returns a plain View. If the layout places a different widget class
      // under this id, the cast throws ClassCastException instead of the missing-view error.
      Chip bookablePill = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (bookablePill == null) {
        break missingId;
      }

      id = R.id.campground_name;
      TextView campgroundName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (campgroundName == null) {
        break missingId;
      }

      id = R.id.category_and_city;
      TextView categoryAndCity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryAndCity == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.longest_rv;
      TextView longestRv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (longestRv == null) {
        break missingId;
      }

      id = R.id.longest_rv_label;
      TextView longestRvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (longestRvLabel == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_label;
      TextView rateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateLabel == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reviews_count;
      TextView reviewsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewsCount == null) {
        break missingId;
      }

      id = R.id.second_row;
      Group secondRow = (Group) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The constructor arguments follow the order of the lookups above; they must line up with
      // the constructor's parameter list, because several neighbours share the TextView type and a
      // swap would still compile.
      return new CampgroundSummaryBinding(rootView, bookablePill, campgroundName, categoryAndCity,
          distance, favorite, longestRv, longestRvLabel, rate, rateLabel, ratingBar, reviewsCount,
          secondRow, spacer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows an
    // entry such as rating_bar instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

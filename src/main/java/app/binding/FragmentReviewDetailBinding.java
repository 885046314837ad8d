/*
 * Binds the views of the fragment_review_detail layout to typed final fields, so callers reach
 * each child without repeated lookups. A binding comes either from inflate, which builds the tree
 * and hands its root to bind, or from bind called directly on a tree that already exists. bind
 * looks up every required child in a fixed order. It either returns a fully populated binding or
 * throws, so no instance holds a null view. The LinearLayout root is kept private and reached
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selvitix.android.R;
import com.selvitix.views.campground.CellReportView;
import com.selvitix.views.campground.ReviewSummaryView;
import com.google.android.material.button.MaterialButton;

public final class FragmentReviewDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to LinearLayout at the end of bind; it is never looked up by ID,
   * only the views under it are.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessLabel;

  @NonNull
  public final RatingBar accessRating;

  @NonNull
  public final CellReportView att;

  @NonNull
  public final TextView cleanlinessLabel;

  @NonNull
  public final RatingBar cleanlinessRating;

  @NonNull
  public final View detailsDivider;

  /**
   * As a ConstraintLayout Group, a visibility change made through this field applies to each view
   * the group references, so those views change together.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView detailsItems;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final RatingBar locationRating;

  @NonNull
  public final TextView noiseLabel;

  @NonNull
  public final RatingBar noiseRating;

  /**
   * A ConstraintLayout Barrier positions itself from the outermost edge of the views it references
   * and has no content of its own; it is bound like any other child.
   */
  @NonNull
  public final Barrier ratingsBarrier;

  @NonNull
  public final View ratingsDivider;

  @NonNull
  public final Group ratingsGroup;

  @NonNull
  public final TextView ratingsTitle;

  @NonNull
  public final NestedScrollView scrollArea;

  @NonNull
  public final TextView siteQualityLabel;

  @NonNull
  public final RatingBar siteQualityRating;

  @NonNull
  public final View spacer;

  @NonNull
  public final ReviewSummaryView summary;

  @NonNull
  public final CellReportView tmobile;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CellReportView verizon;

  @NonNull
  public final MaterialButton viewCampground;

  /**
   * Private, so bind is the only source of instances, and it passes only non-null views. Several
   * neighbouring parameters share a type, so a swap would still compile; this order must match the
   * call at the end of bind exactly.
   */
  private FragmentReviewDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accessLabel, @NonNull RatingBar accessRating, @NonNull CellReportView att,
      @NonNull TextView cleanlinessLabel, @NonNull RatingBar cleanlinessRating,
      @NonNull View detailsDivider, @NonNull Group detailsGroup, @NonNull TextView detailsItems,
      @NonNull TextView detailsTitle, @NonNull TextView locationLabel,
      @NonNull RatingBar locationRating, @NonNull TextView noiseLabel,
      @NonNull RatingBar noiseRating, @NonNull Barrier ratingsBarrier,
      @NonNull View ratingsDivider, @NonNull Group ratingsGroup, @NonNull TextView ratingsTitle,
      @NonNull NestedScrollView scrollArea, @NonNull TextView siteQualityLabel,
      @NonNull RatingBar siteQualityRating, @NonNull View spacer, @NonNull ReviewSummaryView summary,
      @NonNull CellReportView tmobile, @NonNull Toolbar toolbar, @NonNull CellReportView verizon,
      @NonNull MaterialButton viewCampground) {
    this.rootView = rootView;
    this.accessLabel = accessLabel;
    this.accessRating = accessRating;
    this.att = att;
    this.cleanlinessLabel = cleanlinessLabel;
    this.cleanlinessRating = cleanlinessRating;
    this.detailsDivider = detailsDivider;
    this.detailsGroup = detailsGroup;
    this.detailsItems = detailsItems;
    this.detailsTitle = detailsTitle;
    this.locationLabel = locationLabel;
    this.locationRating = locationRating;
    this.noiseLabel = noiseLabel;
    this.noiseRating = noiseRating;
    this.ratingsBarrier = ratingsBarrier;
    this.ratingsDivider = ratingsDivider;
    this.ratingsGroup = ratingsGroup;
    this.ratingsTitle = ratingsTitle;
    this.scrollArea = scrollArea;
    this.siteQualityLabel = siteQualityLabel;
    this.siteQualityRating = siteQualityRating;
    this.spacer = spacer;
    this.summary = summary;
    this.tmobile = tmobile;
    this.toolbar = toolbar;
    this.verizon = verizon;
    this.viewCampground = viewCampground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, not a new lookup; for a binding made by inflate it
    // is the inflated layout root, whether or not it was attached.
    return rootView;
  }

  @NonNull
  public static FragmentReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, with
    // layout params made by parent, instead of returning parent. Attaching is done by hand below,
    // so bind gets the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_review_detail, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    // With false, parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewDetailBinding bind(@NonNull View rootView) {
    // Always holds the resource ID of the lookup in progress, so after a break it names the view
    // that was not found.
    int id;
    // A labeled block gives failure a single exit. Each missing view breaks out to the error path
    // below, while success returns from inside the block, so the lines after it run only when a
    // lookup failed.
    missingId: {
      id = R.id.access_label;
      // findChildViewById searches only the views below rootView, not rootView itself. The cast
      // runs before the null check, so a view with this ID that is not a TextView raises
      // ClassCastException rather than the missing-view error.
      TextView accessLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accessLabel == null) {
        break missingId;
      }

      id = R.id.access_rating;
      RatingBar accessRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (accessRating == null) {
        break missingId;
      }

      id = R.id.att;
      CellReportView att = (CellReportView) ViewBindings.findChildViewById(rootView, id);
      if (att == null) {
        break missingId;
      }

      id = R.id.cleanliness_label;
      TextView cleanlinessLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cleanlinessLabel == null) {
        break missingId;
      }

      id = R.id.cleanliness_rating;
      RatingBar cleanlinessRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (cleanlinessRating == null) {
        break missingId;
      }

      id = R.id.details_divider;
      // The dividers and the spacer are held as plain View, so any view type with these IDs is
      // accepted without a cast.
      View detailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsDivider == null) {
        break missingId;
      }

      id = R.id.details_group;
      Group detailsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.details_items;
      TextView detailsItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsItems == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.location_rating;
      RatingBar locationRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (locationRating == null) {
        break missingId;
      }

      id = R.id.noise_label;
      TextView noiseLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noiseLabel == null) {
        break missingId;
      }

      id = R.id.noise_rating;
      RatingBar noiseRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (noiseRating == null) {
        break missingId;
      }

      id = R.id.ratings_barrier;
      Barrier ratingsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (ratingsBarrier == null) {
        break missingId;
      }

      id = R.id.ratings_divider;
      View ratingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratingsDivider == null) {
        break missingId;
      }

      id = R.id.ratings_group;
      Group ratingsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (ratingsGroup == null) {
        break missingId;
      }

      id = R.id.ratings_title;
      TextView ratingsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingsTitle == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      NestedScrollView scrollArea = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.site_quality_label;
      TextView siteQualityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (siteQualityLabel == null) {
        break missingId;
      }

      id = R.id.site_quality_rating;
      RatingBar siteQualityRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (siteQualityRating == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.summary;
      ReviewSummaryView summary = (ReviewSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.tmobile;
      CellReportView tmobile = (CellReportView) ViewBindings.findChildViewById(rootView, id);
      if (tmobile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verizon;
      CellReportView verizon = (CellReportView) ViewBindings.findChildViewById(rootView, id);
      if (verizon == null) {
        break missingId;
      }

      id = R.id.view_campground;
      MaterialButton viewCampground = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (viewCampground == null) {
        break missingId;
      }

      // Reached only once all 26 lookups succeed. The root is cast to LinearLayout only here, so a
      // tree whose top view is another type passes every lookup and then fails with
      // ClassCastException.
      return new FragmentReviewDetailBinding((LinearLayout) rootView, accessLabel, accessRating,
          att, cleanlinessLabel, cleanlinessRating, detailsDivider, detailsGroup, detailsItems,
          detailsTitle, locationLabel, locationRating, noiseLabel, noiseRating, ratingsBarrier,
          ratingsDivider, ratingsGroup, ratingsTitle, scrollArea, siteQualityLabel,
          siteQualityRating, spacer, summary, tmobile, toolbar, verizon, viewCampground);
    }
    // Only the first missing ID in the order above is reported, even when several are absent.
    // getResourceName gives the package:type/entry form, so a failed first lookup yields a message
    // ending in id/access_label. The local String may share its name with the label because Java
    // keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

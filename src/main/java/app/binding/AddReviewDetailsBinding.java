/*
 * Binds the review-details form layout, which holds a campground name, site-number and days-stayed
 * inputs with their instruction texts, a yes/no radio pair, five star ratings, a progress bar and
 * a submit area. inflate creates the layout unattached, optionally adds it to a parent, and passes
 * the root to bind. bind resolves all seventeen child views by ID and only then calls the private
 * constructor, so an instance never holds a null field. The binding keeps no other state and adds
 * no behaviour to the views it holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.selvitix.views.ugc.StarRatingView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import androidx.viewbinding.ViewBinding;

public final class AddReviewDetailsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so callers must pass the
   * layout root.
   */
  private final LinearLayout rootView;

  public final TextView campgroundName;

  public final ConstraintLayout continueArea;

  public final AppCompatEditText daysStayed;

  public final TextView losInstructions;

  /**
   * no and yes are bound as two separate fields, and this class does not relate them to each
   * other.
   */
  public final MaterialRadioButton no;

  public final ProgressBar progress;

  /**
   * Each of the five StarRatingView fields must resolve to that exact class in bind, or the cast
   * there throws.
   */
  public final StarRatingView ratingAccess;

  public final StarRatingView ratingCleanliness;

  public final StarRatingView ratingLocation;

  public final StarRatingView ratingNoise;

  public final StarRatingView ratingSiteQuality;

  public final ScrollView scrollArea;

  public final AppCompatEditText siteNumber;

  public final TextView siteNumberInstructions;

  public final Button submitButton;

  public final Toolbar toolbar;

  public final MaterialRadioButton yes;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. After
   * the root, the parameters follow the fields in alphabetical order of name. A new view must go
   * in the same position here and in the bind call.
   */
  private AddReviewDetailsBinding(LinearLayout rootView, TextView campgroundName,
      ConstraintLayout continueArea, AppCompatEditText daysStayed, TextView losInstructions,
      MaterialRadioButton no, ProgressBar progress, StarRatingView ratingAccess,
      StarRatingView ratingCleanliness, StarRatingView ratingLocation, StarRatingView ratingNoise,
      StarRatingView ratingSiteQuality, ScrollView scrollArea, AppCompatEditText siteNumber,
      TextView siteNumberInstructions, Button submitButton, Toolbar toolbar,
      MaterialRadioButton yes) {
    this.rootView = rootView;
    this.campgroundName = campgroundName;
    this.continueArea = continueArea;
    this.daysStayed = daysStayed;
    this.losInstructions = losInstructions;
    this.no = no;
    this.progress = progress;
    this.ratingAccess = ratingAccess;
    this.ratingCleanliness = ratingCleanliness;
    this.ratingLocation = ratingLocation;
    this.ratingNoise = ratingNoise;
    this.ratingSiteQuality = ratingSiteQuality;
    this.scrollArea = scrollArea;
    this.siteNumber = siteNumber;
    this.siteNumberInstructions = siteNumberInstructions;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.yes = yes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddReviewDetailsBinding bind(View view) {
    int id;
    // Each step sets id before searching, so the break leaves id holding the failing ID. For
    // example, if rating_noise is absent, the lookups from campground_name through rating_location
    // succeed, id is then set to rating_noise, the search returns null, and the break skips the
    // constructor with id still holding that ID.
    missingId: {
      id = R.id.campground_name;
      TextView campgroundName = (TextView) ViewBindings.findChildViewById(view, id);
      if (campgroundName == null) {
        break missingId;
      }

      id = R.id.continue_area;
      ConstraintLayout continueArea = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (continueArea == null) {
        break missingId;
      }

      id = R.id.days_stayed;
      AppCompatEditText daysStayed = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
      if (daysStayed == null) {
        break missingId;
      }

      id = R.id.los_instructions;
      TextView losInstructions = (TextView) ViewBindings.findChildViewById(view, id);
      if (losInstructions == null) {
        break missingId;
      }

      id = R.id.no;
      // A view with this ID that is not a MaterialRadioButton throws ClassCastException here, not
      // the missing-view exception at the end.
      MaterialRadioButton no = (MaterialRadioButton) ViewBindings.findChildViewById(view, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rating_access;
      StarRatingView ratingAccess = (StarRatingView) ViewBindings.findChildViewById(view, id);
      if (ratingAccess == null) {
        break missingId;
      }

      id = R.id.rating_cleanliness;
      StarRatingView ratingCleanliness = (StarRatingView) ViewBindings.findChildViewById(view, id);
      if (ratingCleanliness == null) {
        break missingId;
      }

      id = R.id.rating_location;
      StarRatingView ratingLocation = (StarRatingView) ViewBindings.findChildViewById(view, id);
      if (ratingLocation == null) {
        break missingId;
      }

      id = R.id.rating_noise;
      StarRatingView ratingNoise = (StarRatingView) ViewBindings.findChildViewById(view, id);
      if (ratingNoise == null) {
        break missingId;
      }

      id = R.id.rating_site_quality;
      StarRatingView ratingSiteQuality = (StarRatingView) ViewBindings.findChildViewById(view, id);
      if (ratingSiteQuality == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(view, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.site_number;
      AppCompatEditText siteNumber = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
      if (siteNumber == null) {
        break missingId;
      }

      id = R.id.site_number_instructions;
      TextView siteNumberInstructions = (TextView) ViewBindings.findChildViewById(view, id);
      if (siteNumberInstructions == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yes;
      MaterialRadioButton yes = (MaterialRadioButton) ViewBindings.findChildViewById(view, id);
      if (yes == null) {
        break missingId;
      }

      // Casting view to LinearLayout means bind must receive the layout root. Passing its parent
      // or another container fails this cast even when every child was found.
      return new AddReviewDetailsBinding((LinearLayout) view, campgroundName, continueArea,
          daysStayed, losInstructions, no, progress, ratingAccess, ratingCleanliness, ratingLocation,
          ratingNoise, ratingSiteQuality, scrollArea, siteNumber, siteNumberInstructions,
          submitButton, toolbar, yes);
    }
    // Turns the failing ID into a name like "com.selvitix.android:id/rating_noise" for the
    // exception message.
    String missingId = view.getResources().getResourceName(id);
    // The search stops at the first gap, so only one missing ID is reported, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AddReviewDetailsBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static AddReviewDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so root is the inflated layout itself. Attaching happens
    // afterwards through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_review_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

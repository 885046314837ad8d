/*
 * Holds typed references to the item_review layout: a MaterialCardView root with a
 * ReviewSummaryView and a Button. inflate creates the tree and passes it to bind, which finds the
 * summary first and then the button. The binding is built only if both are present; otherwise a
 * NullPointerException names the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvitix.android.R;
import com.selvitix.views.campground.ReviewSummaryView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ReviewItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to MaterialCardView, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ReviewSummaryView summary;

  @NonNull
  public final Button viewFullButton;

  private ReviewItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ReviewSummaryView summary, @NonNull Button viewFullButton) {
    this.rootView = rootView;
    this.summary = summary;
    this.viewFullButton = viewFullButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // A break keeps id at the failing child. For example, if summary is found and view_full_button
    // is not, the message names the view_full_button id.
    missingId: {
      id = R.id.summary;
      ReviewSummaryView summary = (ReviewSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.view_full_button;
      Button viewFullButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewFullButton == null) {
        break missingId;
      }

      // Runs only when both children were found; the root is cast last.
      return new ReviewItemBinding((MaterialCardView) rootView, summary, viewFullButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the id's package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

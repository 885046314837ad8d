/*
 * Holds typed references to the root and the twelve named child views of the fragment_campground
 * layout. An inflate overload or an existing view feeds bind, which looks up each child in a fixed
 * order and builds the binding only when all of them are present. The instance shares the views
 * with the tree it came from and keeps no other state. A missing child stops the lookups at that
 * child and throws a NullPointerException with its resource name; the children after it are never
 * searched for.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvitix.android.R;
import com.selvitix.views.ErrorView;
import com.selvitix.views.campground.CampgroundSummaryView;
import com.selvitix.views.campground.ContactsView;
import com.selvitix.views.campground.ThumbnailsView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class CampgroundBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set only through bind's cast to LinearLayout, so the layout's root
   * must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addPhotos;

  @NonNull
  public final CampgroundSummaryView campgroundSummary;

  @NonNull
  public final ContactsView contacts;

  @NonNull
  public final LinearLayout contentArea;

  @NonNull
  public final FrameLayout ctaArea;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final HorizontalScrollView headsUp;

  @NonNull
  public final NestedScrollView scrollArea;

  @NonNull
  public final TabLayout subnavTabs;

  @NonNull
  public final ViewPager2 subnavViews;

  @NonNull
  public final ThumbnailsView thumbnails;

  /**
   * Private; its arguments arrive from bind in the same order as the lookups, each already checked
   * against null.
   */
  private CampgroundBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addPhotos,
      @NonNull CampgroundSummaryView campgroundSummary, @NonNull ContactsView contacts,
      @NonNull LinearLayout contentArea, @NonNull FrameLayout ctaArea,
      @NonNull MaterialButton ctaButton, @NonNull ErrorView errorView,
      @NonNull HorizontalScrollView headsUp, @NonNull NestedScrollView scrollArea,
      @NonNull TabLayout subnavTabs, @NonNull ViewPager2 subnavViews,
      @NonNull ThumbnailsView thumbnails) {
    this.rootView = rootView;
    this.addPhotos = addPhotos;
    this.campgroundSummary = campgroundSummary;
    this.contacts = contacts;
    this.contentArea = contentArea;
    this.ctaArea = ctaArea;
    this.ctaButton = ctaButton;
    this.errorView = errorView;
    this.headsUp = headsUp;
    this.scrollArea = scrollArea;
    this.subnavTabs = subnavTabs;
    this.subnavViews = subnavViews;
    this.thumbnails = thumbnails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so it is not attached anywhere and its root has no container
    // layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root instead of parent; parent is
    // still used to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_campground, parent, false);
    // parent must be non-null whenever this is true, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampgroundBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // id is declared outside this labeled block so that after a break it still holds the id that
    // failed. For example, if the first six lookups succeed and no error_view is found, the break
    // at that step leaves id at the error_view id, and the message names it.
    missingId: {
      id = R.id.add_photos;
      MaterialButton addPhotos = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addPhotos == null) {
        break missingId;
      }

      id = R.id.campground_summary;
      CampgroundSummaryView campgroundSummary = (CampgroundSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (campgroundSummary == null) {
        break missingId;
      }

      id = R.id.contacts;
      ContactsView contacts = (ContactsView) ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.content_area;
      LinearLayout contentArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.cta_area;
      FrameLayout ctaArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctaArea == null) {
        break missingId;
      }

      id = R.id.cta_button;
      // Every lookup starts at the root, so these views may sit at any depth below it. If an id
      // occurs more than once below the root, the first match found is the one bound.
      MaterialButton ctaButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.heads_up;
      HorizontalScrollView headsUp = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (headsUp == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      NestedScrollView scrollArea = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.subnav_tabs;
      TabLayout subnavTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (subnavTabs == null) {
        break missingId;
      }

      id = R.id.subnav_views;
      ViewPager2 subnavViews = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (subnavViews == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      ThumbnailsView thumbnails = (ThumbnailsView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the root is cast here, last.
      return new CampgroundBinding((LinearLayout) rootView, addPhotos, campgroundSummary, contacts,
          contentArea, ctaArea, ctaButton, errorView, headsUp, scrollArea, subnavTabs, subnavViews,
          thumbnails);
    }
    // Only reachable through a break. The id is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

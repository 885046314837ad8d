package app.views;

import com.selvitix.views.campground.CampgroundSummaryView;

/**
 * Injects CampgroundSummaryView; the view component implements it.
 */
public interface ViewListInjector {
    void inject(CampgroundSummaryView campgroundSummaryView);
}

/*
 * Abstract base listing the fragment-level injection interfaces the fragment component must
 * implement. They cover campground, maintenance, search, map and user screens, several listener
 * and callback types, and Hilt's fragment view-model entry point. Together they define every
 * inject method that a fragment component subclass has to provide.
 */
package app.di;

import app.campground.ui.AmenitiesInjector;
import app.campground.ui.CampgroundInjector;
import app.campground.ui.CellularInjector;
import app.campground.ui.DetailInjector;
import app.campground.ui.ExtraInjector;
import app.campground.ui.NoteInjector;
import app.campground.ui.ProfileInjector;
import app.campground.ui.ProfileInjectorB;
import app.campground.ui.ReviewInjector;
import app.campground.ui.ReviewListInjector;
import app.campground.ui.SettingsInjector;
import app.campground.ui.SupportInjector;
import app.listeners.MetadataInjector;
import app.listeners.OtherProfileCallback;
import app.listeners.PhotoLoader;
import app.listeners.PhotoPreviewInjector;
import app.listeners.PhotosCallback;
import app.listeners.RefreshCallback;
import app.listeners.ReviewDetailsCallback;
import app.listeners.ReviewDetailsFormatter;
import app.listeners.ReviewPriceCallback;
import app.listeners.ReviewSummaryCallback;
import app.listeners.UserReviewsCallback;
import app.maintenance.MaintenanceInjector;
import app.screens.FilterFragmentInjector;
import app.screens.LayerFragmentInjector;
import app.screens.ScreenInjector;
import app.screens.SearchFragmentInjector;
import app.screens.SearchListFragmentInjector;
import app.screens.SearchMapInjector;
import app.ui.user.UserAvatarInjector;
import app.ui.user.UserListInjector;
import app.ui.user.UserProfileInjector;
import app.ui.user.UserSettingsInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Because this type implements all these interfaces at once, a subclass must supply every method
 * they declare, and a single fragment component instance can be cast to whichever one of them a
 * caller needs.
 */
public abstract class FragmentComponentBase implements FragmentComponent,
        MaintenanceInjector,
        AmenitiesInjector,
        DetailInjector,
        CampgroundInjector,
        CellularInjector,
        NoteInjector,
        ReviewListInjector,
        ProfileInjectorB,
        SettingsInjector,
        ExtraInjector,
        ReviewInjector,
        ProfileInjector,
        SupportInjector,
        ScreenInjector,
        LayerFragmentInjector,
        FilterFragmentInjector,
        SearchFragmentInjector,
        SearchListFragmentInjector,
        SearchMapInjector,
        MetadataInjector,
        PhotoLoader,
        PhotoPreviewInjector,
        PhotosCallback,
        ReviewDetailsCallback,
        ReviewPriceCallback,
        ReviewSummaryCallback,
        ReviewDetailsFormatter,
        OtherProfileCallback,
        UserReviewsCallback,
        RefreshCallback,
        UserProfileInjector,
        UserSettingsInjector,
        UserAvatarInjector,
        UserListInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
}

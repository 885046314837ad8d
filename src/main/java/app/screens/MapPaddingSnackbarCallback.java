/*
 * Keeps the map fragment's buttons clear of a snackbar: when it shows, they are moved by the
 * snackbar view's height, and on dismissal they go back to a zero offset.
 */
package app.screens;

import androidx.annotation.NonNull;

import com.selvitix.fragments.search.SearchMapFragment;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class MapPaddingSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    @NonNull
    public final Snackbar snackbar;

    @NonNull
    public final SearchMapFragment mapFragment;

    public MapPaddingSnackbarCallback(
            @NonNull SearchMapFragment mapFragment,
            @NonNull Snackbar snackbar
    ) {
        this.mapFragment = mapFragment;
        this.snackbar = snackbar;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        mapFragment.moveButtons(0F, true);
    }

    @Override
    public final void onShown(Snackbar transientBottomBar) {
        // Reads the stored snackbar's view, not the callback argument; the height is in pixels at
        // the moment it shows.
        int bottomPadding = this.snackbar.getView().getHeight();
        mapFragment.moveButtons((float) bottomPadding, true);
    }
}

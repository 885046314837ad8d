/*
 * Click handler that animates the fragment's map by a scale factor derived from zoomLevel, with an
 * end listener bound to the fragment.
 */
package app.screens;

import android.view.View;

import androidx.annotation.NonNull;

import com.selvitix.fragments.search.SearchMapFragment;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;

import kotlin.Unit;

public final class ZoomOnClickListener implements View.OnClickListener {
    @NonNull
    public final SearchMapFragment mapFragment;

    public final double zoomLevel;

    public ZoomOnClickListener(
            @NonNull SearchMapFragment mapFragment,
            double zoomLevel
    ) {
        this.mapFragment = mapFragment;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final void onClick(@NonNull View v) {
        SearchMapFragment m = this.mapFragment;
        MapboxMap mapboxMap = m.mapboxMap;
        // Clicks before the map exists do nothing.
        if (mapboxMap != null) {
            // Factor is 2^(7 - zoomLevel): zoomLevel 5 gives 4, zoomLevel 7 gives 1, zoomLevel 8
            // gives 0.5; it is always positive.
            double scale = Math.pow(2.0d, 7.0d - this.zoomLevel);
            MapAnimationOptions.Companion companion = MapAnimationOptions.Companion;
            MapAnimationOptions.Builder scaleAnimatorOptionsBuilder = new MapAnimationOptions.Builder();
            Unit unit = Unit.INSTANCE;
            // A new listener is created per click and given the fragment.
            scaleAnimatorOptionsBuilder.animatorListener(new MapAnimationEndListener(m));
            CameraAnimationsUtils.scaleBy(mapboxMap, scale, null, scaleAnimatorOptionsBuilder.build());
        }
    }
}

// Stand-in for the Mapbox Maps SDK (not served): keeps the camera (animations are instant), computes bounds from
// centre and zoom in Web Mercator, loads a style (then reports it loaded and one FULL frame) and holds listeners.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.observable.eventdata.RenderFrameFinishedEventData;
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData;
import com.mapbox.maps.extension.observable.model.RenderMode;
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameFinishedListener;
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener;
import com.mapbox.maps.plugin.gestures.OnMoveListener;
import java.util.ArrayList;
import java.util.List;

public class MapboxMap {
    private final View view;
    private CameraState camera;
    private Style style;
    public final List<OnRenderFrameFinishedListener> renderFrameFinishedListeners = new ArrayList<>();
    public final List<OnStyleLoadedListener> styleLoadedListeners = new ArrayList<>();
    public final List<OnMoveListener> moveListeners = new ArrayList<>();

    MapboxMap(View view, CameraOptions initial) {
        this.view = view;
        camera = new CameraState(Point.fromLngLat(0.0, 0.0), new EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0);
        if (initial != null) setCamera(initial);
    }

    public Style getStyle() { return style; }

    public CameraState getCameraState() { return camera; }

    public void setCamera(CameraOptions o) {
        camera = new CameraState(o.getCenter() != null ? o.getCenter() : camera.getCenter(),
                o.getPadding() != null ? o.getPadding() : camera.getPadding(),
                o.getZoom() != null ? Math.max(0.0, Math.min(22.0, o.getZoom())) : camera.getZoom(),
                o.getBearing() != null ? o.getBearing() : camera.getBearing(),
                o.getPitch() != null ? o.getPitch() : camera.getPitch());
    }

    public void loadStyleUri(String styleUri) {
        // The URI is never fetched, so any URI succeeds with an empty style and no load error is
        // ever reported. In the SDK, a style that fails to load reports an error.
        new Handler(Looper.getMainLooper()).post(() -> {
            style = new Style(styleUri);
            for (OnStyleLoadedListener l : new ArrayList<>(styleLoadedListeners)) l.onStyleLoaded(new StyleLoadedEventData());
            for (OnRenderFrameFinishedListener l : new ArrayList<>(renderFrameFinishedListeners))
                l.onRenderFrameFinished(new RenderFrameFinishedEventData(RenderMode.FULL));
        });
    }

    public void addOnRenderFrameFinishedListener(OnRenderFrameFinishedListener l) { renderFrameFinishedListeners.add(l); }
    public void removeOnRenderFrameFinishedListener(OnRenderFrameFinishedListener l) { renderFrameFinishedListeners.remove(l); }
    public void addOnStyleLoadedListener(OnStyleLoadedListener l) { styleLoadedListeners.add(l); }
    public void removeOnStyleLoadedListener(OnStyleLoadedListener l) { styleLoadedListeners.remove(l); }

    /** Stand-in only: a user's drag that ends with the camera at {@code to}, as the gestures plugin reports it. */
    public void dragTo(CameraOptions to) {
        MoveGestureDetector detector = new MoveGestureDetector(view.getContext());
        for (OnMoveListener l : new ArrayList<>(moveListeners)) l.onMoveBegin(detector);
        setCamera(to);
        for (OnMoveListener l : new ArrayList<>(moveListeners)) { l.onMove(detector); l.onMoveEnd(detector); }
    }

    private double size(boolean width) {
        float density = view.getResources().getDisplayMetrics().density;
        int px = width ? view.getWidth() : view.getHeight();
        if (px == 0) px = width ? view.getResources().getDisplayMetrics().widthPixels : view.getResources().getDisplayMetrics().heightPixels;
        return px / density;
    }

    private static double x(double lng) { return (lng + 180.0) / 360.0 * 512.0; }
    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 512.0;
    }
    private static double lng(double x) { return x / 512.0 * 360.0 - 180.0; }
    private static double lat(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 512.0)))); }

    /**
     * Bearing, pitch and padding are ignored here, so a rotated or tilted camera gives the same
     * north-up box as a flat one. The box is also cut at the world edges, so it never wraps across
     * the antimeridian. The SDK takes bearing and pitch into account.
     */
    public CoordinateBounds coordinateBoundsForCamera(CameraOptions o) {
        Point c = o.getCenter() != null ? o.getCenter() : camera.getCenter();
        double scale = Math.pow(2.0, o.getZoom() != null ? o.getZoom() : camera.getZoom());
        double dx = size(true) / 2 / scale, dy = size(false) / 2 / scale;
        double cx = x(c.longitude()), cy = y(c.latitude());
        return new CoordinateBounds(Point.fromLngLat(lng(Math.max(0, cx - dx)), lat(Math.min(512, cy + dy))),
                Point.fromLngLat(lng(Math.min(512, cx + dx)), lat(Math.max(0, cy - dy))));
    }

    /**
     * Bearing and pitch are copied into the result but play no part in the fit. The SDK fits the
     * bounds for the given bearing and pitch.
     */
    public CameraOptions cameraForCoordinateBounds(CoordinateBounds b, EdgeInsets padding, Double bearing, Double pitch) {
        EdgeInsets p = padding != null ? padding : new EdgeInsets(0.0, 0.0, 0.0, 0.0);
        double w = Math.max(1, size(true) - p.getLeft() - p.getRight()), h = Math.max(1, size(false) - p.getTop() - p.getBottom());
        double dx = x(b.east()) - x(b.west()), dy = y(b.south()) - y(b.north());
        double zoom = Math.min(22.0, Math.log(Math.min(w / Math.max(dx, 1e-9), h / Math.max(dy, 1e-9))) / Math.log(2));
        Point center = Point.fromLngLat(lng((x(b.east()) + x(b.west())) / 2), lat((y(b.south()) + y(b.north())) / 2));
        return new CameraOptions(center, padding, null, zoom, bearing, pitch);
    }
}

package com.selvitix.domain;

public interface MapLayer {

    int getDisplayName();

    int getLayerTileImage();

    boolean isProOnly();

    int getAnalyticsContext();

    int getAnalyticsCtaName();

    /**
     * Adds a numeric layer id to a map layer.
     */
    interface IdentifiedMapLayer extends MapLayer {
        int getLayerId();
    }
}

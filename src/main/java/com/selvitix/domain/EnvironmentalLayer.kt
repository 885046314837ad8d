/*
 * Its one constant, SMOKE, takes its ids from resources, reports under the map-layers analytics
 * context and is always pro-only, because both values are fixed overrides.
 */
package com.selvitix.domain

import com.selvitix.android.R

/** Environmental overlays: smoke, drawn from the backend's smoke GeoJSON. */
enum class EnvironmentalLayer(
    override val displayName: Int,
    override val layerTileImage: Int,
    override val layerId: Int,
    override val analyticsCtaName: Int,
) : MapLayer.IdentifiedMapLayer {
    SMOKE(R.string.layer_smoke, R.drawable.ic_campfire_24, R.string.camp_layer_smoke, R.string.track_cta_name_layer_smoke);

    override val analyticsContext = R.string.track_context_map_layers

    override val isProOnly = true
}

package com.selvitix.domain

import com.selvitix.android.R

/** Public land overlays of the map style; Arizona State Trust land shows only where the map overlaps Arizona. */
enum class PublicLandLayer(
    override val displayName: Int,
    override val layerTileImage: Int,
    override val layerId: Int,
    override val analyticsCtaName: Int,
) : MapLayer.IdentifiedMapLayer {
    AZ_TRUST(R.string.layer_az_trust, R.drawable.ic_trees_24, R.string.camp_mapbox_layer_az_trust, R.string.track_cta_name_layer_az_trust);

    override val analyticsContext = R.string.track_context_map_layers

    override val isProOnly = true
}

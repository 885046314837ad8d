/*
 * Map overlay properties, mostly resource ids; IdentifiedMapLayer adds a layerId resource.
 */
package com.selvitix.domain

interface MapLayer {
    val displayName: Int
    val layerTileImage: Int
    val isProOnly: Boolean
    val analyticsContext: Int
    val analyticsCtaName: Int

    interface IdentifiedMapLayer : MapLayer {
        val layerId: Int
    }
}

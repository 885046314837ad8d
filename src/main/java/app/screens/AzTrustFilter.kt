/*
 * Layer predicate that matches the AZ_TRUST layer only while excludeAzTrust is false.
 */
package app.screens

import com.selvitix.domain.MapLayer
import com.selvitix.domain.PublicLandLayer

internal class AzTrustFilter(
    val excludeAzTrust: Boolean
) : (MapLayer) -> Boolean {

    /**
     * Example: excludeAzTrust false with AZ_TRUST gives true; excludeAzTrust true gives false for
     * every layer.
     */
    override fun invoke(layer: MapLayer) : Boolean = !excludeAzTrust && layer == PublicLandLayer.AZ_TRUST
}

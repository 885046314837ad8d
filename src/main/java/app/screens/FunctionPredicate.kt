/*
 * Adapts an AzTrustFilter to java.util.function.Predicate so it can be passed to APIs that take a
 * Predicate of MapLayer.
 */
package app.screens

import com.selvitix.domain.MapLayer
import java.util.function.Predicate

internal class FunctionPredicate(
    function: AzTrustFilter
) : Predicate<MapLayer> {

    val function: (MapLayer) -> Boolean = function

    /**
     * Gives the same answer as calling the AzTrustFilter directly.
     */
    override fun test(value: MapLayer): Boolean = function(value)
}

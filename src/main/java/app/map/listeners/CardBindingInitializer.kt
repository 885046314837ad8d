/*
 * Function object that binds a fresh LayerTileBinding to the stored cardView each time it is
 * invoked.
 */
package app.map.listeners

import app.binding.LayerTileBinding
import com.selvitix.views.layer.LayerCardView

class CardBindingInitializer(
    val cardView: LayerCardView
) : () -> LayerTileBinding {
    override fun invoke(): LayerTileBinding {
        return LayerTileBinding.bind(cardView)
    }
}

/*
 * Java-callable extensions take a fragment's ViewModelStore from its host activity, build a symbol
 * layer error line and join strings.
 */
package app.map.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

object FragmentUtils {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Fragment.requireViewModelStore(valueName: String): ViewModelStore {
        // Using the activity's store shares ViewModels with the activity; requireActivity throws
        // IllegalStateException on a detached fragment.
        return requireActivity().viewModelStore
    }

    @JvmStatic
    fun appendSymbolLayerInfo(
        layer: SymbolLayer,
        builder: StringBuilder,
        separator: String,
        e: RuntimeException,
        suffix: String
    ): String {
        builder.append(layer.layerId)
        builder.append(separator)
        builder.append(e.message)
        builder.append(suffix)
        return layer.layerId
    }

    @JvmStatic
    fun String.concatWithChar(str: String, char: Char): String {
        // e.g. "ab".concatWithChar("c", '!') gives "abc!".
        return StringBuilder(this).append(str).append(char).toString()
    }
}

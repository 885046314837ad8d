/*
 * On each slider change, cancels the view's pending job and starts updateElevationFilter in its
 * lifecycle scope, so only the latest change keeps running; without a lifecycle owner, job becomes
 * null.
 */
package app.filter.ui

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selvitix.views.filter.ElevationFilterView
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.launch

internal class ElevationSliderListener(
    val view: ElevationFilterView
) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        with(view) {
            job?.cancel()
            job = (findViewTreeLifecycleOwner()?.lifecycleScope)?.launch {
                updateElevationFilter(slider, fromUser)
            }
        }
    }
}

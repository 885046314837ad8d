package app.filter.ui

import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selvitix.views.filter.ElevationFilterView
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.launch
import slider.SliderChangeListener

internal class ElevationSliderListener(
    val view: ElevationFilterView
) : SliderChangeListener<RangeSlider> {
    override fun onChange(slider: RangeSlider, fromUser: Boolean) {
        with(view) {
            // The previous update is cancelled, so rapid slider changes leave only the latest
            // running; without a lifecycle owner, job becomes null.
            job?.cancel()
            job = (ViewTreeLifecycleOwner.get(this)?.lifecycleScope)?.launch {
                updateElevationFilter(view, slider, fromUser)
            }
        }
    }
}

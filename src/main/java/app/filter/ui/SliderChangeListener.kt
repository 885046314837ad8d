package app.filter.ui

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.RangeSlider
import com.selvitix.views.filter.PriceFilterView
import kotlinx.coroutines.launch

/** The price slider moved by the user: the price filter is replaced, latest move only. */
internal class SliderChangeListener(val view: PriceFilterView) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        if (!fromUser) return
        view.job?.cancel()
        view.job = view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            PriceFilterView.updateFilters(view, slider.values[0], slider.values[1])
        }
    }
}

package app.screens

import android.view.View

class ScrollChangeListener(
    val context: FilterFragment,
) : android.view.View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        with(context) {

            // The toolbar is selected whenever the content is scrolled away from the top.
            binding.toolbar.setSelected(
                binding.scrollArea.canScrollVertically(-1)
            )

            // The shadow shows only while more content lies below. Both states are recomputed on
            // every scroll event.
            binding.ctaShadow.setVisibility(
                if (binding.scrollArea.canScrollVertically(1))
                    View.VISIBLE
                else
                    View.GONE
            )
        }
    }
}

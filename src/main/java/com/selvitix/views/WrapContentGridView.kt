package com.selvitix.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * 536870911 equals Int.MAX_VALUE shr 2, the largest size a MeasureSpec can encode.
 */
class WrapContentGridView(
    context: Context,
    attrs: AttributeSet?
) : GridView(context, attrs, 0) {
    // Measures with the largest AT_MOST height so all rows are shown without scrolling.
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) = super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
            536870911, View.MeasureSpec.AT_MOST))
}

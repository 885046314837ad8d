/*
 * Holds average cell signal readings as Ints, one per carrier and network band (5G, 4G, 3G and
 * extended), each mapped from an avg_..._signal JSON key.
 */
package com.selvitix.models

import com.google.gson.annotations.SerializedName

/**
 * All twelve fields default to null, so a reading absent from the data stays null rather than
 * becoming 0, and callers must check each one before use.
 */
data class CellAverage(
    @SerializedName("avg_verizon5g_signal") val verizonAverage5gSignal: Int? = null,
    @SerializedName("avg_verizon4g_signal") val verizonAverage4gSignal: Int? = null,
    @SerializedName("avg_verizon3g_signal") val verizonAverage3gSignal: Int? = null,
    @SerializedName("avg_verizon_extended_signal") val verizonAverageExtendedSignal: Int? = null,
    @SerializedName("avg_att5g_signal") val attAverage5gSignal: Int? = null,
    @SerializedName("avg_att4g_signal") val attAverage4gSignal: Int? = null,
    @SerializedName("avg_att3g_signal") val attAverage3gSignal: Int? = null,
    @SerializedName("avg_att_extended_signal") val attAverageExtendedSignal: Int? = null,
    @SerializedName("avg_tmobile5g_signal") val tmobileAverage5gSignal: Int? = null,
    @SerializedName("avg_tmobile4g_signal") val tmobileAverage4gSignal: Int? = null,
    @SerializedName("avg_tmobile3g_signal") val tmobileAverage3gSignal: Int? = null,
    @SerializedName("avg_tmobile_extended_signal") val tmobileAverageExtendedSignal: Int? = null
)

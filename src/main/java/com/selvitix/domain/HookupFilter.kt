/*
 * Lists the hookup options as API filters that share one parameter name, each with a string label,
 * and all available to non-pro users.
 */
package com.selvitix.domain

import androidx.annotation.StringRes
import com.selvitix.android.R

enum class HookupFilter(
    @StringRes override val filterLabel: Int
) : ApiFilter {

    DRY_CAMPING(R.string.hookup_none),
    PARTIAL(R.string.hookup_partial),
    FULL(R.string.hookup_full),
    AMP_50(R.string.hookup_50_amp);

    /**
     * Sends the constant name in lowercase, e.g. AMP_50 becomes "amp_50".
     */
    override val apiValue = name.lowercase()

    override val apiFilterName: String
        get() = "filter_by_hookup"

    override val isProOnly: Boolean
        get() = false
}

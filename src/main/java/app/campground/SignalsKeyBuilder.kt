/*
 * Sorting by serialized form makes the key independent of set order.
 */
package app.campground

import com.selvitix.domain.ApiFilter

fun buildSignalsKey(signals: Set<ApiFilter>): String =
    signals.sortedBy(ApiFilter::serialize)
        .joinToString("&", transform = ApiFilter::serialize)

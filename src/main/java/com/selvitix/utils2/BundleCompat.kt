/*
 * Reads a typed Parcelable from a Bundle, using the class-checked getter from API 33 onward and an
 * unchecked cast below it.
 */
package com.selvitix.utils2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

fun <T> Bundle.getParcelableCompat(clazz: Class<T>, key: String): T? {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        getParcelable<Parcelable>(key) as T?
    } else {
        getParcelable(key, clazz)
    }
}

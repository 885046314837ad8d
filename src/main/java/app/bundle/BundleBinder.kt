/*
 * Stores a nullable IBinder in a Bundle under the given key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

fun putBinder(bundle: Bundle, key: String, binder: IBinder?) = bundle.putBinder(key, binder)

package app.map

import androidx.lifecycle.Observer

// every kind forwards the value unchanged to the callback
internal class LambdaObserver(private val kind: Int, private val callback: (v: Any?) -> Unit) :
  Observer<Any?> {
  /**
   * Null values reach the callback too.
   */
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> callback(value)
      1 -> callback(value)
      2 -> callback(value)
      else -> callback(value)
    }
  }
}

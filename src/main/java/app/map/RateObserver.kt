package app.map

import androidx.lifecycle.Observer

// both kinds forward the value unchanged to the callback
internal class RateObserver(private val kind: Int, private val callback: (v: Any?) -> Unit) :
  Observer<Any?> {
  /**
   * Null values reach the callback too; kind filters nothing.
   */
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> callback(value)
      else -> callback(value)
    }
  }
}

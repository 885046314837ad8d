/*
 * Adapts a plain View to ViewProvider by exposing it as the provided view.
 */
package app.view

import android.view.View

class ViewWrapper(override val view: View) : ViewProvider

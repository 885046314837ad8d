package app.view

import android.view.View

/** Gives access to a View. */
interface ViewProvider {
    val view: View
}

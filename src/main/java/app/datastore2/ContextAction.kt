/*
 * Maps any Context to an empty list, ignoring the context it is given.
 */
package app.datastore2

import android.content.Context

internal object ContextAction : (Context) -> List<Nothing> {

    override fun invoke(ctx: Context): List<Nothing> = emptyList()
}

/*
 * Supplies the file for a named preferences store, rereading the holder's name on each call.
 */
package app.datastore2

import android.content.Context
import java.io.File

internal class DataStoreFileProvider(
    private val context: Context,
    private val dataStoreHolder: DataStoreHolder,
) : () -> File {
    override fun invoke(): File {
        val dataStoreName: String = dataStoreHolder.name
        val fileName = "$dataStoreName.preferences_pb"

        // For a name of settings, this gives filesDir/datastore/settings.preferences_pb under the
        // application context.
        return File(
            context.applicationContext.filesDir,
            "datastore/$fileName"
        )
    }
}

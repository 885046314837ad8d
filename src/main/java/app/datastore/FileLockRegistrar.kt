/*
 * Hands out the store's file while recording its absolute path in a shared set under
 * DataStoreImpl.lock, so registering a path that is already present fails.
 */
package app.datastore

import java.io.File

internal class FileLockRegistrar<T>(
    val store: DataStoreImpl<T>
) : () -> File {
    override fun invoke(): File {
        val file = store.fileProvider()
        // Fail fast when another active DataStore already uses the same file
        synchronized(DataStoreImpl.lock) {
            // The check and the add happen under one lock, so two callers cannot both pass the
            // check for the same path.
            val path = file.absolutePath
            check(path !in DataStoreImpl.activeFiles) {
                "There are multiple DataStores active for the same file: $file. You should " +
                        "either maintain your DataStore as a singleton or confirm that there is " +
                        "no two DataStore's active on the same file (by confirming that the scope" +
                        " is cancelled)."
            }
            DataStoreImpl.activeFiles.add(path)
        }
        return file
    }
}

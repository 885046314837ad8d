/*
 * Passes each updateData call on to the wrapped updater's update.
 */
package app.datastore

internal class UpdateDataContinuation<T>(val updater: UpdateData<T>) {
    suspend fun updateData(
        t: T,
    ): T {
        return updater.update(t)
    }
}

/*
 * Turns a stream of DataState into plain values for the wrapped collector. Value states are
 * unwrapped and forwarded, Failure and Error rethrow their cause, and Empty throws
 * IllegalStateException, which ends the collection.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T>(
    val upstream: FlowCollector<T>
) : FlowCollector<DataState<T>> {
    override suspend fun emit(value: DataState<T>) {
        when (value) {
            is DataState.Failure -> throw value.cause
            is DataState.Error -> throw value.cause
            is DataState.Value -> {
                upstream.emit(value.value)
            }

            is DataState.Empty -> {
                throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
        }
    }
}

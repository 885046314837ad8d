package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

internal class DataCollectorBlock<T>(
    val store: DataStoreImpl<T>
) {
    suspend fun collect(collector: FlowCollector<T>) {
        // The state is read once, before the update is emitted, so the skip check below compares
        // against this snapshot.
        val currentState = store.state.value
        // Without loaded data, pass the current state on to the store
        if (currentState !is DataState.Value) {
            store.updates.emit(DataStoreImpl.Message.Update<T>(currentState))
        }
        val stateMatchCheck = StateMatchCheck(currentState)
        val mappingCollector = MappingCollector(collector)
        // Only the identical instance is dropped, and only at the start; once any other state
        // arrives, every later state passes.
        store.state.dropWhile { stateMatchCheck.check(it) }
            .collect(mappingCollector)
    }

    // Skips the state seen at the start of collection, unless that state is a Value or an Error
    private class StateMatchCheck<T>(val currentState: DataState<T>) {
        fun check(
            otherState: DataState<T>
        ): Boolean {
            return when {
                currentState is DataState.Value -> false
                currentState is DataState.Error -> false
                else -> otherState === currentState
            }
        }
    }
}

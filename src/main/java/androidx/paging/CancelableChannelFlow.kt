package androidx.paging

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

internal fun <T> cancelableChannelFlow(
    controller: Job,
    block: suspend SimpleProducerScope<T>.() -> Unit
): Flow<T> {
    return simpleChannelFlow {
        // Close the channel once the controlling job completes.
        controller.invokeOnCompletion { close() }
        this.block()
    }
}

package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/*
* An observer that changes the boolean [StartStopTarget.started] true if the lifecycle state is ON_START or false if the
* lifecycle state is ON_STOP.
*/
internal class StartStopObserver(private val target: StartStopTarget) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event returns early and leaves target.started unchanged, so ON_RESUME or
        // ON_DESTROY never reset it.
        val started = when (event) {
            Lifecycle.Event.ON_START -> true
            Lifecycle.Event.ON_STOP -> false
            else -> return
        }
        target.started = started
    }
}

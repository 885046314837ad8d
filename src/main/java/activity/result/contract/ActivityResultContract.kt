package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Describes how an input of type [I] is turned into an [Intent] that launches an activity,
 * and how that activity's result is turned into an output of type [O].
 *
 * @param I The type of input needed to launch the contract.
 * @param O The result type returned by this contract.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Creates the intent used to launch the activity for the given [input].
     */
    public abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Converts the returned [intent] and [resultCode] into an output of type [O].
     */
    public abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Gets a [SynchronousResult] if this contract can produce the result for [input]
     * without launching the activity.
     *
     * @return a SynchronousResult object, or null if the activity has to be launched.
     */
    public open fun getSynchronousResult(
        @Suppress("UNUSED_PARAMETER") context: ComponentActivity,
        @Suppress("UNUSED_PARAMETER") input: I
    ): SynchronousResult<O>? {
        // By default the activity is always launched.
        return null
    }

    /**
     * Holds a result that is available without launching the activity
     */
    public class SynchronousResult<T>(public val value: T)
}

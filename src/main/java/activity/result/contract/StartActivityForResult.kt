package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * An [ActivityResultContract] to start an Activity for result with an [input][Intent].
 */
class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The given intent is launched as is.
     */
    override fun createIntent(context: ComponentActivity, input: Intent): Intent = input

    /**
     * The result code and data are passed through unchecked.
     */
    override fun parseResult(intent: Intent?, resultCode: Int) =
        ActivityResult(resultCode, intent)
}

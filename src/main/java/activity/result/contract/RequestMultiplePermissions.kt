/*
 * Turns an array of permission names into an intent that carries them under a request-permissions
 * action, and turns the returned grant codes back into a map from each permission to whether it
 * was granted. Before any launch, getSynchronousResult checks each permission with ContextCompat,
 * so the activity is skipped when nothing has to be asked. parseResult expects the result intent
 * to carry the permission names and their grant codes in the same order.
 */
package activity.result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    /**
     * A [SynchronousResult] with an empty map for an empty [input], a map marking every permission
     * in [input] as granted if each of them is already granted, or `null` if one or more
     * permissions are not granted
     */
    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // Returns null at the first permission not yet granted, which means the activity has to be
        // launched.
        input.forEach { perm ->
            val isGranted = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
            if (!isGranted) {
                return null
            }
        }
        val result = mutableMapOf<String, Boolean>()
        for (permission in input) {
            result[permission] = true
        }
        return SynchronousResult(result)
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // Any code other than RESULT_OK, such as a cancel, gives an empty map rather than marking
        // permissions as denied.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        val permissions =
            intent?.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
            intent?.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) return emptyMap()

        // zip pairs entries by index and stops at the shorter array; for example, names [A, B]
        // with codes [PERMISSION_GRANTED, PERMISSION_DENIED] give {A=true, B=false}, and a
        // repeated name keeps its last value.
        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        return permissions.zip(result).toMap()
    }
}

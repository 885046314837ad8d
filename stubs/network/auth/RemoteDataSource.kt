// Stand-in for the sign-in provider (an outside service): opens its pages by intent and reads the code from its redirect.
package network.auth

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selvitix.android.R
import kotlinx.coroutines.flow.MutableSharedFlow

typealias RoadpassLauncher = RemoteDataSource

/**
 * Stand-in for the sign-in provider's launcher: [launchLogin] opens the provider's page in the
 * browser; the provider sends the browser back to [postLoginUri], which MainActivity broadcasts to
 * [callbackReceiver], and the code it carries comes out of [codeFlow].
 */
class RemoteDataSource(context: Context) {
    val application: Context = context.applicationContext

    val codeFlow = MutableSharedFlow<String?>(extraBufferCapacity = 1)

    val callbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            codeFlow.tryEmit(intent.data?.getQueryParameter("code"))
        }
    }

    val postLoginUri: String
        get() = "${application.getString(R.string.scheme_selvitix)}://${application.getString(R.string.host_selvitix)}" +
            application.getString(R.string.path_roadpass_auth_redirect)

    fun launchLogin(activity: Activity?, path: String, params: Map<String, String>) {
        val uri = Uri.parse(ApiClient.baseUrl()).buildUpon().encodedPath(path)
            .appendQueryParameter("redirect_uri", postLoginUri)
        params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        val intent = Intent(Intent.ACTION_VIEW, uri.build())
        activity?.startActivity(intent) ?: application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

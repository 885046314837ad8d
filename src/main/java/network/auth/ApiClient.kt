/*
 * Builds the single OkHttp client, Gson and Retrofit service used for the backend, and holds the
 * selected environment and auth token they read. Retrofit is built against the production host.
 * The interceptor moves any request aimed at an environment host onto baseUrl, which it reads on
 * every request. A change of environment or system property therefore applies to the next request
 * without rebuilding anything. When a token is set, it is added as a bearer header.
 */
package network.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.campground.BaseCampground
import com.selvitix.api.adapters.LocalDateAdapter
import com.selvitix.api.adapters.SerializableAsNullAdapter
import com.selvitix.api.adapters.ZonedDateTimeAdapter
import com.selvitix.domain.CampgroundDetails
import com.selvitix.domain.CampgroundSummary
import com.selvitix.domain.ModerationStatus
import com.selvitix.domain.SuggestionIcon
import com.selvitix.domain.SuggestionType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * The one client of the backend. Requests name the environment's host; where they go is a setting:
 * the system property "selvitix.api.url" (runs and tests set it, e.g. http://127.0.0.1:8080/)
 * replaces that host.
 */
object ApiClient {
    /**
     * These hosts are also the set the interceptor recognises. A request to any other host is sent
     * unchanged, except for the token.
     */
    enum class Environment(val host: String) {
        PROD("www.selvitix.com"), STAGING("staging.selvitix.com"), ACADIA("acadia.selvitix.com");

        fun host() = host
    }

    /** The selected environment; [flow] follows it for observers off the main thread. */
    class EnvironmentState : MutableLiveData<Environment>(Environment.PROD) {
        /**
         * Starts at PROD, like the LiveData. LiveData's postValue ends in setValue on the main
         * thread, so posted values reach the flow too.
         */
        val flow = MutableStateFlow(Environment.PROD)
        override fun setValue(value: Environment?) {
            super.setValue(value)
            // A null value updates the LiveData but leaves the flow at its last environment, so
            // the flow is never null.
            value?.let { flow.value = it }
        }
    }

    val environment = EnvironmentState()

    /** Auth token of the signed-in user, sent with every request. */
    @Volatile
    var token: String? = null

    /** Failures that mean the network can't be reached. */
    val nonRetryableErrors: Collection<Class<out Throwable>> = listOf(
        UnknownHostException::class.java, ConnectException::class.java,
        SocketTimeoutException::class.java, CampendiumApi.WrappedApiException::class.java
    )

    fun baseUrl() = System.getProperty("selvitix.api.url") ?: "https://${environment.flow.value.host}/"

    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        var request = chain.request()
        // a request to any environment's host goes to the current base URL
        if (Environment.values().any { it.host == request.url.host }) {
            val base = baseUrl().toHttpUrl()
            request = request.newBuilder().url(
                request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
            ).build()
        }
        // The token is read once per request, and @Volatile makes a value set on another thread
        // visible here. The header is added after the rewrite, so it goes to whichever host the
        // request ends at.
        token?.let { request = request.newBuilder().header("Authorization", "Bearer $it").build() }
        chain.proceed(request)
    }.build()

    /** A fresh builder with the app's adapters. */
    val gsonBuilder: GsonBuilder
        get() = GsonBuilder()
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter)
            .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter)
            .registerTypeAdapter(ModerationStatus::class.java, ModerationStatus)
            .registerTypeAdapter(SuggestionType::class.java, SuggestionType)
            .registerTypeAdapter(SuggestionIcon::class.java, SuggestionIcon)
            .registerTypeAdapterFactory(SerializableAsNullAdapter())
            .registerTypeAdapter(BaseCampground::class.java, JsonDeserializer { json, _, context ->
                val type = json.asJsonObject[BaseCampground.TYPE_FIELD_NAME]?.asString
                // Only the CampgroundDetails type value gives CampgroundDetails. A missing field
                // or any other string gives CampgroundSummary.
                context.deserialize<BaseCampground>(json,
                    if (type == CampgroundDetails.TYPE_FIELD_VALUE) CampgroundDetails::class.java else CampgroundSummary::class.java)
            })

    /**
     * Built once. Callers who need extra adapters should use gsonBuilder, which returns a new
     * builder on every read.
     */
    val gson: Gson = gsonBuilder.create()

    /**
     * The base URL here only gives relative paths a host; the interceptor decides the real one.
     * The callback executor runs callbacks on the thread that completes the call instead of
     * posting them to the main thread.
     */
    val api: CampendiumApi = Retrofit.Builder()
        .baseUrl("https://${Environment.PROD.host}/")
        .client(client)
        .callbackExecutor { it.run() }
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(CampendiumApi::class.java)

    /**
     * Goes through LiveData.setValue, so it must be called on the main thread. The flow follows
     * through the override.
     */
    fun setEnvironment(value: Environment) {
        environment.value = value
    }

    /**
     * Reads only the environment and ignores the selenium.api.url property, so this can be true
     * while requests go to another host.
     */
    fun isProduction() = environment.value == Environment.PROD

    /** Opens https://host+path?params in the browser. */
    fun openPath(activity: Activity?, @StringRes path: Int, params: Map<String, String?>) {
        // A null activity makes this a no-op.
        activity ?: return
        // Always uses https and the selected environment's host, never baseUrl. The path resource
        // must begin with a slash for the host and path to join correctly.
        val uri = Uri.parse("https://${environment.flow.value.host}${activity.getString(path)}").buildUpon()
        // Null values are dropped. Example: mapOf("a" to "1", "b" to null) gives ?a=1.
        params.forEach { (key, value) -> value?.let { uri.appendQueryParameter(key, it) } }
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri.build()))
    }
}

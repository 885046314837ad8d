/*
 * Fetches the smoke coordinates JSON from the current API environment's host. When a body arrives,
 * it posts the JSON to the map view model's smoke overlay and sets the view model's date to today.
 */
package app.selvitix.tasks

import androidx.lifecycle.MutableLiveData
import com.selvitix.viewmodels.MapViewModel
import kotlinx.coroutines.CoroutineScope
import network.auth.ApiClient
import okhttp3.Request
import java.time.LocalDate

class LoadSmokeCoordinates(
    private val scope: CoroutineScope,
    private val viewModel: MapViewModel
) {
    suspend fun run() {
        // Any exception from building or executing the call becomes null through getOrNull, so
        // nothing is posted and the date is left unchanged.
        val json = runCatching {
            val request = Request.Builder()
                .url("https://${ApiClient.environment.value?.host}/api/v1/smoke_coordinates.json")
                .build()
            viewModel.httpClient.newCall(request).execute().body?.string()
        }.getOrNull()
        if (json != null) {
            viewModel.smokeOverlay.postValue(json)
            viewModel.date = LocalDate.now()
        }
    }
}

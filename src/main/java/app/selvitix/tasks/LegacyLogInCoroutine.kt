/*
 * Runs a legacy email-and-password login. It posts a loading user state first, and any validation
 * or repository error becomes a failed state.
 */
package app.selvitix.tasks

import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.UserViewModel
import kotlin.coroutines.cancellation.CancellationException

internal class LegacyLogInCoroutine(
    private val viewModel: UserViewModel,
    private val email: CharSequence, private val password: CharSequence
) {
    suspend fun run() {
        viewModel.userState.postValue(UiState.Loading(null, null))
        try {
            viewModel.validateInput(email, password)
            viewModel.repository.legacyLogIn(email.toString(), password.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.userState.postValue(UiState.Failed(e))
        }
    }
}

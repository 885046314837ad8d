/*
 * Function object that marks the smoke disclaimer as shown on the given user local data.
 */
package app.selvitix.tasks

import com.selvitix.models.User

internal object UserLocalDataReset : (User.LocalData) -> Unit {
    override fun invoke(localData: User.LocalData) {
        localData.markSmokeDisclaimerShown()
    }
}

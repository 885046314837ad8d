package app.services

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.selvitix.utils2.Logger2

internal class BrazeUserCallback(
	private val userId: String,
	private val braze: Braze,
	private val email: String,
) : IValueCallback<BrazeUser> {
	override fun onSuccess(response: BrazeUser) {
		Logger2.log('d', "Braze user found with ID ${response.userId}")

		// If Braze is tied to a different user, set the correct user ID
		if (response.userId != userId) {
			braze.changeUser(userId)
			braze.getCurrentUser(this)
			return
		}

		// Set the email as per usual
		response.setEmail(email)
	}

	/**
	 * No user was found, so identify by userId; email is not set on this path.
	 */
	override fun onError() {
		Logger2.log('i', "Braze user not found")

		// If the user wasn't found, set their external ID
		braze.changeUser(userId)
	}
}

package app.services

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object ZeroFetchIntervalSettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {
	override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
		// Usable directly as a builder lambda; it only sets the minimum fetch interval to 0.
		builder.setMinimumFetchIntervalInSeconds(0L)
	}
}

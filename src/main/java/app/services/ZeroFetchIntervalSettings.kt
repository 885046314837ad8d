package app.services

import rc.h_2

object ZeroFetchIntervalSettings : (h_2.a_2) -> Unit {
	override fun invoke(builder: h_2.a_2) {
		// Usable directly as a builder lambda; it only sets b to 0.
		builder.b = 0L
	}
}

package activity.result.contract

import android.annotation.SuppressLint
import android.os.Build
import android.os.ext.SdkExtensions
import activity.result.contract.e_2
import activity.result.contract.f_2
import activity.result.contract.g_2
import activity.result.contract.h_2

/**
 * Returns the mime type for the given media type [input], or `null`
 * if no mime type is applicable.
 */
fun getVisualMimeType(input: h_2): String? = when (input) {
	is f_2 -> "image/*"
	is g_2 -> null
	is e_2 -> null
	else -> throw NoWhenBranchMatchedException()
}

/**
 * Returns `true` on Android 13 and newer, or on Android 11 and newer when the R SDK extension
 * version is at least 2.
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
val isPhotoPickerAvailable: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
		SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2

package activity.result.contract

import android.annotation.SuppressLint
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.SingleMimeType
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VideoOnly
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType

/**
 * Returns the mime type for the given media type [input], or `null`
 * if no mime type is applicable.
 */
fun getVisualMimeType(input: VisualMediaType): String? = when (input) {
	is ImageOnly -> "image/*"
	is VideoOnly -> "video/*"
	is SingleMimeType -> input.mimeType
	is ImageAndVideo -> null
	else -> throw NoWhenBranchMatchedException()
}

/**
 * Returns `true` on Android 13 and newer, or on Android 11 and newer when the R SDK extension
 * version is at least 2.
 */
@get:SuppressLint("NewApi", "ClassVerificationFailure")
val isPhotoPickerAvailable: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
		SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2

/*
 * Uploads one photo to a campground as a WorkManager coroutine job and reports progress and
 * outcome through notifications. doWork reads the photo URI, title, caption, campground JSON and
 * batch counters from the input data, then fails early if the campground id is 0 or the URI is
 * missing. While uploadPhoto copies the content URI into a cache file, posts it as multipart form
 * data and records analytics, a progress notification is shown. doWork then cancels that
 * notification and posts a summary only for the last photo of a batch or for a failure. Both
 * notification ids are derived from the input sequence id, so each queued photo uses its own pair.
 */
package com.selvitix.managers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.selvitix.android.R
import com.selvitix.api.responses.AddPhotoResponse
import com.selvitix.models.PhotoSubmission
import com.selvitix.utils2.Logger2
import app.campground.BaseCampground
import network.auth.ApiClient
import network.auth.CampendiumApi
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.io.copyTo

/**
 * Each instance handles one photo; its place in the batch comes from photoCount and totalPhotos in
 * the input data.
 */
class PhotoUploadManager(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val resources = appContext.resources
    private val primaryColor = ResourcesCompat.getColor(appContext.resources, R.color.camp_primary, appContext.theme)
    /**
     * Compared with totalPhotos in doWork, and equal values mark the last photo. A missing key
     * defaults to 0, so two missing counts also compare equal.
     */
    private val photoCount = inputData.getInt(KEY_TOTAL_PHOTO, 0)
    private val totalPhotos = inputData.getInt(KEY_TOTAL_PHOTOS, 0)
    /**
     * Parsed once when the worker is built; doWork treats an id of 0 as a campground that cannot
     * receive uploads.
     */
    private val campground = ApiClient.gson.fromJson(inputData.getString(KEY_CAMPGROUND_JSON), BaseCampground::class.java)

    /**
     * Sequence id 3 gives 10003 for the progress notification and 10004 for the result
     * notification posted by doWork.
     */
    private val notificationId: Int = inputData.getInt(KEY_SEQUENCE_ID, 0) + 10000
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {
        Logger2.log('d')

        if (campground.id == 0L)
            return Result.failure()

        // A missing URI string returns failure from inside the argument list through the elvis
        // operator, before any notification is shown.
        val photoSubmission = PhotoSubmission(
            uri = inputData.getString(KEY_PHOTO_URI)?.let { Uri.parse(it) } ?: return Result.failure(),
            title = inputData.getString(KEY_PHOTO_TITLE),
            caption = inputData.getString(KEY_PHOTO_CAPTION)
        )

        // Posted under the same id that getForegroundInfo uses, so one cancel call below removes
        // it in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val notification = createNotification()
            showNotification(notificationId, notification)
        }

        val result = uploadPhoto(photoSubmission)
        val notification: Notification
        val newNotificationId: Int

        // The progress notification is cancelled before any result notification, whatever the
        // outcome.
        notificationManager.cancel(notificationId)

        // Retry results reach the else branch and return without a notification, so nothing is
        // shown until a later attempt succeeds or fails.
        when (result) {
            is Result.Success -> {
                // Photo 2 of 5 returns here silently, while photo 5 of 5 posts the summary with
                // the plural photo count.
                if (photoCount != totalPhotos) return result

                val title = resources.getString(R.string.photo_upload_completed)
                val text = resources.getString(
                    R.string.upload_completed,
                    resources.getQuantityString(R.plurals.photo, totalPhotos, totalPhotos),
                    campground.title
                )

                // Offset by one so the summary is a separate notification from the cancelled
                // progress one.
                newNotificationId = notificationId + 1
                notification = NotificationCompat.Builder(applicationContext, UPLOAD_CHANNEL_ID).apply {
                    setContentTitle(title)
                    setColor(primaryColor)
                    setStyle(NotificationCompat.BigTextStyle()
                        .bigText(text))
                    setSmallIcon(R.drawable.ic_logo_trailer_32)
                }.build()
            }
            is Result.Failure -> {
                val title = resources.getString(R.string.photo_upload_failed)
                val text = resources.getString(R.string.unable_to_upload_photos, campground.title)

                newNotificationId = notificationId + 1
                notification = NotificationCompat.Builder(applicationContext, UPLOAD_CHANNEL_ID).apply {
                    setContentTitle(title)
                    setContentText(text)
                    setSmallIcon(R.drawable.ic_logo_trailer_32)
                    setColor(primaryColor)
                }.build()
            }
            else -> return result
        }

        showNotification(newNotificationId, notification)

        return result
    }

    /**
     * The channel is created first because the notification is built for UPLOAD_CHANNEL_ID. The
     * returned id matches the one cancelled in doWork.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        createNotificationChannel()
        val notification = createNotification()

        return ForegroundInfo(notificationId, notification, 0)
    }

    /**
     * Called before every post. Registering an existing channel id again updates its name and
     * description instead of adding a second channel.
     */
    private fun createNotificationChannel() {
        NotificationChannel(
            UPLOAD_CHANNEL_ID,
            resources.getString(R.string.photo_upload_notif_title),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = resources.getString(R.string.photo_upload_channel_descr)
        }.also {
            notificationManager.createNotificationChannel(it)
        }
    }

    private fun createNotification(): Notification {
        val title = resources.getString(R.string.photo_upload_notif_title)
        // Formats the progress text from photoCount, totalPhotos and the campground title, for
        // example 2, 5 and the title.
        val text = resources.getString(R.string.photo_upload_progress, photoCount, totalPhotos, campground.title)

        // The cancel action stops this work request, identified by the worker's id.
        val pendingIntent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        return NotificationCompat.Builder(applicationContext, UPLOAD_CHANNEL_ID).apply {
            setContentTitle(title)
            setTicker(title)
            setContentText(text)
            setSmallIcon(R.drawable.ic_logo_trailer_32)
            setColor(primaryColor)
            setOngoing(true)
            addAction(R.drawable.ic_close_24,
                resources.getString(R.string.cancel),
                pendingIntent
            )
            // Decodes the full image as the large icon. A missing URI makes the !! throw, and that
            // error, like any read or decode error, is swallowed.
            try {
                applicationContext.contentResolver.openInputStream(
                    inputData.getString(KEY_PHOTO_URI)?.let { Uri.parse(it) }!!)?.use { stream ->
                    setLargeIcon(BitmapFactory.decodeStream(stream))
                }
            } catch (e: Exception) {
                // The notification is shown without a large icon
            }
        }.build()
    }

    private fun showNotification(id: Int, notification: Notification) {
        // Nothing is posted unless the notification permission is granted, and the channel is only
        // created in that case.
        if (ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            createNotificationChannel()
            notificationManager.notify(id, notification)
        }
    }

    private suspend fun uploadPhoto(photoSubmission: PhotoSubmission): Result {
        val cacheDir = File("${applicationContext.cacheDir.path}/photos")
        // Falls back to the cache root when the photos subdirectory neither exists nor can be
        // created.
        val targetCacheDir = if (cacheDir.exists() || cacheDir.mkdir()) cacheDir
        else File(applicationContext.cacheDir.path)

        // The last path segment becomes the temp file prefix. A prefix shorter than three
        // characters makes createTempFile throw, which ends in failure through onFailure.
        val fileName = photoSubmission.uri.path?.split('/')?.lastOrNull()
            ?: return Result.failure()

        // Kept outside runCatching so that onSuccess and the final return can read the server
        // reply.
        var response: AddPhotoResponse? = null
        // Recorded so that the also block can delete the file even when the copy or the upload
        // throws.
        var createdTempFile: File? = null

        // Any exception inside this block reaches onFailure. CampendiumApi.WrappedApiException
        // asks WorkManager to retry, and every other exception fails the work.
        runCatching {
            val tempFile = File.createTempFile(fileName, ".jpg", targetCacheDir).also { createdTempFile = it }

            // Not run on Android, where the process is killed; the delete after runCatching cleans up.
            tempFile.deleteOnExit()

            // If openInputStream returns null, the temp file stays empty and is still uploaded.
            FileOutputStream(tempFile).use { fos ->
                applicationContext.contentResolver.openInputStream(photoSubmission.uri)?.use { inputStream ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        inputStream.copyTo(fos)
                    } else {
                        // Pre-Q path: read returns -1 at end of stream, which ends the loop. flush
                        // and fd.sync push the bytes to storage before the file is read back for
                        // the request.
                        val bufferSize = 16 * 1024 + 64
                        val buffer = ByteArray(bufferSize)
                        var bytesRead: Int
                        while (true) {
                            bytesRead = inputStream.read(buffer)
                            if (bytesRead <= 0) break
                            fos.write(buffer, 0, bytesRead)
                        }
                        fos.flush()
                        fos.fd.sync()
                    }
                }
            }

            val contentType = "image/*".toMediaTypeOrNull()
            val photoPart = MultipartBody.Part.createFormData(
                "file",
                tempFile.name,
                tempFile.asRequestBody(contentType)
            )

            // An exception thrown here skips the delete below and leaves response null.
            response = CampendiumApi.apiCall {
                ApiClient.api.addPhoto(
                    campgroundId = campground.id,
                    name = photoSubmission.title,
                    description = photoSubmission.caption,
                    file = photoPart
                )
            }

            tempFile.delete()
        }.also {
            // Runs on success and on failure. After a successful upload the file has already been
            // deleted, so this call simply returns false.
            createdTempFile?.delete()
        }.onSuccess {
            Logger2.log('i', "$fileName uploaded: $response")

            val contentId = response?.id
            if (campground != null) {
                val properties = campground.getAnalyticsProperties()
                // Analytics are sent only when the server reply carries an id. The properties are
                // keyed by string resource ids.
                contentId?.toString()?.let { contentIdText ->
                    properties[R.string.track_property_place_content_id] = contentIdText
                    properties[R.string.track_property_place_content_type] =
                        AnalyticsManager.app.getString(R.string.track_content_type_photo)
                    properties[R.string.track_property_photos_uploaded_count] = totalPhotos.toString()
                    AnalyticsManager.trackEvent(R.string.track_event_place_content_added, properties)
                }
            }
        }.onFailure { e ->
            return if (e is CampendiumApi.WrappedApiException) Result.retry() else Result.failure()
        }

        // A block that completed without error but left response null still counts as failure.
        return if (response == null) Result.failure() else Result.success()
    }

    /**
     * Input data keys shared with whatever code enqueues this worker, plus the notification
     * channel id.
     */
    companion object {
        const val KEY_TOTAL_PHOTO = "total_photo"
        const val KEY_TOTAL_PHOTOS = "total_photos"
        const val KEY_SEQUENCE_ID = "sequence_id"
        const val KEY_CAMPGROUND_JSON = "campground_json"
        const val KEY_PHOTO_URI = "photo_uri"
        const val KEY_PHOTO_TITLE = "photo_title"
        const val KEY_PHOTO_CAPTION = "photo_caption"
        const val UPLOAD_CHANNEL_ID = "notif_channel_photo_upload"
    }
}

/*
 * Stores bitmaps in an LRU disk cache opened at construction and reads them back by a caller's
 * string key. Every method first turns the key into a disk key by hashing it, so the put, contains
 * and get calls for one key reach the same entry. Writes compress to PNG into value slot 0 and
 * then commit. Reads decode slot 0. Failures are logged and turned into no-op, false or null
 * results.
 */
package app.imagecache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import java.io.File
import java.io.FileNotFoundException

class DiskBitmapCache @Throws(FileNotFoundException::class) constructor(
    directory: File?,
    appVersion: Int,
    valueCount: Int,
    maxSize: Long
) {

    private val cache: LruDiskCache = LruDiskCache.open(directory, appVersion, valueCount, maxSize)

    // Disk entries are stored under the hash code of the caller's key.
    private fun hashKey(key: String): String {
        // A negative hash code gives a disk key with a leading minus, such as "-123".
        return key.hashCode().toString()
    }

    fun putBitmap(key: String, bitmap: Bitmap) {
        val hashKey = hashKey(key)
        try {
            val edit = cache.edit(hashKey)
            edit.newOutputStream(0).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            // The commit comes after `use` has closed the stream, so the written bytes are
            // complete first. If compressing throws, the commit is skipped.
            edit.commit()
        } catch (e: Throwable) {
            // Errors from edit, compress or commit are all caught here, so the caller gets no sign
            // that the write failed.
            brazelog(BrazeLogger.Priority.E, e) { "Error while producing output stream or compressing bitmap for key $key diskKey $hashKey" }
        }
    }

    fun containsBitmap(key: String): Boolean {
        val hashKey = hashKey(key)
        return try {
            val snapshot = cache.get(hashKey)

            var isAvailable: Boolean

            snapshot.use {
                // `use` closes the snapshot whether or not the entry existed.
                isAvailable = it != null
            }
            isAvailable
        } catch (t: Throwable) {
            brazelog(BrazeLogger.Priority.E, t) { "Error while retrieving disk for key $key diskKey $hashKey" }
            return false
        }
    }

    fun getBitmap(key: String): Bitmap? {
        val hashKey = hashKey(key)
        return try {
            // The decode runs inside `use`, so the snapshot stays open until decoding ends.
            // BitmapFactory returns null for data it cannot decode.
            cache.get(hashKey).use { snapshot ->
                BitmapFactory.decodeStream(snapshot.getInputStream(0))
            }
        } catch (t: Throwable) {
            brazelog(BrazeLogger.Priority.E, t) { "Failed to get bitmap from disk cache for key $key diskKey $hashKey" }
            // This second line logs the same key pair at the default priority.
            brazelog { "Failed to load image from disk cache: $key/$hashKey" }
            null
        }
    }

}

/*
 * Writes a ByteBuffer to a file with Glide's ByteBufferUtil and reports success as a Boolean. Its
 * transcode step returns the resource unchanged, and its list-update callbacks ignore every event.
 * The class holds no state, so the companion instances and instances from either secondary
 * constructor behave alike, and constructor arguments are discarded.
 */
package app.encoding

import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.ListUpdateCallback
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class ByteBufferEncoder() : ResourceTranscoder<Any, Any>, ListUpdateCallback, Encoder<Any> {

    constructor(value: Int) : this()

    constructor(value: Any?) : this()

    override fun onInserted(position: Int, count: Int) {

    }

    override fun onRemoved(position: Int, count: Int) {

    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {

    }

    companion object {
        fun isMainThread(): Boolean =
            Looper.myLooper() == Looper.getMainLooper()

        val DEFAULT_INSTANCE = ByteBufferEncoder()
        val INSTANCE = ByteBufferEncoder()

    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        // Data that is not a ByteBuffer throws ClassCastException here, and the IOException
        // handler below does not catch it.
        val buffer = data as ByteBuffer
        var result = true
        try {
            ByteBufferUtil.toFile(buffer, file)
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            // A write failure returns false instead of throwing, and it is logged only when DEBUG
            // is enabled for this tag.
            result = false
        }

        return result
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {

    }

    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any> {
        return resource
    }
}

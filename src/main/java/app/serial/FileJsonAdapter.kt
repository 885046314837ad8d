/*
 * One class fills three roles: a reads a JSON object into wb.f_2, b builds qc.b_2 from the
 * container and a shared, lazily created qc.c_2, and invoke passes a LocationError to
 * AndroidLiveTrackingClient.c. The companion decodes a state from 1 to 4 into two independent
 * flags and gives a fragment its activity's creation extras.
 */
package app.serial

import android.util.Base64
import android.util.JsonReader
import androidx.fragment.app.Fragment
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.AndroidLiveTrackingClient
import com.mapbox.common.location.LocationError
import java.io.IOException
import pb.d_2
import pb.v_2

class FileJsonAdapter : d_2, xb.a_2.a_3, Expected.Transformer<LocationError, Any?>
{
    companion object
    {
        // States 2 and 4 set the first flag; values outside 1..4 are rejected.
        @JvmStatic
        fun isFirstFlagSet(state: Int): Boolean
        {
            if (state == 1)
            {
                return false
            }
            if (state == 2)
            {
                return true
            }
            if (state == 3)
            {
                return false
            }
            if (state != 4)
            {
                // The rejection is a bare NullPointerException, e.g. for 0 or 5. Read together,
                // the two flags mean 1 is neither, 2 is first only, 3 is second only and 4 is
                // both.
                throw NullPointerException()
            }
            return true
        }

        // States 3 and 4 set the second flag; values outside 1..4 are rejected.
        @JvmStatic
        fun isSecondFlagSet(state: Int): Boolean
        {
            if (state == 1)
            {
                return false
            }
            if (state == 2)
            {
                return false
            }
            if (state == 3)
            {
                return true
            }
            if (state != 4)
            {
                // Values outside 1 to 4 are rejected here the same way as in isFirstFlagSet.
                throw NullPointerException()
            }
            return true
        }

        // requireActivity throws IllegalStateException when the fragment is detached.
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun Fragment.requireCreationExtras(valueName: String) =
            requireActivity().defaultViewModelCreationExtras
    }

    //region JSON Deserializer
    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any?
    {
        // The input must be a single JSON object. Keys other than filename and contents are
        // skipped, and for a repeated key the last value wins.
        reader.beginObject()

        var filename: String? = null
        var contents: ByteArray? = null

        while (reader.hasNext())
        {
            when (reader.nextName())
            {
                "filename" ->
                {
                    filename = reader.nextString()
                    if (filename == null)
                    {
                        throw NullPointerException("Null filename")
                    }
                }
                "contents" ->
                {
                    // Contents arrive as unwrapped Base64 and are stored decoded; malformed Base64
                    // makes Base64.decode throw IllegalArgumentException.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    if (contents == null)
                    {
                        throw NullPointerException("Null contents")
                    }
                }
                else       -> reader.skipValue()
            }
        }

        reader.endObject()

        // Every missing field is named at once: with neither field present, the message is
        // "Missing required properties: filename contents".
        var missing = if (filename == null) " filename" else ""
        if (contents == null)
        {
            missing += " contents"
        }
        if (missing.isNotEmpty())
        {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return wb.f_2(filename, contents)
    }
    //endregion

    override fun b(container: v_2): Any?
    {
        val libraryVersions = container.d(qc.d_2::class.java)
        var registrar = qc.c_2.b
        // Double-checked locking: the static qc.c_2.b is read again inside the lock, so two racing
        // threads still store one instance, and later calls skip the lock.
        if (registrar == null)
        {
            synchronized(qc.c_2::class.java)
            {
                registrar = qc.c_2.b
                if (registrar == null)
                {
                    registrar = qc.c_2()
                    qc.c_2.b = registrar
                }
            }
        }
        return qc.b_2(libraryVersions, registrar)
    }

    override fun invoke(input: LocationError): Any?
    {
        return AndroidLiveTrackingClient.c(input)
    }
}

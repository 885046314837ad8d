@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.encoding

import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.ListUpdateCallback
import com.google.android.gms.internal.ads.m_2
import com.google.android.gms.internal.ads.zs2
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.qa_2
import fg.d1_2
import fg.f0_2
import fg.q1_2
import fg.u0_2
import fg.u1
import kotlinx.coroutines.internal.Symbol
import me.k_2
import pe.h_2
import pe.u_2
import pe.w0_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import z9.f1_2

class ByteBufferEncoder() : e6.b_2, ListUpdateCallback, q5.d_2, zs2, z9.d1_2 {

    constructor(value: Int) : this()

    constructor(value: Any?) : this()

    override fun onInserted(position: Int, count: Int) {

    }

    override fun onRemoved(position: Int, count: Int) {

    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {

    }

    companion object {
        /**
         * Symbols are compared by identity, so each marker differs from every real value,
         * including null.
         */
        val NULL_VALUE = Symbol("NULL")

        /**
         * False on any thread without a looper, since myLooper() then returns null.
         */
        fun isMainThread(): Boolean =
            Looper.myLooper() == Looper.getMainLooper()

        val NO_DECISION = Symbol("NO_DECISION")


        /**
         * Substitutes the type constructors into the first upper bound with out variance. When
         * that yields null, it falls back to typeDefaults.n(). An empty upperBounds throws
         * NoSuchElementException.
         */
        fun buildUpperBounds(typeConstructors: ArrayList<d1_2>, upperBounds: List<f0_2>, typeDefaults: k_2): f0_2 {
            val substitution = u0_2(typeConstructors)
            val substitutor = q1_2.e(substitution)

            val substitute = substitutor.k(
                upperBounds.first(),
                u1.OUT_VARIANCE
            )

            return substitute ?: typeDefaults.n()

        }

        /**
         * Collects the type constructors of every parameter of the declaration containing
         * typeParameter. Any declaration other than h_2 or u_2 throws IllegalArgumentException.
         */
        fun createStarProjection(typeParameter: w0_2): f0_2 {
            val containingDeclaration = typeParameter.c_5()

            val typeConstructors: ArrayList<d1_2> = when (containingDeclaration) {
                is h_2 -> {
                    arrayListOf<d1_2>().apply {
                        for (param in containingDeclaration.l().getParameters()) {
                            val e = param.l()
                            add(e)
                        }
                    }
                }
                is u_2 -> {
                    arrayListOf<d1_2>().apply {
                        for (parameter in containingDeclaration.getTypeParameters()) {
                            add(parameter.l())
                        }
                    }
                }
                else -> throw IllegalArgumentException(
                    "Unsupported descriptor type to build star projection type based on type parameters of it"
                )
            }

            return buildUpperBounds(typeConstructors, typeParameter.getUpperBounds(), vf.b_2.e(typeParameter))
        }

        val DEFAULT_INSTANCE = ByteBufferEncoder()
        val UNINITIALIZED = Symbol("UNINITIALIZED")
        val INSTANCE = ByteBufferEncoder()

    }

    /**
     * k, l and q are not supported and always throw.
     */
    override fun k() {
        throw UnsupportedOperationException()
    }

    override fun l(e: com.google.android.gms.internal.ads.j_2) {
        throw UnsupportedOperationException()
    }

    override fun q(position: Int, pageSize: Int): m_2 {
        throw UnsupportedOperationException()
    }

    /**
     * data must be a ByteBuffer or the cast throws. An IOException gives false instead of
     * propagating, and it is logged only when debug logging is enabled for this tag.
     */
    override fun m(data: Any, file: File, options: q5.h_2): Boolean {
        val buffer = data as ByteBuffer
        var result = true
        try {
            l6.a_2.d(buffer, file)
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            result = false
        }

        return result
    }

    override fun zza_2(): Any {
        f1_2.a
        return (pa_2.c.b.zza_3() as qa_2).e()
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {

    }

    /**
     * Returns the same resource unchanged.
     */
    override fun e(resource: s5.v_2, options: q5.h_2): s5.v_2 {
        return resource
    }
}

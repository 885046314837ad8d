/*
 * Collects unrelated helpers: instance overrides of several short-named interfaces, mostly thin
 * wrappers or no-ops, and a stack-trace trimmer that caps runs of a repeating frame sequence. The
 * companion adds static helpers for input sources, padding, fonts, audio config chunks, deep
 * Bundle comparison and a depth-first search for l1_2 nodes in a w_2 tree, where
 * collectModifierNodes calls findModifierNode on each child.
 */
package app.utils

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent

import com.bumptech.glide.manager.n_2
import com.selvitix.android.R
import com.google.android.gms.internal.ads.am1
import com.google.android.gms.internal.ads.aq0
import com.google.android.gms.internal.ads.h92
import com.google.android.gms.internal.ads.hr0
import com.google.android.gms.internal.ads.k90
import com.google.android.gms.internal.ads.kt1
import com.google.android.gms.internal.ads.mt1
import com.google.android.gms.internal.ads.oq0
import com.google.android.gms.internal.ads.vl2
import com.google.android.gms.internal.measurement.da

import g9.l_2

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.Provider

import n1.l1_2
import n1.w_2
import n1.x0_2

import s5.g_2

import u0.h_2

import app.font.m_2

import z9.d1_2
import z9.f1_2

class MiscUtils() : cc.b_2, n_2, mt1, k90, vl2, aq0, h92, sb.a_2, u5.a_2, d1_2 {

    /**
     * Both secondary constructors discard their argument and delegate to the empty primary
     * constructor.
     */
    constructor(value: Int) : this()

    constructor(value: Any?) : this()

    fun throwUnsupported(x: Float, y: Float, windowPosition: ya.n_2) {
        throw NullPointerException()
    }

    /**
     * Level 3 is Log.DEBUG, so the message is written only when debug logging is on for that tag;
     * the bundle is never read.
     */
    override fun h(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
            return
        }
    }

    override fun g(matcher: oq0, input: CharSequence): Iterator<*> {
        return kt1(matcher, input)
    }

    /**
     * A null provider uses the default provider search; otherwise only the given provider is
     * asked, and a missing algorithm makes getInstance throw NoSuchAlgorithmException.
     */
    override fun a(
        algorithm: String,
        provider: Provider?
    ): Any {
        return if (provider == null) {
            MessageDigest.getInstance(algorithm)
        } else {
            MessageDigest.getInstance(algorithm, provider)
        }
    }

    override fun d(key: q5.f_2, options: g_2) {
    }

    override fun zza_2(): Any {
        val list = f1_2.a
        return da.c.zza_3().b().toInt()
    }

    override fun c(key: Any?) {
        (key as hr0).s()
    }

    override fun b(key: q5.f_2): File? {
        return null
    }

    override fun zza_3() {
    }

    // Keeps at most 10 occurrences of a repeating sequence of frames
    override fun e(
        elements: Array<StackTraceElement>
    ): Array<out StackTraceElement?> {

        // indexMap keeps each frame's latest position at the start of a step; frames inside a
        // copied block are not recorded.
        val indexMap = HashMap<StackTraceElement, Int>()
        val buffer = arrayOfNulls<StackTraceElement>(elements.size)

        // depth counts consecutive copies of the current block in the output, 1 being its first
        // occurrence.
        var depth = 1
        var outputSize = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = indexMap[element]
            var lastIndex = index

            // A repeat needs the frame to have been seen before and the stretch since then to
            // recur right here within bounds; in A B A B, at index 2 A was at 0, so 0-1 is
            // compared with 2-3.
            val canCopy = if (previousIndex == null) false else {
                val repeatLength = index - previousIndex

                if (index + repeatLength > elements.size) false
                else {
                    var matches = true
                    for (offset in 0 until repeatLength) {
                        if (!elements[previousIndex + offset].equals(elements[index + offset])) {
                            matches = false
                            break
                        }
                    }
                    matches
                }
            }

            // Copies are taken only while depth is below 10; after that the block is dropped, yet
            // lastIndex still skips past it so the scan resumes after the block.
            if (canCopy) {
                val length = index - previousIndex!!
                if (depth < 10) {
                    System.arraycopy(
                        elements,
                        index,
                        buffer,
                        outputSize,
                        length
                    )

                    outputSize += length
                    depth += 1
                }
                lastIndex = length - 1 + index
            } else {
                // A frame that starts no repeat is always kept and resets depth.
                buffer[outputSize] = elements[index]
                outputSize++
                depth = 1
            }
            indexMap[element] = index
            index = lastIndex + 1
        }

        val outputArray = arrayOfNulls<StackTraceElement>(outputSize)
        System.arraycopy(buffer, 0, outputArray, 0, outputSize)

        // If nothing was dropped, an empty input included, the original array is returned.
        return if (outputSize < elements.size) outputArray else elements
    }

    companion object {
        /**
         * Requires every bit of source, not just one, so SOURCE_TOUCHSCREEN (0x1002) matches only
         * events whose source has both the 0x1000 and 0x2 bits set.
         */
        @JvmStatic
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            return (event.source and source) == source
        }

        /**
         * Applies all1 to all four sides through y.k_2, chained onto the modifier with i0.
         */
        @JvmStatic
        fun paddingAll(all: h_2, all1: Float): h_2 {
            val info = androidx.compose.ui.platform.f1_2.a_5
            return all.i0(y.k_2(all1, all1, all1, all1))
        }

        /**
         * Sides not given default to 0f and go to y.k_2 as top, bottom, start, end.
         */
        @JvmStatic
        fun paddingWithDefaults(modifier: h_2, top: Float = 0f, bottom: Float = 0f, start: Float = 0f, end: Float = 0f): h_2 {
            val info = androidx.compose.ui.platform.f1_2.a_5
            return modifier.i0(y.k_2(top, bottom, start, end))
        }

        /**
         * fontWeightAdjustment exists only from API 31, so older devices use an adjustment of 0.
         */
        @JvmStatic
        fun createFontResolver(context: Context): m_2 {
            val sdk = if (Build.VERSION.SDK_INT >= 31) context.resources.configuration.fontWeightAdjustment else 0
            return m_2(x1.b_2(context), x1.d_2(sdk))
        }

        @JvmStatic
        fun requireOwner(node: w_2): x0_2 {
            return checkNotNull(node.i_2) {
                "LayoutNode should be attached to an owner"
            }
        }

        /**
         * configBytes must hold at least 12 bytes or the index reads throw; the result is the
         * unchanged bytes followed by two 8-byte longs in native byte order.
         */
        @JvmStatic
        fun buildAudioChunks(configBytes: ByteArray): ArrayList<ByteArray> {
            // Bytes 10-11 hold a little-endian sample count at 48 kHz, converted to nanoseconds below
            val frames = ((configBytes[11].toInt() and 0xFF) shl 8) or (configBytes[10].toInt() and 0xFF)

            // Multiplying as a Long before dividing keeps precision and cannot overflow for any
            // 16-bit count; e.g. 312 frames gives 312 * 1,000,000,000 / 48000 = 6,500,000 ns.
            val chunks = arrayListOf(
                configBytes,
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(frames.toLong() * 1_000_000_000 / 48000).array(),
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80_000_000).array()
            )

            return chunks
        }

        /**
         * Two nulls are equal, one null is not; with equal sizes, every bundle1 key found in
         * bundle2 proves the key sets equal.
         */
        @JvmStatic
        fun bundlesEqual(bundle1: Bundle?, bundle2: Bundle?): Boolean {
            if (bundle1 == null && bundle2 == null) return true
            else if (bundle1 == null || bundle2 == null) return false

            if (bundle1.size() != bundle2.size()) return false

            for (key in bundle1.keySet()) {
                if (!bundle2.containsKey(key)) return false

                val value1 = bundle1[key]
                val value2 = bundle2[key]

                if (value1 == null || value2 == null) {
                    if (value1 == null && value2 == null) continue
                    return false
                }

                when {
                    value1 is Bundle -> {
                        if (value2 is Bundle && bundlesEqual(
                                value1, value2
                            )
                        ) continue else return false
                    }

                    // Arrays compare by identity in Java, so two equal-content arrays would fail a
                    // plain comparison; here lengths must match and each element pair, boxed by
                    // reflection, goes to l_2.a.
                    value1.javaClass.isArray -> {
                        val len = java.lang.reflect.Array.getLength(value1)
                        if (!value2.javaClass.isArray || len != java.lang.reflect.Array.getLength(value2)) return false
                        for (i in 0 until len) {
                            if (!l_2.a(
                                    java.lang.reflect.Array.get(value1, i), java.lang.reflect.Array.get(value2, i)
                                )
                            ) return false
                        }
                    }

                    value1 != value2 -> return false
                }
            }
            return true
        }

        /**
         * Checks bit 8 of the head's d first, then follows f, returning the first l1_2 whose c has
         * bit 8 and stopping once a node's d lacks it.
         */
        @JvmStatic
        fun findModifierNode(node: w_2): l1_2? {
            var match: l1_2? = null
            if (node.B.e.d and 8 != 0) {
                var child: h_2.c_2? = node.B.e

                while (child != null) {
                    if (child.c and 8 != 0) {
                        if (child is l1_2) {
                            match = child
                            break
                        }
                    }

                    if (child.d and 8 == 0) break

                    child = child.f
                }
            }
            return match
        }

        /**
         * Same walk as findModifierNode, but an l1_2 whose r().c is false is passed over and the
         * search continues along f.
         */
        @JvmStatic
        fun findActiveModifierNode(node: w_2): l1_2? {
            var match: l1_2? = null
            if (node.B.e.d and 8 != 0) {
                var child: h_2.c_2? = node.B.e

                while (child != null) {
                    if (child.c and 8 != 0) {
                        if (child is l1_2) {
                            if (child.r().c) {
                                match = child
                                break
                            }
                        }
                    }

                    if (child.d and 8 == 0) break

                    child = child.f
                }
            }
            return match
        }

        /**
         * Searches root's children depth first; a child with a match adds it and is not descended
         * into, otherwise its children are searched.
         */
        @JvmStatic
        fun collectModifierNodes(root: w_2, results: MutableList<l1_2?>) {
            val children = root.o()
            val childCount = children.d

            if (childCount > 0) {
                val array = children.b
                var index = 0

                do {
                    val node = array[index] as w_2
                    val modifierResult = findModifierNode(node)

                    if (modifierResult != null) {
                        results.add(modifierResult)
                    } else {
                        collectModifierNodes(node, results)
                    }

                    index++
                } while (index < childCount)
            }
        }

        @JvmField
        val serialRunner = am1(1)

        @JvmField
        val defaultInstance = MiscUtils()

        @JvmField
        val alternateInstance = MiscUtils()

        @JvmField
        val nameAttrs = intArrayOf(android.R.attr.name)

        @JvmField
        val nameAttrsAlt = intArrayOf(android.R.attr.name)

        @JvmField
        val navHostAttrs = intArrayOf(R.attr.defaultNavHost)
    }
}

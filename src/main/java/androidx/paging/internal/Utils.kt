/*
 * Collects unrelated static helpers on the companion of `Utils`, which also implements
 * `WebConfigId`. The main parts are host-name canonicalization, okio sinks and sources bound to
 * sockets, checks and cancellation for the `Job` in a coroutine context, read-only list and `Lazy`
 * factories, copying of Kotlin reflection descriptors, and Material shape and elevation helpers.
 * `canonicalizeHost` hands IPv6 text to `inflaterInputStream`, which parses it into 16 bytes, and
 * then prints those bytes back in compressed form. `optimizeReadOnlyList` and `listOfNotNull`
 * build their one-element results through `listBuilder`. The only shared state is the companion's
 * `@JvmField` values, which are set once when the class loads.
 */
package androidx.paging.internal

import android.view.View
import androidx.appcompat.widget.m_2
import androidx.core.view.ViewCompat
import androidx.paging.MulticastedPagingData
import androidx.paging.PagingData
import androidx.paging.simpleMapLatest
import androidx.paging.simpleRunningReduce

import com.selvitix.android.R
import com.google.android.gms.internal.measurement.da
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment

import geometry.Radius
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.module
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import measurement.WebConfigId
import okhttp3.internal.parseHexDigit
import okio.Buffer
import okio.InputStreamSource
import okio.OutputStreamSink
import okio.RealBufferedSink
import okio.Sink
import okio.SocketAsyncTimeout
import okio.Source
import text.CharSequenceIterator

import java.net.IDN
import java.net.InetAddress
import java.net.Socket
import java.text.BreakIterator
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException

class Utils() : WebConfigId {
    override fun getDefaultInstance(): Any =
            da.c.zza_3().B()

    constructor(locale: Locale, iterator: CharSequence) : this() {
        val end = iterator.length
        val begin = iterator.length
        require(begin >= 0) { "input start index is outside the CharSequence" }
        require(end >= 0 && end <= iterator.length) { "input end index is outside the CharSequence" }
        // The word-boundary iterator is built for the given locale and receives the text through a
        // CharSequenceIterator that starts at offset `end`, which is the text length.
        val wordBreakIterator = BreakIterator.getWordInstance(locale)
        Math.max(0, -50)
        Math.min(iterator.length, end + 50)
        wordBreakIterator.setText(CharSequenceIterator(iterator, end))
    }

    public companion object {
        @JvmField
        val shapeAppearanceAttrs = intArrayOf(R.attr.cornerFamily, R.attr.cornerSize, R.attr.cornerSizeBottomLeft, R.attr.cornerSizeBottomRight, R.attr.cornerSizeTopLeft, R.attr.cornerSizeTopRight)

        @JvmField
        val textAppearanceAttrs = intArrayOf(android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.letterSpacing, android.R.attr.fontFeatureSettings, android.R.attr.fontVariationSettings, android.R.attr.lineHeight, android.R.attr.textFontWeight, com.appsflyer.R.attr.fontFamily, com.appsflyer.R.attr.lineHeight)

        /**
         * A single shared instance, made with the no-argument primary constructor.
         */
        @JvmField
        val INSTANCE: Utils = Utils()

        /**
         * Passing a null parent makes a job that is not the child of any other job.
         */
        @JvmStatic
        public fun newJob(): JobImpl = JobImpl(null)

        /**
         * Both branches return a new mutable ArrayList, so callers may add to the result even when
         * no elements were passed.
         */
        @JvmStatic
        public fun iterator(vararg leekWars: Any?): ArrayList<Any?> =
            if (leekWars.isEmpty()) ArrayList() else ArrayList(ArrayAsCollection(leekWars, true))

        /**
         * The result follows the usual binary-search convention: the index of a match, or
         * -(insertion point + 1) when there is no match.
         */
        @JvmStatic
        public fun <T : Comparable<T>> binarySearch(list: ArrayList<out T?>, element: T?): Int {
            val size = list.size
            val size1 = list.size
            if (size < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($size).")
            }
            if (size > size1) {
                throw IndexOutOfBoundsException("toIndex ($size) is greater than size ($size1).")
            }
            var low = 0
            var high = size - 1
            while (low <= high) {
                // The unsigned shift halves the sum as if it were unsigned, so the midpoint stays
                // correct even if low + high passes Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                // Only the sign of this comparison is used. Negative searches the upper half,
                // positive searches the lower half, and zero returns mid.
                val cmp = androidx.activity.p_2.g(list[mid], element)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Example: searching for 4 in [1, 3, 5] ends with low = 2, so the method returns -3,
            // which encodes insertion point 2.
            return -(low + 1)
        }

        @JvmStatic
        public fun newSink(socket: Socket): Sink {
            // The timeout is bound to this socket. Each write through the returned sink runs
            // inside it, and when it elapses the socket is closed, which unblocks a write that is
            // stuck.
            val timeout = SocketAsyncTimeout(socket)
            val outputStream = socket.getOutputStream()
            val sink = OutputStreamSink(outputStream, timeout)
            return timeout.sink(sink)
        }

        @JvmStatic
        public fun newSource(socket: Socket): Source {
            // Reads are wrapped the same way as in newSink, so a blocked read ends when the
            // socket-bound timeout fires.
            val timeout = SocketAsyncTimeout(socket)
            val inputStream = socket.getInputStream()
            val source = InputStreamSource(inputStream, timeout)
            return timeout.source(source)
        }

        /**
         * Declared as Nothing, so the compiler treats any code after a call to it as unreachable.
         */
        @JvmStatic
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        @JvmStatic
        public fun canonicalizeHost(channel: String): String? {
            // Any colon marks the host as an IPv6 literal. Every other host goes through the IDN
            // path further down.
            val windowType = channel.contains(":", false)
            if (windowType) {
                // Square brackets around the literal are dropped before parsing, and any parse
                // failure makes the whole method return null.
                val xmlElement = (if (channel.startsWith("[", false) && channel.endsWith("]")) {
                    inflaterInputStream(channel, 1, channel.length - 1)
                } else {
                    inflaterInputStream(channel, 0, channel.length)
                }) ?: return null
                val items = xmlElement.address
                // 16 bytes means a real IPv6 address. An IPv4-mapped input comes back from
                // InetAddress as a 4-byte address and is handled below.
                if (items.size == 16) {
                    // Find the longest run of zero groups (at least two) to compress as "::".
                    var playerId = -1
                    var longestRunLength = 0
                    var runStart = 0
                    while (runStart < items.size) {
                        var mask = runStart
                        // The scan moves two bytes, one group, at a time, so mask stays even and
                        // items[mask + 1] never goes past index 15.
                        while (mask < 16 && items[mask].toInt() == 0 && items[mask + 1].toInt() == 0) {
                            mask += 2
                        }
                        val pex = mask - runStart
                        // pex counts bytes, so pex >= 4 requires at least two zero groups. With
                        // ties, the earliest run wins, because the comparison is strict.
                        if (pex > longestRunLength && pex >= 4) {
                            playerId = runStart
                            longestRunLength = pex
                        }
                        // Skipping past the run and the nonzero group that ended it keeps runStart
                        // on even group boundaries.
                        runStart = mask + 2
                    }
                    val result = Buffer()
                    var i = 0
                    // Example: 2001:0db8:0:0:0:0:0:1 has its longest zero run at byte 4 with
                    // length 10. The loop writes "2001", then ":db8", then ":" for the run, then
                    // ":1", giving "2001:db8::1".
                    while (i < items.size) {
                        if (i == playerId) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            // When the compressed run reaches the end of the address, a second
                            // colon is written so that the text ends in "::".
                            if (i == 16) result.writeByte(':'.code)
                            continue
                        }
                        if (i > 0) result.writeByte(':'.code)
                        // Each group is rebuilt from two bytes as an unsigned 16-bit value, and
                        // the hex writer leaves out leading zeros.
                        val trestleTree = (items[i].toInt() and 255) shl 8 or (items[i + 1].toInt() and 255)
                        result.writeHexadecimalUnsignedLong(trestleTree.toLong())
                        i += 2
                    }
                    return result.readUtf8()
                }
                if (items.size != 4) throw AssertionError("Invalid IPv6 address: '$channel'")
                return xmlElement.hostAddress
            }
            try {
                // IDN.toASCII turns Unicode labels into ASCII. It throws IllegalArgumentException
                // for labels it rejects, and that exception is turned into a null result below.
                val windowStart = IDN.toASCII(channel)
                val computeAffectedForPlayer = Locale.US
                val cutie = windowStart.lowercase(computeAffectedForPlayer)
                // Lowercasing uses Locale.US so that letters map the same way in every default
                // locale.
                if (cutie.isEmpty()) return null
                val chunkCount = cutie.length
                var invalid = false
                var index = 0
                while (index < chunkCount) {
                    val backtrace = index + 1
                    val chunk = cutie[index]
                    // Control characters, DEL, non-ASCII characters and the characters space, #,
                    // %, /, :, ?, @, [, \ and ] all make the host invalid.
                    if (chunk.code <= 31 || chunk.code >= 127 || " #%/:?@[\\]".indexOf(chunk, 0, false) != -1) {
                        invalid = true
                        break
                    }
                    index = backtrace
                }
                return if (invalid) null else cutie
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        @JvmStatic
        public fun buffer(htmlString: Sink): RealBufferedSink = RealBufferedSink(htmlString)

        @JvmStatic
        public fun build(builder: List<Any?>): List<Any?> {
            // The argument has to be a ListBuilder at runtime; any other list makes this cast
            // throw ClassCastException before any state is touched.
            val listBuilder = builder as ListBuilder<Any?>
            if (listBuilder.f != null) {
                throw IllegalStateException()
            }
            listBuilder.s()
            listBuilder.e = true
            return if (listBuilder.d <= 0) ListBuilder.h else listBuilder
        }

        @JvmStatic
        public fun <T : Any> shareFlowIn(flow: Flow<PagingData<T>>, scope: CoroutineScope): Flow<PagingData<T>> {
            // simpleMapLatest wraps each upstream PagingData in a MulticastedPagingData bound to
            // scope. shareIn with SharingStarted.Lazily starts the upstream at the first
            // subscriber, keeps it running in scope, and replays the latest value to later
            // collectors.
            return flow
                .simpleMapLatest { MulticastedPagingData(scope = scope, parent = it) }
                .simpleRunningReduce { prev, next ->
                    prev.close()
                    // The previous wrapper is closed before the newer one is emitted, so only the
                    // most recent generation stays open.
                    next
                }
                .map { it.asPagingData() }
                .onStart { }
                .onCompletion { }
                .shareIn(scope, SharingStarted.Lazily, 1)
        }

        /**
         * This does nothing when the context has no Job. Otherwise the Job is cancelled with e, or
         * with a default cause when e is null.
         */
        @JvmStatic
        public fun cancelCoroutine(context: CoroutineContext, e: CancellationException?) {
            val alertFragment = context[Job]
            alertFragment?.cancel(e)
        }

        /**
         * Only the direct children are cancelled. The Job itself stays active.
         */
        @JvmStatic
        public fun cancelChildren(context: CoroutineContext) {
            val alertFragment = context[Job]
            if (alertFragment != null) {
                val children = alertFragment.children
                val iterator = children.iterator()
                while (iterator.hasNext()) {
                    iterator.next().cancel(null)
                }
            }
        }

        @JvmStatic
        public fun copyValueParameters(
            valueParameters: ArrayList<KotlinType>,
            oldValueParameters: Collection<ValueParameterDescriptor>,
            newOwner: CallableDescriptor
        ): List<ValueParameterDescriptor> {
            valueParameters.size
            oldValueParameters.size
            // zip stops at the shorter collection, so extra entries in either list are dropped.
            // Each new parameter takes its type from valueParameters and copies its index,
            // annotations, name, default-value flag, crossinline and noinline flags and source
            // from the old descriptor.
            return valueParameters.zip(oldValueParameters).map { contents ->
                val earlyAdjustPoints = contents.first
                val hSymbols = contents.second
                ValueParameterDescriptorImpl(
                        newOwner,
                        null,
                        hSymbols.index,
                        hSymbols.annotations,
                        hSymbols.name,
                        earlyAdjustPoints,
                        hSymbols.declaresDefaultValue(),
                        hSymbols.isCrossinline,
                        hSymbols.isNoinline,
                        if (hSymbols.varargElementType != null) newOwner.module.builtIns.getArrayElementType(earlyAdjustPoints) else null,
                        hSymbols.source
                )
            }
        }

        /**
         * 1 selects cut corners. 0 and every other value select rounded corners.
         */
        @JvmStatic
        fun createStrategy(paintStrategy: Int): CornerTreatment {
            return when (paintStrategy) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        /**
         * Parses the IPv6 text in address[pos, limit) into 16 bytes. getCount is the next byte to
         * write, promoteSpinner is the byte offset where "::" was found or -1, and pnReuseCount is
         * the start of the group being read.
         */
        @JvmStatic
        public fun inflaterInputStream(address: String, pos: Int, limit: Int): InetAddress? {
            val packetInfo = ByteArray(16)
            var getCount = 0
            var promoteSpinner = -1
            var pnReuseCount = -1
            var packetSize = pos
            while (packetSize < limit) {
                // A ninth group, or any group after 16 bytes are filled, is rejected.
                if (getCount == 16) return null
                val dubbedtitle = packetSize + 2
                if (dubbedtitle <= limit && address.startsWith("::", packetSize, false)) {
                    // A second "::" is rejected, because only one run may be compressed.
                    if (promoteSpinner != -1) return null
                    // "::" reserves one zero group here, and any further zero groups are inserted
                    // during expansion at the end.
                    getCount += 2
                    promoteSpinner = getCount
                    if (dubbedtitle == limit) break
                    pnReuseCount = dubbedtitle
                } else {
                    // Every group except the first must be preceded by ':', unless a '.' shows
                    // that the last group was really the start of a dotted IPv4 tail.
                    if (getCount != 0) {
                        if (!address.startsWith(":", packetSize, false)) {
                            if (address.startsWith(".", packetSize, false)) {
                                // Trailing IPv4 part: it replaces the last group that was just read.
                                val someErrors = getCount - 2
                                // Writing restarts at the bytes of the group just read, which is
                                // parsed again as decimal starting at pnReuseCount.
                                var authorized = someErrors
                                var errorList = 0
                                ipv4@ while (true) {
                                    if (pnReuseCount < limit) {
                                        // A full buffer means there is no room for the IPv4 tail,
                                        // so errorList stays 0 and the method returns null.
                                        if (authorized == 16) break
                                        if (authorized != someErrors) {
                                            if (address[pnReuseCount] != '.') break
                                            pnReuseCount++
                                        }
                                        var arity = 0
                                        var mState = pnReuseCount
                                        while (mState < limit) {
                                            val e = address[mState]
                                            if (e < '0' || e > '9') break
                                            // A digit after a leading zero ends the parse, so
                                            // octets such as "01" are rejected.
                                            if (arity == 0 && pnReuseCount != mState) break@ipv4
                                            arity = arity * 10 + (e - '0')
                                            // Octets above 255 also ends the parse with a null
                                            // result.
                                            if (arity > 255) break@ipv4
                                            mState++
                                        }
                                        // An empty octet, as in "1..2", stops the loop without
                                        // success.
                                        if (mState - pnReuseCount == 0) break
                                        packetInfo[authorized] = arity.toByte()
                                        authorized++
                                        pnReuseCount = mState
                                    } else {
                                        // The tail is accepted only when the input ends after
                                        // exactly four octets.
                                        if (authorized == someErrors + 4) errorList = 1
                                        break
                                    }
                                }
                                if (errorList == 0) return null
                                // Four bytes were written from getCount - 2, so the net gain is 2
                                // bytes. The tail must be the end of the text, so the main loop
                                // stops here.
                                getCount += 2
                                break
                            }
                            return null
                        }
                        // Steps past the ':' separator so that the group starts after it.
                        packetSize++
                    }
                    pnReuseCount = packetSize
                }
                packetSize = pnReuseCount
                var i = 0
                while (packetSize < limit) {
                    val o = address[packetSize].parseHexDigit()
                    if (o == -1) break
                    i = (i shl 4) + o
                    packetSize++
                }
                val clampedEndIndex = packetSize - pnReuseCount
                // A group needs one to four hex digits. "12345" or an empty group between colons
                // fails here.
                if (clampedEndIndex == 0 || clampedEndIndex > 4) return null
                packetInfo[getCount++] = (i ushr 8 and 255).toByte()
                packetInfo[getCount++] = (i and 255).toByte()
            }
            // Without "::" the text must have filled all 16 bytes, so short input is rejected.
            if (getCount != 16) {
                if (promoteSpinner == -1) return null
                // Expand "::" by moving the groups after it to the end and zero-filling the gap.
                val doodad = getCount - promoteSpinner
                System.arraycopy(packetInfo, promoteSpinner, packetInfo, 16 - doodad, doodad)
                // Example: "1::2" writes 0001 at bytes 0-1 and 0002 at bytes 4-5, with
                // promoteSpinner = 4. The copy moves 0002 to bytes 14-15 and the fill zeroes bytes
                // 4 to 13.
                Arrays.fill(packetInfo, promoteSpinner, 16 - getCount + promoteSpinner, 0.toByte())
            }
            // With 16 bytes, getByAddress does no name lookup. An IPv4-mapped address comes back
            // as a 4-byte Inet4Address.
            return InetAddress.getByAddress(packetInfo)
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        public fun ensureActive(context: CoroutineContext) {
            val alertFragment = context[Job]
            // A Job that has completed normally is also inactive, so this throws for it too. A
            // context without a Job never throws.
            if (alertFragment != null && !alertFragment.isActive) {
                throw alertFragment.getCancellationException()
            }
        }

        /**
         * An empty collection gives 0..-1, which is an empty range.
         */
        @JvmStatic
        fun indicesOf(nodes: Collection<*>): IntRange = IntRange(0, nodes.size - 1)

        /**
         * An empty list gives -1.
         */
        @JvmStatic
        public fun lastIndexOf(nodes: List<*>): Int = nodes.size - 1

        /**
         * Follows the first supertype that is a class or enum class, skipping Any, until a class
         * whose static scope is a LazyJavaStaticClassScope is found. The result is null when the
         * chain ends without one.
         */
        @JvmStatic
        fun getSuperclassOf(getElementExported: ClassDescriptor): LazyJavaStaticClassScope? {
            var superClass: ClassDescriptor? = null
            for (supertype in getElementExported.defaultType.constructor.supertypes) {
                if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) continue
                val classifier = supertype.constructor.declarationDescriptor
                if (DescriptorUtils.isClass(classifier) || DescriptorUtils.isEnumClass(classifier)) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
            if (superClass == null) return null
            val staticScope = superClass.staticScope
            return staticScope as? LazyJavaStaticClassScope ?: getSuperclassOf(superClass)
        }

        @JvmStatic
        public fun isActiveJob(context: CoroutineContext): Boolean {
            val alertFragment = context[Job]
            return alertFragment != null && alertFragment.isActive
        }

        @JvmStatic
        public fun isGetsocknameError(assertionError: AssertionError): Boolean {
            // The result is true only when the error has a cause and its message contains the
            // text, with case respected.
            return if (assertionError.cause != null) {
                val message = assertionError.message
                (message != null) && message.contains("getsockname failed", false)
            } else false
        }

        @JvmStatic
        public fun <T> lazyOf(autoDispose: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            // Each LazyThreadSafetyMode maps to its own implementation. The when has no else
            // branch because it covers all three enum values.
            return when (autoDispose) {
                LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
                LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
                LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
            }
        }

        @JvmStatic
        public fun <T> synchronizedLazy(initializer: () -> T): SynchronizedLazyImpl<T> = SynchronizedLazyImpl(initializer)

        @JvmStatic
        public fun listBuilder(listOf: Any?): List<Any?> {
            // The list holds exactly one element, which may be null, and it cannot be modified.
            return Collections.singletonList(listOf)
        }

        /**
         * A non-empty vararg is wrapped by asList, which gives a list view over the array without
         * copying it.
         */
        @JvmStatic
        public fun toDTO(vararg elements: Any?): List<Any?> = if (elements.size > 0) elements.asList() else EmptyList

        /**
         * null gives the shared empty list. Any other value gives a one-element list.
         */
        @JvmStatic
        public fun listOfNotNull(i: Any?): List<Any?> = if (i != null) listBuilder(i) else EmptyList

        @JvmStatic
        public fun mutableListOf(vararg elements: Any?): ArrayList<Any?> = if (elements.isEmpty()) ArrayList() else ArrayList(ArrayAsCollection(elements, true))

        @JvmStatic
        public fun optimizeReadOnlyList(info: List<Any?>): List<Any?> {
            // Lists with zero or one element are replaced with compact read-only forms. Larger
            // lists are returned as the same instance.
            return when (info.size) {
                0 -> EmptyList
                1 -> listBuilder(info[0])
                else -> info
            }
        }

        @JvmStatic
        fun updateParentOffset(view: View, state: MaterialShapeDrawable) {
            // The code runs only when state.b.b is non-null and its flag a is set.
            val mParentState = state.b.b
            if (mParentState != null && mParentState.a) {
                var parent = view.parent
                var testData = 0f
                // Sum the elevation of all ancestor views.
                while (parent is View) {
                    // The loop stops at the first ancestor that is not a View, such as the root's
                    // view parent.
                    testData += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                val drawableState = state.b
                // The stored value is updated and t() is called only when the sum has changed, so
                // calling again on an unchanged hierarchy does nothing further.
                if (drawableState.m != testData) {
                    drawableState.m = testData
                    state.t()
                }
            }
        }

        @JvmStatic
        public fun insetOffset(playerID: Float, view: Long): Long {
            // Both values read from view are reduced by playerID and clamped at zero. For example,
            // values 10 and 3 with playerID 5 become 5 and 0, and those are passed to m_2.b.
            val cuLeftOver = Math.max(0f, Radius.x(view) - playerID)
            val touchY = Math.max(0f, Radius.y(view) - playerID)
            return m_2.b(cuLeftOver, touchY)
        }
    }

}

/*
 * Collects shared helpers in one companion object: styled-attribute index arrays, empty-array
 * constants, bridges between i0_2 observables and flows, binary searches over sorted int and long
 * arrays, a composer-remembered three-color f0.a0_2, and helpers that run a database Callable
 * either inline or on a dispatcher. Each companion function takes everything it needs as arguments
 * and keeps no state between calls. asFlow registers its observer on the main dispatcher and
 * unregisters it there once collection ends for any reason. i and j take a dispatcher from the
 * caller's coroutine context first and fall back to one derived from the database.
 */
package androidx.lifecycle

import android.os.CancellationSignal
import com.braze.R
import com.google.android.gms.internal.ads.am1
import com.google.android.gms.internal.ads.aq0
import com.google.android.gms.internal.ads.df0
import com.google.android.gms.internal.ads.xg0
import com.google.android.gms.internal.ads.xi0
import com.google.android.gms.internal.ads.y8_2
import com.google.android.gms.internal.measurement.da
import fg.g1_2
import fg.j1_2
import fg.l1_2
import fg.u1
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

public open class n_2 : aq0, z9.d1_2 {

    /**
     * Converts the value from L() with toInt() and boxes it, because the overridden signature
     * returns Any.
     */
    override fun zza_2(): Any = da.c.zza_3().L().toInt()

    /**
     * The cast throws when remoteBridge is null or is any other type, so callers must pass an
     * h8.p_2.a_2.
     */
    override fun c(remoteBridge: Any?) {
        (remoteBridge as h8.p_2.a_2).b()
    }

    /**
     * Only erasedUpperBound is used; the other three arguments are ignored and the bound is always
     * returned with OUT_VARIANCE.
     */
    public open fun g(
        typeParameter: pe.w0_2?,
        typeAttr: fg.y_2,
        typeParameterUpperBoundEraser: g1_2,
        erasedUpperBound: fg.f0_2,
    ): j1_2 = l1_2(erasedUpperBound, u1.OUT_VARIANCE)

    /**
     * JvmField exposes each value as a static field, so Java callers read it without going through
     * the companion instance.
     */
    public companion object {
        @JvmField
        public val b: xi0 = xi0(0)

        @JvmField
        public val c: xg0 = xg0(1)

        // d and o are two separate n_2 instances, so identity checks between them are false.
        @JvmField
        public val d: n_2 = n_2()

        @JvmField
        public val e: df0 = df0(1)

        @JvmField
        public val f: am1 = am1(0)

        // When an array like this is passed to obtainStyledAttributes, each value is read back by
        // its position here, so reordering entries shifts every index that reads them.
        @JvmField
        public val g: IntArray = intArrayOf(
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
            com.braze.ui.R.attr.lStar,
        )

        @JvmField
        public val h: IntArray = intArrayOf(
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, com.braze.ui.R.attr.fontProviderSystemFontFamily,
        )

        @JvmField
        public val i: IntArray = intArrayOf(
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
            R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex,
        )

        @JvmField
        public val j: IntArray = intArrayOf(
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY,
        )

        @JvmField
        public val k: IntArray = intArrayOf(android.R.attr.color, android.R.attr.offset)

        // Mixes framework and library attribute ids; as above, position in this array is the
        // lookup index.
        @JvmField
        public val l: IntArray = intArrayOf(
            android.R.attr.colorBackground, android.R.attr.fontFamily,
            com.appsflyer.R.attr.colorError, com.selvitix.android.R.attr.colorOnBackground,
            com.selvitix.android.R.attr.colorOnError, com.selvitix.android.R.attr.colorOnPrimary,
            com.selvitix.android.R.attr.colorOnSecondary, com.selvitix.android.R.attr.colorOnSurface,
            com.appsflyer.R.attr.colorPrimary, com.selvitix.android.R.attr.colorPrimaryVariant,
            com.selvitix.android.R.attr.colorSecondary, com.selvitix.android.R.attr.colorSecondaryVariant,
            com.selvitix.android.R.attr.colorSurface, com.appsflyer.R.attr.fontFamily,
            com.appsflyer.R.attr.isLightTheme, com.selvitix.android.R.attr.isMaterialTheme,
            com.selvitix.android.R.attr.shapeAppearanceLargeComponent,
            com.selvitix.android.R.attr.shapeAppearanceMediumComponent,
            com.selvitix.android.R.attr.shapeAppearanceSmallComponent,
            com.selvitix.android.R.attr.textAppearanceBody1, com.selvitix.android.R.attr.textAppearanceBody2,
            com.selvitix.android.R.attr.textAppearanceButton, com.selvitix.android.R.attr.textAppearanceCaption,
            com.selvitix.android.R.attr.textAppearanceHeadline1,
            com.selvitix.android.R.attr.textAppearanceHeadline2,
            com.selvitix.android.R.attr.textAppearanceHeadline3,
            com.selvitix.android.R.attr.textAppearanceHeadline4,
            com.selvitix.android.R.attr.textAppearanceHeadline5,
            com.selvitix.android.R.attr.textAppearanceHeadline6, com.selvitix.android.R.attr.textAppearanceOverline,
            com.selvitix.android.R.attr.textAppearanceSubtitle1,
            com.selvitix.android.R.attr.textAppearanceSubtitle2,
        )

        // A zero-length array cannot be modified, so one shared instance can be returned wherever
        // an empty result is needed.
        @JvmField
        public val m: IntArray = IntArray(0)

        @JvmField
        public val n: Array<Any?> = arrayOfNulls<Any>(0)

        @JvmField
        public val o: n_2 = n_2()

        // The flow is cold: every collection creates its own channel and observer, so two
        // collectors mean two registrations on liveData.
        @JvmStatic
        public fun <T> asFlow(liveData: i0_2<T>): Flow<T> = flow {
            // conflated channel: only the newest value is kept until it is collected
            val channel = Channel<T>(Channel.CONFLATED)
            // Runs on the thread that delivers the update; with a conflated channel a slow
            // collector sees only the newest value.
            val observer = j0_2<T> { value ->
                channel.offer(value)
            }
            // Registration runs on the main dispatcher; immediate skips a redispatch when the
            // collector is already on that thread.
            withContext(Dispatchers.Main.immediate) {
                liveData.f(observer)
            }
            // The channel is never closed, so this loop ends only through cancellation or an
            // exception, and finally runs in both cases.
            try {
                // collect the channel which will have the updates.
                for (value in channel) {
                    emit(value)
                }
            } finally {
                // clean up the subscription onto live data
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    liveData.j(observer)
                }
            }
        }

        // Values reach the returned i through a() inside its block; timeoutInMs defaults to 5000
        // and is passed straight to i.
        @JvmStatic
        public fun <T> asLiveData(
            flow: Flow<T>,
            context: CoroutineContext = EmptyCoroutineContext,
            timeoutInMs: Long = 5000L,
        ): androidx.lifecycle.i<T> =
            androidx.lifecycle.i<T>(context, timeoutInMs) {
                flow.collect { value -> a(value) }
            }

        /**
         * Binary search over the first [size] entries of [array]; returns the index of [value]
         * or the inverted insertion point.
         */
        @JvmStatic
        public fun d(size: Int, value: Int, array: IntArray): Int {
            // Only indices 0 to size - 1 are searched, and they must be sorted ascending; with
            // duplicates any matching index may be returned.
            var high = size - 1
            var low = 0
            while (low <= high) {
                // ushr keeps the midpoint correct even when low + high overflows into the sign
                // bit.
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue <= value) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            // Example: array [2, 4, 6], size 3, value 5 gives mid 1 (4 < 5, low 2), then mid 2 (6
            // > 5, high 1), and returns inv(2) = -3; applying inv again yields insertion point 2.
            return low.inv()
        }

        /**
         * Binary search over the first [size] entries of [array]; returns the index of [value]
         * or the inverted insertion point.
         */
        @JvmStatic
        public fun e(array: LongArray, size: Int, value: Long): Int {
            // Same search as d for longs; note that the argument order differs.
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue <= value) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return low.inv()
        }

        /**
         * Remembers an f0.a0_2 built from three colors. Colors whose bit is set in [defaults]
         * are taken from the f0.o read through [composer].
         */
        @JvmStatic
        public fun f(color: Long, mediumAlphaColor: Long, composer: i0.h_2, defaults: Int): f0.a0_2 {
            // Opens a group that the second of the two s() calls at the end closes.
            composer.c(1370708026)
            var firstColor = color
            // Example: defaults 5 sets bits 1 and 4, so the first and third colors come from the
            // f0.o while the second stays as passed in.
            if ((defaults and 1) != 0) {
                firstColor = (composer.g(f0.p_2.a_5) as f0.o).g()
            }
            var secondColor = mediumAlphaColor
            if ((defaults and 2) != 0) {
                secondColor = z0.r_2.b((composer.g(f0.p_2.a_5) as f0.o).e(), 0.6F)
            }
            val lowAlphaColor: Long
            // Without bit 4 the third color is always 0L, since no parameter supplies it.
            if ((defaults and 4) != 0) {
                val baseColor = (composer.g(f0.p_2.a_5) as f0.o).e()
                androidx.activity.p_2.k(composer)
                lowAlphaColor = z0.r_2.b(baseColor, 0.38F)
            } else {
                lowAlphaColor = 0L
            }
            val firstKey = z0.r_2(firstColor)
            val secondKey = z0.r_2(secondColor)
            val thirdKey = z0.r_2(lowAlphaColor)
            composer.c(1618982084)
            // The non-short-circuit or makes all three u() calls run on every pass, not only until
            // the first change.
            val changed = composer.u(firstKey) or composer.u(secondKey) or composer.u(thirdKey)
            var remembered = composer.d()
            // Rebuilds when any key changed or when the slot still holds the empty marker
            // i0.h_2.a_2.a; otherwise the stored instance is reused.
            if (changed || remembered === i0.h_2.a_2.a) {
                remembered = f0.a0_2(firstColor, secondColor, lowAlphaColor)
                composer.r(remembered)
            }
            // Closes the inner group opened with 1618982084; the next s() closes the outer one,
            // mirroring the order of the c() calls.
            composer.s()
            val result = remembered as f0.a0_2
            composer.s()
            return result
        }

        /**
         * Wraps the e4.h_2 block for [tableNames] and [callable] in a flow; its first argument is false.
         */
        @JvmStatic
        public fun <R> h(
            db: e4.z_2,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): kotlinx.coroutines.flow.m0_2<R> =
            kotlinx.coroutines.flow.m0_2(e4.h_2(false, db, tableNames, callable, null))

        /**
         * Calls the [callable] directly when db.l() and db.i() both hold, otherwise on a
         * database dispatcher, and returns its result. Cancelling the caller cancels
         * [cancellationSignal] and the launched job.
         *
         * @throws kotlinx.coroutines.CancellationException if the [coroutineContext] is cancelled
         * before the [callable] completes.
         */
        @JvmStatic
        public suspend fun <R> i(
            db: e4.z_2,
            cancellationSignal: CancellationSignal,
            callable: Callable<R>,
        ): R =
            if (db.l() && db.i()) {
                // Runs on the caller's thread and blocks it until call() returns.
                callable.call()
            } else {
                // Use the dispatcher of the context's e4.l0_2 element when set, else the database's.
                val dispatcher = coroutineContext[e4.l0_2.e]?.c ?: y8_2.n(db)
                // Suspends until the launched job resumes the continuation with the result or the
                // error.
                suspendCancellableCoroutine { continuation ->
                    val job = GlobalScope.launch(dispatcher) {
                        try {
                            continuation.resume(callable.call())
                        } catch (e: Throwable) {
                            // Any Throwable from call() is passed to the suspended caller rather
                            // than left in the GlobalScope job.
                            continuation.resumeWithException(e)
                        }
                    }
                    // Cancelling the signal lets a call() that is still running see the
                    // cancellation; the job is cancelled as well in case it has not started yet.
                    continuation.invokeOnCancellation {
                        cancellationSignal.cancel()
                        job.cancel()
                    }
                }
            }

        /**
         * Calls the [callable] directly when db.l() and db.i() both hold, otherwise on a
         * database dispatcher, and returns its result.
         *
         * @throws kotlinx.coroutines.CancellationException if the [coroutineContext] is cancelled
         * before the [callable] completes.
         */
        @JvmStatic
        public suspend fun <R> j(
            db: e4.z_2,
            callable: Callable<R>,
        ): R {
            return if (db.l() && db.i()) {
                callable.call()
            } else {
                // Use the dispatcher of the context's e4.l0_2 element when set, else the database's.
                val dispatcher = coroutineContext[e4.l0_2.e]?.c ?: y8_2.o(db)
                // No signal is passed in, so a call() that is already running continues until it
                // returns; withContext then throws CancellationException if the caller was
                // cancelled meanwhile.
                withContext(dispatcher) {
                    callable.call()
                }
            }
        }
    }
}

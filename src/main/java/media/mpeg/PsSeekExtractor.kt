/*
 * Two untyped fields hold whatever the chosen constructor stores, and each method casts them, so a
 * method works only after the constructor that sets the types it expects; otherwise it throws
 * ClassCastException. The override a scans a window of at most 20000 from the input's position for
 * the value 442, converts each time value it reads through adjuster, and returns an os2 chosen
 * from how that time compares with the requested time. findClass resolves a Java class model to a
 * ResolvedClass, either through its outer class or through the PackageFragmentProvider held in
 * adjuster. x passes m91.f to the buffer.
 */
package media.mpeg

import cache.ResolverCache
import com.google.android.gms.internal.ads.g5_2
import com.google.android.gms.internal.ads.h5_2
import com.google.android.gms.internal.ads.m91
import com.google.android.gms.internal.ads.n31
import com.google.android.gms.internal.ads.os2
import com.google.android.gms.internal.ads.p92
import com.google.android.gms.internal.ads.ps2
import com.google.android.gms.internal.ads.ss2
import com.google.android.gms.internal.ads.x71
import descriptors.ResolvedClass
import javamodel.JavaClassModel
import kotlin.math.min
import labels.LabelledTarget
import loader.PackageFragmentProvider
import lookup.LookupSource
import primary.PrimaryPart
import secondary.SecondaryPart

class PsSeekExtractor : ps2 {
    var buffer: Any? = null
    var adjuster: Any? = null

    /**
     * The only constructor findClass can work with, since findClass casts adjuster to
     * PackageFragmentProvider.
     */
    constructor(provider: PackageFragmentProvider) {
        adjuster = provider
        buffer = ResolverCache.EMPTY
    }

    constructor()

    constructor(ignored: Int)

    constructor(first: PrimaryPart, second: SecondaryPart) {
        buffer = first
        adjuster = second
    }

    /**
     * Sets the n31 buffer and x71 adjuster that a and x cast to.
     */
    constructor(adjuster: x71) {
        this.adjuster = adjuster
        buffer = n31()
    }

    constructor(target: LabelledTarget, label: String) {
        buffer = target
        adjuster = label
    }

    /**
     * The order is crossed: first goes to adjuster and second to buffer.
     */
    constructor(first: ByteArray, second: ByteArray) {
        adjuster = p92.a(first)
        buffer = p92.a(second)
    }

    companion object {
        @JvmStatic
        fun createDefault(): PsSeekExtractor {
            // Stores a PrimaryPart in buffer and a SecondaryPart in adjuster.
            return PsSeekExtractor(PrimaryPart(), SecondaryPart())
        }
    }

    override fun a(input: ss2, timeUs: Long): os2 {
        val startPosition = input.d
        // Caps the window at the lesser of 20000 and what lies between input.d and input.c; for
        // example, input.c 15000 with input.d 5000 gives 10000.
        val limit = min(20000L, input.c - startPosition)
        (buffer as n31).b(limit.toInt())
        input.i((buffer as n31).a, 0, limit.toInt(), false)
        val buffer = this.buffer as n31
        var previousStartCode = -1
        var lastScrPosition = -1
        // -9223372036854775807 marks an unset time
        var durationUs = -9_223_372_036_854_775_807L
        while (true) {
            if (buffer.c - buffer.b < 4) {
                // At the end of the window, a value of -2 with the last recorded time and the
                // offset of the last start position is returned if any time was recorded;
                // otherwise os2.d is returned.
                return if (durationUs != -9_223_372_036_854_775_807L) {
                    os2(-2, durationUs, startPosition + previousStartCode)
                } else {
                    os2.d
                }
            }
            // Anything other than 442 at this position triggers f(1) and another pass of the loop.
            if (g5_2.d(buffer.a, buffer.b) != 442) {
                buffer.f(1)
                continue
            }
            buffer.f(4)
            val scr = h5_2.a(buffer)
            if (scr != -9_223_372_036_854_775_807L) {
                val scrDurationUs = (adjuster as x71).b(scr)
                // Past the target, the first time seen yields -1 with that time, while later times
                // go back to the offset of the last recorded time at or below the target.
                if (scrDurationUs > timeUs) {
                    return if (durationUs == -9_223_372_036_854_775_807L) {
                        os2(-1, scrDurationUs, startPosition)
                    } else {
                        os2.a(startPosition + lastScrPosition)
                    }
                }
                // Because the previous check already passed, this hits only when timeUs - 100000 <
                // scrDurationUs <= timeUs; for example, target 500000 and time 450000 give 550000
                // > 500000, so the current offset is returned, whereas 350000 is recorded and
                // scanning continues.
                if (100_000L + scrDurationUs > timeUs) {
                    return os2.a(startPosition + buffer.b)
                }
                lastScrPosition = buffer.b
                durationUs = scrDurationUs
            }
            val endOfPacket = buffer.c
            // Skips to the next pack; false means the position goes to endOfPacket
            val reachedNextPack = run skipPack@{
                if (endOfPacket - buffer.b >= 10) {
                    buffer.f(9)
                    // Masking with 7 keeps the stuffing count in 0..7.
                    val stuffingLength = buffer.m() and 7
                    if (buffer.c - buffer.b >= stuffingLength) {
                        buffer.f(stuffingLength)
                        if (buffer.c - buffer.b >= 4) {
                            val nextStartCode = g5_2.d(buffer.a, buffer.b)
                            // An optional 443 block is stepped over by its read length, and if too
                            // little remains, the whole block falls back to endOfPacket.
                            if (nextStartCode == 443) {
                                buffer.f(4)
                                val pesLength = buffer.p()
                                if (buffer.c - buffer.b < pesLength) {
                                    return@skipPack false
                                }
                                buffer.f(pesLength)
                            }

                            while (true) {
                                if (buffer.c - buffer.b < 4) {
                                    return@skipPack true
                                }
                                val code = g5_2.d(buffer.a, buffer.b)
                                // Stops at 442, at 441, or at any value whose upper bits shifted
                                // right by 8 differ from 1.
                                if (code == 442 || code == 441 || code ushr 8 != 1) {
                                    return@skipPack true
                                }
                                buffer.f(4)
                                if (buffer.c - buffer.b < 2) {
                                    break
                                }
                                val packetLength = buffer.p()
                                // The min clamps the new position so a declared length never goes
                                // past buffer.c.
                                buffer.e(min(buffer.c, buffer.b + packetLength))
                            }
                        }
                    }
                }
                false
            }
            if (!reachedNextPack) {
                // Any check that fails inside skipPack sends the position to endOfPacket, so the
                // outer loop ends on its next check.
                buffer.e(endOfPacket)
            }
            previousStartCode = buffer.b
        }
    }

    /**
     * Returns null when there is no outer class and no fqName, when no package fragment exists, or
     * when no classifier is found.
     */
    fun findClass(classModel: JavaClassModel): ResolvedClass? {
        val fqName = classModel.fqName
        if (fqName != null) {
            classModel.originKind()
        }
        val outerClass = classModel.outerClass
        var result: ResolvedClass? = null
        if (outerClass != null) {
            // A nested class is resolved by first resolving its outer class recursively, then
            // looking up its name in that class's inner scope, so the package path below is never
            // used for it.
            val outerDescriptor = findClass(outerClass)
            val innerScope = outerDescriptor?.innerClassesScope
            val classifier = innerScope?.findClassifier(classModel.name, LookupSource.FROM_JAVA_LOADER)
            return classifier as? ResolvedClass
        }
        if (fqName == null) {
            return null
        }
        val provider = adjuster as PackageFragmentProvider
        // Only the first fragment of the parent package is searched.
        val packageFragment = provider.getPackageFragments(fqName.parent()).firstOrNull()
        if (packageFragment != null) {
            result = packageFragment.memberScope.javaScope.findClassByJavaClass(classModel.name, classModel)
        }
        return result
    }

    override fun x() {
        (buffer as n31).c(m91.f, 0)
    }

}

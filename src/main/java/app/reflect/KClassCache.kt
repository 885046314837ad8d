/*
 * Holds shared per-class caches and finds class objects through classCache. A hit in the cache's
 * map is returned directly, and a miss computes a new n_2 and stores it with putIfAbsent.
 */
package app.reflect

import app.reflect.c0_2
import app.reflect.c_2
import app.reflect.n_2
import java.util.concurrent.ConcurrentHashMap

object KClassCache
{
    @JvmField
    val classCache: c_2<n_2<*>> = ClassValueCache.createCache { clazz: Class<*> -> n_2(clazz) }
    @JvmField
    val packageCache: c_2<c0_2> = ClassValueCache.createCache(::c0_2)

    init
    {
        // These caches are built but never kept
        ClassValueCache.createCache { he.c_2.a(getOrCreateKotlinClass(it), false) }
        ClassValueCache.createCache { he.c_2.a(getOrCreateKotlinClass(it), true) }
        ClassValueCache.createCache { ConcurrentHashMap<Any, Any>() }
    }

    /** Returns the cached class object for jClass, creating it on first use */
    @JvmStatic
    fun <T : Any> getOrCreateKotlinClass(jClass: Class<T>): n_2<T>
    {
        val cache = classCache
        val map = cache.b
        var kClass = map[jClass]
        if (kClass == null)
        {
            kClass = cache.a.invoke(jClass)
            // If two callers miss at the same moment, both compute a value, but putIfAbsent keeps
            // the first stored one and the other caller returns it instead of its own.
            val existing = map.putIfAbsent(jClass, kClass)
            if (existing != null) kClass = existing
        }
        @Suppress("UNCHECKED_CAST")
        return kClass as n_2<T>
    }
}

/*
 * Wraps a per-class compute function in a c_2 value through createCache.
 */
package app.reflect

import app.reflect.c_2

object ClassValueCache
{
    private val HAS_CLASS_VALUE: Boolean = kotlin.runCatching { Class.forName("java.lang.ClassValue") }.isSuccess

    @JvmStatic
    fun <V> createCache(compute: (Class<*>) -> V): c_2<V> = c_2(compute)
}

package com.selvitix.utils2

import android.util.Log

/**
 * The app's one logger. Without a message it logs the calling method's name; without a tag, the
 * calling class's simple name.
 */
object Logger2 {
    @JvmField
    val debug = false

    @JvmStatic
    @JvmOverloads
    fun log(level: Char = 'd', msg: String? = null, tag: String? = null, throwable: Throwable? = null) {
        val caller = Throwable().stackTrace.firstOrNull { !it.className.startsWith(Logger2::class.java.name) }
        val priority = when (level) {
            'v' -> Log.VERBOSE
            'i' -> Log.INFO
            'w' -> Log.WARN
            'e' -> Log.ERROR
            else -> Log.DEBUG
        }
        val text = msg ?: caller?.methodName.orEmpty()
        Log.println(
            priority,
            tag ?: caller?.className?.substringAfterLast('.')?.substringBefore('$') ?: "Logger2",
            if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable),
        )
    }

    inline fun v(msg: () -> String) = log('v', msg())

    inline fun i(msg: () -> String) = log('i', msg())
}

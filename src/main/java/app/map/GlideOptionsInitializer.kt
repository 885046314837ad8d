package app.map

import com.bumptech.glide.RequestBuilder
import z5.i
import z5.l_2

/**
 * Passed as the options for every gallery thumbnail load.
 */
object GlideOptionsInitializer : (RequestBuilder<*>) -> Unit {
    override fun invoke(builder: RequestBuilder<*>) {
        builder.u(l_2.c, i())
    }
}

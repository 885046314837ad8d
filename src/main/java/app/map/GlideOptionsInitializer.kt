/*
 * Supplies a Glide request option that scales loaded images with fit-center.
 */
package app.map

import com.bumptech.glide.RequestBuilder

object GlideOptionsInitializer : (RequestBuilder<*>) -> Unit {
    override fun invoke(builder: RequestBuilder<*>) {
        builder.fitCenter()
    }
}

/*
 * Shared Glide request tweak that applies fitCenter when thumbnails load.
 */
package app.map

import com.bumptech.glide.RequestBuilder

val GlideConfigurer: (RequestBuilder<*>) -> Unit = { builder -> builder.fitCenter() }

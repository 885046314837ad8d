package app.map

import com.bumptech.glide.RequestBuilder
import z5.i
import z5.l_2

/**
 * Applied to every thumbnail request made by PhotoThumbnailAdapter.
 */
val GlideConfigurer: (RequestBuilder<*>) -> Unit = { builder -> builder.u(l_2.c, i()) }

/*
 * Turns a string resource or a Uri into an ACTION_VIEW intent and starts it. Every entry point
 * ends in openUri, which logs at error level and returns normally when no installed app can handle
 * the link.
 */
package com.selvitix.utils2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links in another app with a VIEW intent. */
object ExternalLinkHelper {
    fun open(activity: Activity, resId: Int) = openUrl(activity, resId)

    fun open(activity: Activity, uri: Uri) = openUri(activity, uri)

    fun openUrl(context: Context, resId: Int) = openUri(context, Uri.parse(context.getString(resId)))

    fun openUri(context: Context, uri: Uri) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Logger2.log('e', "openUri failed for $uri", throwable = e)
        }
    }
}

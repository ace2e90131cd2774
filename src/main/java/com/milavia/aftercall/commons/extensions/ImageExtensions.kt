/*
 * Loads images into an ImageView through Glide from a URL, a resource id or a Drawable, decoding
 * at the source's own size rather than the view's. Each variant catches exceptions thrown while
 * the request is built, prints the stack trace and logs a warning tagged with the view's tag name.
 * Failures during the asynchronous load itself are left to Glide.
 */
package com.milavia.aftercall.commons.extensions

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.presentation.commons.extensions.getTagName

/**
 * Only this URL variant center-crops the image.
 */
fun ImageView.loadImage(url: String?) {
    try {
        Glide
            .with(context)
            .load(url)
            .centerCrop()
            .override(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            )
            .into(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error loadImage $url error ${Unit}",
            "${this.getTagName()}"
        )
    }
}

fun ImageView.loadImage(resourceId: Int?) {
    try {
        Glide
            .with(context)
            .load(resourceId)
            .override(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            )
            .into(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error loadImage resource $resourceId error ${Unit}",
            "${this.getTagName()}"
        )
    }
}

fun ImageView.loadImage(drawable: android.graphics.drawable.Drawable?) {
    try {
        Glide
            .with(context)
            .load(drawable)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .override(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            )
            .into(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error loadImage drawable $drawable error ${Unit}",
            "${this.getTagName()}"
        )
    }
}

/**
 * Same as the Drawable variant, but the request is bound to the given context instead of the
 * view's own, so Glide ties the load to that context's lifecycle.
 */
fun ImageView.loadImage(context: Context, drawable: android.graphics.drawable.Drawable?) {
    try {
        Glide
            .with(context)
            .load(drawable)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .override(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            )
            .into(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ACLogger.logWarning(
            "Error loadImage drawable $drawable error ${Unit}",
            "${this.getTagName()}"
        )
    }
}

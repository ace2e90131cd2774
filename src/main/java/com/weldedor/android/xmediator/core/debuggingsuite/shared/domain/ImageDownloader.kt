/*
 * Contract for loading an image by URL as a flow of bitmaps or, given a context, drawables;
 * emissions may be null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.Flow

internal interface ImageDownloader {
    fun getImage(url: String): Flow<Bitmap?>

    fun getImageDrawable(url: String, context: Context): Flow<Drawable?>
}

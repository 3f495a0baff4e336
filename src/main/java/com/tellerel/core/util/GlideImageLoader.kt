/*
 * Provides the ImageEngine used for photo picking through Glide. A single shared instance, created
 * under a lock on first access, loads GIFs, still photos and bitmaps, and each method returns
 * quietly when a required argument is null.
 */
package com.tellerel.core.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine
import java.util.concurrent.ExecutionException

class GlideImageLoader private constructor() : ImageEngine {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlideImageLoader() }
    }

    override fun loadGif(
        context: Context?,
        uri: Uri?,
        imageView: ImageView?
    ) {
        if (context == null || uri == null || imageView == null) return
        Glide.with(context)
            .asGif()
            .load(uri)
            .into(imageView)
    }

    override fun loadPhoto(context: Context?, uri: Uri?, imageView: ImageView?) {
        if (context == null || uri == null || imageView == null) return
        Glide.with(context)
            .load(uri)
            .into(imageView)
    }

    /**
     * asBitmap decodes only the first frame, so a GIF shows as a still image.
     */
    override fun loadGifAsBitmap(context: Context?, uri: Uri?, iv: ImageView?) {
        if (context == null || uri == null || iv == null) return
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .into(iv)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getCacheBitmap(
        context: Context?,
        uri: Uri?,
        width: Int,
        height: Int
    ): Bitmap? {
        // submit().get() blocks until the bitmap is decoded at width by height, so Glide requires
        // this call to run off the main thread; a load failure comes out as ExecutionException.
        if (context == null || uri == null) return null
        return Glide.with(context)
            .asBitmap()
            .load(uri)
            .submit(width, height)
            .get()
    }

}

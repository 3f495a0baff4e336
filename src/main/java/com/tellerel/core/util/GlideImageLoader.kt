package com.tellerel.core.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.f.a
import java.util.concurrent.ExecutionException

class GlideImageLoader private constructor() : a {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GlideImageLoader() }
    }

    override fun b(
        context: Context?,
        uri: Uri?,
        imageView: ImageView?
    ) {
        // A null argument is a silent no-op here.
        if (context == null || uri == null || imageView == null) return
        Glide.D(context)
            .z()
            .load(uri)
            .into(imageView)
    }

    override fun c(context: Context?, uri: Uri?, imageView: ImageView?) {
        if (context == null || uri == null || imageView == null) return
        Glide.D(context)
            .load(uri)
            .into(imageView)
    }

    override fun d(context: Context?, uri: Uri?, iv: ImageView?) {
        if (context == null || uri == null || iv == null) return
        Glide.D(context)
            .w()
            .load(uri)
            .into(iv)
    }

    /**
     * get() blocks until the load finishes, so this must not run on the main thread.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun a(
        context: Context?,
        uri: Uri?,
        width: Int,
        height: Int
    ): Bitmap? {
        // A null context or uri returns null instead of loading.
        if (context == null || uri == null) return null
        return Glide.D(context)
            .w()
            .load(uri)
            .z1(width, height)
            .get()
    }

}

/*
 * Adds two data-binding attributes: imageUrl loads a URL into an ImageView with Glide, and text
 * sets a TextView's text.
 */
package com.tellerel.core.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.tellerel.core.R

object BindingAdapters {
    @BindingAdapter("imageUrl")
    @JvmStatic
    fun bindImageUrl(imageView: ImageView, imageUrl: String?) {
        // The same placeholder drawable shows while loading and when the load fails, a null URL
        // included.
        Glide.with(imageView.context)
            .load(imageUrl)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(imageView)
    }

    @BindingAdapter("text")
    @JvmStatic
    fun bindText(textView: TextView, text: String?) {
        textView.setText(text)
    }
}

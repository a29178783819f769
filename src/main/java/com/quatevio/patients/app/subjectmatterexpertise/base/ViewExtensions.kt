/*
 * Adds an ImageView shortcut that loads an image URL through Glide.
 */
package com.quatevio.patients.app.subjectmatterexpertise.base

import android.widget.ImageView

import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).into(this)
}

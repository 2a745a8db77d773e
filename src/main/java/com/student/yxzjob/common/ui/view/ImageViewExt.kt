package com.student.yxzjob.common.ui.view

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

// Image loading for the yxz screens (Glide). A model is a URL or a drawable resource id.

/** Loads a drawable resource as it is. */
fun ImageView.loadDraw(resId: Int) {
    Glide.with(this).load(resId).into(this)
}

/** Loads the model cropped to a circle. */
fun ImageView.loadCircle(model: Any) {
    Glide.with(this).load(model).transform(CircleCrop()).into(this)
}

/** Loads the model centre-cropped with rounded corners of corner px. */
fun ImageView.loadCorner(model: Any?, corner: Int) {
    Glide.with(this).load(model).transform(CenterCrop(), RoundedCorners(corner)).into(this)
}

/** Like loadCorner; errRes is shown when url is null or fails to load. */
fun ImageView.loadCornerErr(url: String?, corner: Int, errRes: Int) {
    Glide.with(this).load(url).error(errRes).transform(CenterCrop(), RoundedCorners(corner)).into(this)
}

// The same two loaders called with the view as first argument.
@JvmName("loadCornerOf")
fun loadCorner(view: ImageView, model: Any?, corner: Int) = view.loadCorner(model, corner)

@JvmName("loadCornerErrOf")
fun loadCornerErr(view: ImageView, url: String?, corner: Int, errRes: Int) = view.loadCornerErr(url, corner, errRes)

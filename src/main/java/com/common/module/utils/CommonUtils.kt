package com.common.module.utils

import android.content.Context

/** The screen's size in pixels, read once when the application starts. */
var SCREEN_WIDTH: Int = 0
var SCREEN_HEIGHT: Int = 0

fun setBaseWindowDimensions(context: Context) {
    val metrics = context.resources.displayMetrics
    SCREEN_WIDTH = metrics.widthPixels
    SCREEN_HEIGHT = metrics.heightPixels
}

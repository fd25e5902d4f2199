/*
 * Builds a circular progress drawable tinted with the progressbar color resource and returns it
 * already started, so callers receive a spinner that is animating.
 */
package com.calvitia.app_template.utils

import android.content.Context

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.calvitia.ui.R

object GlideUtils {
    fun getCircularProgressDrawable(context: Context): CircularProgressDrawable {
        val circularProgressDrawable =  CircularProgressDrawable(context)
        // Passing null as the theme reads the color resource without applying theme attributes.
        circularProgressDrawable.setColorSchemeColors(context.resources.getColor(
            R.color.progressbar,
            null
        ))
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        return circularProgressDrawable
    }
}

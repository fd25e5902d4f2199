/*
 * Describes the running OS, defaulting to Android with its release name and SDK level.
 */
package com.calvitia.locshare.data.models.location

import android.os.Build

data class OS(
        val type: String = "Android",
        val name: String = Build.VERSION.RELEASE,
        val versionNumber: Int = Build.VERSION.SDK_INT
)

/*
 * Describes the current device as manufacturer plus model, together with its OS details.
 */
package com.calvitia.locshare.data.models.location

import android.os.Build

class Device {
    val name: String = Build.MANUFACTURER + " " + Build.MODEL
    val os = OS()
}

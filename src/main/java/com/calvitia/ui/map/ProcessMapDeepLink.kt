package com.calvitia.ui.map

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.ui.CalvitiaMapUiApiProvider

class ProcessMapDeepLink {
    companion object {

        /**
         * Executes the deeplink.
         * @param activity FragmentActivity
         * @param containerViewId int container id where to add deeplinkLauncherFragment
         * @param deeplinkUri deeplink Uri
         */
        fun executeDeepLink(activity: FragmentActivity, containerViewId: Int, deeplinkUri: Uri) {
            // Throws IllegalStateException before any fragment transaction if the activity lacks
            // the provider interface.
            check(activity is CalvitiaMapUiApiProvider) { "activity must implement ${CalvitiaMapUiApiProvider::class.java}" }
            val ft = activity.supportFragmentManager.beginTransaction()
            // Replace removes any fragment already in the container, so a new deeplink supersedes
            // an earlier launcher.
            ft.replace(containerViewId, DeeplinkLauncherFragment.newInstance(deeplinkUri))
            ft.commit()
        }

        /**
         * Tells if this deeplink can be processed by MapSDK
         * @param uri Uri deeplink uri
         * @return boolean
         */
        fun isCalvitiaSupportedDeeplink(uri: Uri?): Boolean {
            uri ?: return false
            return try {
                // A null featurePath or any parse error throws and is caught, giving false.
                DeeplinkData(uri).featurePath!!.startsWith("/map")
            } catch (e: Exception) {
                false
            }
        }
    }

}

/*
 * Builds the in-app bar on demand. The first shown entry adds a vertical LinearLayout to the
 * holder view, and each entry becomes a row in it, keyed by id in rows. Every view change is
 * posted to the main looper, so show and remove can be called from any thread and take effect in
 * call order. Listeners are told of each showing and each click.
 */
package com.calvitia.inapp_notification

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shows in-app notifications as rows (icon, title, subtitle) in the container view the app hands
 * it. A click on a row goes to the listeners; non-sticky auto-dismissing rows leave after
 * [AUTO_DISMISS_MS].
 */
class CalvitiaInAppNotificationsApi(
    private val supportFragmentManager: FragmentManager,
    private val inAppNotificationHolderView: ViewGroup?
) : InAppNotificationsApi {

    /**
     * Copy-on-write, so listeners can be added or removed from any thread, even while a callback
     * loop is running.
     */
    private val listeners = CopyOnWriteArrayList<InAppNotificationsApi.Listener>()
    /**
     * Touched only inside main-thread posts; it holds at most one row per notification id.
     */
    private val rows = LinkedHashMap<String, View>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created on the first show and reused afterwards; it stays null while the holder view is
     * null.
     */
    private var column: LinearLayout? = null

    override fun showInInAppNotificationBar(inAppNotification: InAppNotification, sticky: Boolean) {
        handler.post {
            // Without a holder view, nothing is shown and no listener is told.
            val holder = inAppNotificationHolderView ?: return@post
            val list = column ?: LinearLayout(holder.context).also {
                it.orientation = LinearLayout.VERTICAL
                holder.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                column = it
            }
            // A row with the same id is removed first, so showing an id again replaces its row and
            // moves it to the bottom.
            rows.remove(inAppNotification.id)?.let { list.removeView(it) }
            val row = createRow(list, inAppNotification)
            list.addView(row)
            rows[inAppNotification.id] = row
            // onViewed fires on every show, replacements included.
            listeners.forEach { it.onViewed(inAppNotification) }
            // Sticky entries, and entries whose autoDismiss is false, stay until
            // removeFromInAppNotificationBar is called. Other entries are removed by id
            // AUTO_DISMISS_MS, that is 8000 ms, later.
            if (!sticky && inAppNotification.autoDismiss()) {
                handler.postDelayed({ removeFromInAppNotificationBar(inAppNotification.id) }, AUTO_DISMISS_MS)
            }
        }
    }

    private fun createRow(parent: ViewGroup, notification: InAppNotification): View {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val icon = ImageView(context)
        // A resource of 0 means no drawable, and the icon stays empty.
        if (notification.fallbackLogoDrawableResource != 0) icon.setImageResource(notification.fallbackLogoDrawableResource)
        row.addView(icon)
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.addView(TextView(context).also { it.text = notification.title })
        texts.addView(TextView(context).also { it.text = notification.subtitle })
        row.addView(texts)
        // Clicks pass the notification object the row was built from.
        row.setOnClickListener { listeners.forEach { it.onInAppNotificationClick(notification) } }
        return row
    }

    override fun removeFromInAppNotificationBar(notificationId: String) {
        handler.post {
            // An unknown or already removed id does nothing.
            rows.remove(notificationId)?.let { column?.removeView(it) }
        }
    }

    override fun getFragmentManager(): FragmentManager = supportFragmentManager

    override fun addViewAndClickListener(listener: InAppNotificationsApi.Listener) {
        // Adding the same listener twice keeps one entry, so it is called once per event.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeViewAndClickListener(listener: InAppNotificationsApi.Listener) {
        listeners.remove(listener)
    }

    companion object {
        const val AUTO_DISMISS_MS = 8000L
    }
}

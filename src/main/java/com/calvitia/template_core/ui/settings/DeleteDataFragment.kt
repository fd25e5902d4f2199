/*
 * Inflates a layout with one button. Tapping it first passes null for the stored sign-in ids and
 * the profile through PreferenceManager on the main thread. It then runs the favourites deletes on
 * a new background thread and shows a toast.
 */
package com.calvitia.template_core.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.calvitia.template_core.R
import com.calvitia.template_core.data.repositories.FavoritesRepository
import com.calvitia.template_core.managers.PreferenceManager
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper

/**
 * [DeleteDataFragment] deletes the user's data kept on the device: sign-in ids, profile and favourites.
 */
class DeleteDataFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.delete_data_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnDeleteData).setOnClickListener {
            // The application context is not tied to the fragment, so the background thread does
            // not keep the fragment's context alive.
            val context = requireContext().applicationContext
            PreferenceManager.getInstance(context).run {
                addCalvitiaIdPostLogin(null)
                addFacebookTokenId(null)
                addGoogleTokenId(null)
                storeUserProfile(null)
            }
            // Room refuses the main thread
            Thread {
                // Both stores are handled on the same thread, so the empty favourite sets are
                // written before deleteFavorites is called.
                FavoritesRepository(context).run {
                    insertFavoriteMalls(emptySet())
                    insertFavoriteStores(emptySet())
                }
                SavedEntitiesDbHelper.getInstance(context).deleteFavorites()
            }.start()
            // Shown as soon as the thread starts, not after the deletes finish.
            Toast.makeText(context, R.string.data_deleted, Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Home screen activity that inflates the activity_home layout on creation and holds three SDK API
 * references marked for field injection.
 */
package com.calvitia.app_template.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvitia.app_template.R
import com.calvitia.map.MapApi
import com.calvitia.positioning.CoreApi
import com.calvitia.ui.MapUiApi
import javax.inject.Inject

class HomeActivity : AppCompatActivity() {

    // Injected Calvitia SDK APIs
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var mapApi: MapApi
    @Inject
    lateinit var mapUiApi: MapUiApi
    /**
     * The API fields are lateinit, so reading one before injection has filled it throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}

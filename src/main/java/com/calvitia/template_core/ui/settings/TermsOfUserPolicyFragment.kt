/*
 * Loads the terms of service page, whose URL comes from a string resource, into a
 * JavaScript-enabled WebView and reports the screen to analytics. A WebViewClient shows the
 * progress bar from page start and hides it at page finish.
 */
package com.calvitia.template_core.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.calvitia.template_core.R
import com.calvitia.ui.databinding.ZFragmentSettingsAboutTermsBinding
import com.calvitia.ui_components.presentation.base.BaseFragment

/**
 * [TermsOfUserPolicyFragment] displays the webpage (HTML) of terms and agreement for
 * updating the settings.
 *
 */
class TermsOfUserPolicyFragment : BaseFragment<ZFragmentSettingsAboutTermsBinding>() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    override fun constructViewBinding(): ViewBinding {
        return ZFragmentSettingsAboutTermsBinding.inflate(layoutInflater)
    }

    override fun init(viewBinding: ViewBinding) {
        val binding = viewBinding as ZFragmentSettingsAboutTermsBinding
        webView = binding.wvTos
        progressBar = binding.progressBar

        webView.run {
            settings.javaScriptEnabled = true
            // This client is set before loadUrl below, so the bar also tracks the first load and
            // every later navigation.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = GONE    //To Hide ProgressBar
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progressBar.visibility = VISIBLE
                }
            }
        }
        // Each call to init reloads the page from this URL.
        webView.loadUrl(resources.getString(R.string.link_terms_of_service))
        // This class assigns no coreApi itself, so the analytics call is skipped while coreApi is
        // null.
        coreApi?.analytics()?.updateScreen("TERMS_OF_SERVICE")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

}

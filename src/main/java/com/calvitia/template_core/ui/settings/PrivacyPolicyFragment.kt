/*
 * Loads the privacy policy page, whose URL comes from a string resource, into a JavaScript-enabled
 * WebView. A WebViewClient shows the progress bar when a page starts loading and hides it when the
 * page finishes. onCreate takes coreApi from the host activity if it provides one, and init then
 * reports the screen to analytics.
 */
package com.calvitia.template_core.ui.settings

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.calvitia.positioning.CalvitiaCoreApiProvider
import com.calvitia.template_core.R
import com.calvitia.ui.databinding.ZFragmentSettingsAboutTermsBinding
import com.calvitia.ui_components.presentation.base.BaseFragment

/**
 * [PrivacyPolicyFragment] displays the webpage (HTML) of privacy and policy regarding
 * setting on the device
 *
 */
class PrivacyPolicyFragment : BaseFragment<ZFragmentSettingsAboutTermsBinding>() {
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
            // The client is installed before loadUrl, so the first page's start and finish events
            // already toggle the progress bar.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progressBar.visibility = VISIBLE
                }

            }
        }
        // Each call to init reloads the page from the resource URL.
        webView.loadUrl(resources.getString(R.string.link_privacy_policy))
        coreApi?.analytics()?.updateScreen("PRIVACY_POLICY")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity() as? CalvitiaCoreApiProvider)?.run {
            // This runs only when the activity implements CalvitiaCoreApiProvider; otherwise the
            // analytics call in init is skipped.
            coreApi = provideCalvitiaCoreApi()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}

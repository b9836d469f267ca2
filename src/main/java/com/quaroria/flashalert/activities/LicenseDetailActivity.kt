/*
 * Shows the license credits in a full-screen web view. After the base class is created, init sets
 * the toolbar title and back action, insets the web view, colors the status bar and then loads the
 * page. The page comes from the app's license asset folder rather than the network. The activity
 * supplies no activity callback and turns the toolbar on.
 */
package com.quaroria.flashalert.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.common.module.databinding.CommanActivityWebviewAllBinding
import com.quaroria.flashalert.R
import interfaces.ActivityCallback

class LicenseDetailActivity : BaseActivity<CommanActivityWebviewAllBinding>(LicenseDetailBindingInflater) {
    override fun getActivityCallback(): ActivityCallback? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        init()
    }

    override val isToolbarEnabled: Boolean
        get() = true

    private fun init() {
        setUpToolbar()
        // This cast requires the web view's parent to give it margin layout params; otherwise it
        // throws ClassCastException.
        val marginLayoutParams: ViewGroup.MarginLayoutParams = binding.wvAll.getLayoutParams() as ViewGroup.MarginLayoutParams
        // These values are pixels, so the side inset varies with screen density.
        marginLayoutParams.setMargins(20, 0, 20, 0)
        binding.wvAll.setLayoutParams(marginLayoutParams)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        loadUrl()
    }

    private fun loadUrl() {
        val webView: WebView = binding.wvAll
        // Passing true also drops cached files on disk, so each visit reads the asset again.
        webView.clearCache(true)
        webView.getSettings().setBuiltInZoomControls(true)
        webView.setInitialScale(2)
        webView.getSettings().setLoadWithOverviewMode(true)
        webView.getSettings().setUseWideViewPort(true)
        try {
            // A null listing ends the method, leaving the web view empty.
            val list: Array<String> = getAssets().list("license") ?: return
            // Each matching file calls loadUrl, and each load replaces the one before it, so the
            // last .html name in the listing is the one left showing.
            for (fileName in list) {
                if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".html")) {
                    binding.wvAll.loadUrl("file:///android_asset/license/$fileName")
                }
            }
        } catch (e: Exception) {
            // Any failure to list the assets is only logged, and the page stays blank.
            e.printStackTrace()
        }
    }

    private fun setUpToolbar() {
        binding.tvToolbarTitle.setText(getString(R.string.license_credits))
        binding.ivSettings.setVisibility(View.VISIBLE)
        // The settings icon is reused as a back button in this screen.
        binding.ivSettings.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}

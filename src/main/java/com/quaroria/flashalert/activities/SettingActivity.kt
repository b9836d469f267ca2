/*
 * Settings screen. BaseActivity inflates the binding through ActivitySettingBinding::inflate, and
 * this class routes every tap from the six wired views into the single onClick dispatcher.
 * onResume re-checks the REMOVE_ADS_KEY preference, so returning from a purchase flow updates the
 * ads-free row. Through getActivityCallback the activity hands itself to BaseActivity as the
 * ActivityCallback, and its onComplete fills the banner container.
 */
package com.quaroria.flashalert.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.common.module.storage.AppPref
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import com.quaroria.flashalert.R
import app.databinding.ActivitySettingBinding
import interfaces.ActivityCallback
import app.ui.dialog.AdHelper
import app.ui.dialog.AppUtils
import app.ui.dialog.DialogUtils

/**
 * The home toolbar's settings screen: rate, share, check update, licence and credits, and the
 * ads-free offer while ads are not removed.
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate), ActivityCallback, View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are wired only after super.onCreate has run the base setup.
        init()
    }

    private fun init() {
        binding.tbMain.tvTitle.text = getString(R.string.settings)
        with(binding) {
            // Inside with(binding), plain this would be the binding, so the activity is named
            // explicitly as the listener.
            ivBackImage.setOnClickListener(this@SettingActivity)
            ivRateApp.setOnClickListener(this@SettingActivity)
            ivShareApp.setOnClickListener(this@SettingActivity)
            ivCheckUpdate.setOnClickListener(this@SettingActivity)
            ivLicenseAndCredit.setOnClickListener(this@SettingActivity)
            clAdsFree.setOnClickListener(this@SettingActivity)
        }
    }

    /**
     * Returning this makes onComplete below the callback that BaseActivity receives.
     */
    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    override fun onResume() {
        super.onResume()
        // The ads-free row shows only while ads are not removed.
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.clAdsFree.visibility = View.GONE
        } else {
            binding.clAdsFree.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            // Back goes through the dispatcher, so any registered back callbacks run before the
            // activity closes.
            R.id.ivBackImage -> onBackPressedDispatcher.onBackPressed()
            // The lambda handed to the rate dialog is the Play Store opener; the dialog helper
            // decides when to call it.
            R.id.ivRateApp -> showRateAppDialog { AppUtils.openPlayStore(this@SettingActivity) }
            R.id.ivShareApp -> AppUtils.shareApp(this, getString(R.string.share_app_text))
            R.id.ivCheckUpdate -> DialogUtils.showDialogForCheckUpdate(this)
            R.id.ivLicenseAndCredit -> startScreen(Intent(this, LicenseDetailActivity::class.java))
            // The ads-free dialog gets the same Play Store opener as the rate dialog.
            R.id.clAdsFree -> showDialogBuyAdFree { AppUtils.openPlayStore(this@SettingActivity) }
        }
    }

    override fun onComplete() {
        // The banner goes into the content view of the rlAds include.
        AdHelper.showBanner(this, binding.rlAds.content)
    }
}

/*
 * Drives SettingActivity under Robolectric, clicking each row and checking the dialog or activity
 * start it causes, then checks LicenseDetailActivity's page and title. open builds a resumed,
 * visible activity. clickInDialog presses a button in the dialog the row just showed and returns
 * the next queued start. assertStore compares that start's data with the store URI for the
 * package. Each nextStartedActivity call removes one intent from the queue, so every click's start
 * must be read before the next click.
 */
package com.quaroria.flashalert.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.LicenseDetailActivity
import com.quaroria.flashalert.activities.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * setup runs create, start, resume and visible, so views are attached and isShown checks are
     * meaningful.
     */
    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** Clicks the button of the dialog just shown and returns the activity it started. */
    private fun clickInDialog(activity: SettingActivity, buttonId: Int): Intent? {
        // If the click showed no new dialog, an earlier, already dismissed one comes back and the
        // isShowing check fails.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(buttonId).performClick()
        assertFalse(dialog.isShowing)
        // Returns null when nothing was started, which the Later case relies on.
        return shadowOf(activity).nextStartedActivity
    }

    private fun assertStore(activity: SettingActivity, intent: Intent?) {
        assertEquals(Uri.parse("market://details?id=" + activity.packageName), intent?.data)
    }

    @Test
    fun rowsRateShareUpdateAndLicenceDoTheirJobs() {
        val activity = open()
        val binding = activity.binding

        binding.ivRateApp.performClick()
        assertStore(activity, clickInDialog(activity, R.id.tvRateNow))

        binding.ivShareApp.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent travels inside the chooser under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the ending is checked, so any message text may come before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=" + activity.packageName))

        binding.ivCheckUpdate.performClick()
        assertStore(activity, clickInDialog(activity, R.id.tvUpdate))
        binding.ivCheckUpdate.performClick()
        // Later must close the dialog without starting anything.
        assertEquals(null, clickInDialog(activity, R.id.tvLater))

        binding.ivLicenseAndCredit.performClick()
        assertEquals(LicenseDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        binding.ivBackImage.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adsFreeRowOnlyWhileAdsNotRemovedAndUnservedRowsHidden() {
        val activity = open()
        assertTrue(activity.binding.clAdsFree.isShown)
        assertFalse(activity.binding.ivPrivacyPolicy.isShown)
        assertFalse(activity.binding.ivUserConsent.isShown)
        activity.binding.clAdsFree.performClick()
        assertStore(activity, clickInDialog(activity, R.id.tvBuyNow))

        // Checked on a newly opened activity, so the flag is already set when that activity is
        // built.
        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
        assertEquals(View.GONE, open().binding.clAdsFree.visibility)
    }

    @Test
    fun licenceScreenLoadsTheAssetPage() {
        val activity = Robolectric.buildActivity(LicenseDetailActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.wvAll)
        // The shadow records the URL passed to the WebView rather than rendering it.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.license_credits), activity.binding.tvToolbarTitle.text.toString())
    }
}

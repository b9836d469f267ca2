/*
 * Robolectric tests for the app-picker screen. Fake apps are installed into the shadow package
 * manager, and the activity is opened. waitFor polls real threads and the main looper until the
 * background work lands. Each test then checks rows, switches, the counter text and the Room
 * table, where a stored row means the app is switched off. The database singleton is reset around
 * every test so that each one starts from an empty table.
 */
package com.quaroria.flashalert.apps

import adapters.AppListAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import com.quaroria.flashalert.activities.FlashApplicationScreenActivity
import com.quaroria.flashalert.datalayers.room.AllAppListManageDao
import com.quaroria.flashalert.datalayers.room.AllAppListModel
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlashApplicationScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Alpha and Beta are installed before every test; the expected counts of two come from them.
     */
    @Before
    fun installApps() {
        installApp("com.test.alpha", "Alpha")
        installApp("com.test.beta", "Beta")
    }

    /** Other test classes leave the cached database of an earlier application behind: drop it before and after. */
    @Before
    @After
    fun closeDatabase() {
        // The private static instance is closed and then nulled, so the next getInstance call
        // opens a fresh database for this application.
        val field = DatabaseHelper::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as DatabaseHelper?)?.close()
        field.set(null, null)
    }

    @Test
    fun listsLaunchableUserAppsWithStoredRowsSwitchedOff() {
        // Only Alpha and Beta are expected in the list, so the screen leaves out non-launchable
        // apps and the default SMS and dialer packages.
        installApp("com.test.hidden", "Hidden", launchable = false)
        installApp("com.test.sms", "Sms")
        installApp("com.test.dialer", "Dialer")
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.test.sms")
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("com.test.dialer")
        // A stored Beta row means one of two apps is on, which gives "1 apps selected" and
        // select-all off.
        db { insertApp(AllAppListModel(0, "Beta", "com.test.beta", 0)) }

        val activity = open()
        // Text and rows update separately, so the test waits for both.
        waitFor { activity.binding.tvSelectedApps.text == "1 apps selected" && rows(activity).size == 2 }

        assertEquals(listOf("Alpha" to true, "Beta" to false), rows(activity).map { it.appName.text.toString() to it.notificationSwitch.isChecked })
        assertFalse(activity.binding.switchSelectAll.isChecked)
        assertTrue(rows(activity).all { it.appIcon.drawable != null })
    }

    @Test
    fun openingCountsTheListedAppsThatAreOnAndChangesNoRow() {
        var activity = open()
        waitFor { activity.binding.selectAllLayout.visibility == View.VISIBLE }
        assertEquals("2 apps selected", activity.binding.tvSelectedApps.text.toString())
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertTrue(activity.binding.switchSelectAll.isChecked)

        // The row of an app switched off and since uninstalled
        db { insertApp(AllAppListModel(0, "Gone", "com.test.gone", 0)) }
        activity = open()
        waitFor { activity.binding.selectAllLayout.visibility == View.VISIBLE }
        // The uninstalled app is not listed, so the count is still 2 of 2 and select-all stays on.
        assertEquals("2 apps selected", activity.binding.tvSelectedApps.text.toString())
        assertTrue(activity.binding.switchSelectAll.isChecked)
        waitFor { rows(activity).size == 2 }
        // Real time and then looper time pass, so any late background delete would have run before
        // the table is checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("com.test.gone"), db { selectAllApps() }.map { it.packageName })
    }

    @Test
    fun selectAllStoresEveryAppThenEmptiesTheTable() {
        val activity = open()
        waitFor { activity.binding.tvSelectedApps.text == "2 apps selected" && rows(activity).size == 2 }
        assertTrue(activity.binding.switchSelectAll.isChecked)

        activity.binding.switchSelectAll.performClick()
        // The bar is checked right after the click, before the background work finishes.
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        waitFor { activity.binding.tvSelectedApps.text == "0 apps selected" }
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        // Switching select-all off stores one row per listed app.
        assertEquals(setOf("com.test.alpha", "com.test.beta"), db { selectAllApps() }.map { it.packageName }.toSet())
        assertTrue(rows(activity).none { it.notificationSwitch.isChecked })

        // Switching select-all back on empties the table.
        activity.binding.switchSelectAll.performClick()
        waitFor { activity.binding.tvSelectedApps.text == "2 apps selected" }
        assertEquals(0, db { getTableDataSize() })
        assertTrue(rows(activity).all { it.notificationSwitch.isChecked })
    }

    @Test
    fun switchingOneAppOffStoresItsRowAndOnDeletesIt() {
        val activity = open()
        waitFor { activity.binding.tvSelectedApps.text == "2 apps selected" && rows(activity).size == 2 }

        // Index 1 is Beta, following the Alpha, Beta order checked above.
        rows(activity)[1].notificationSwitch.performClick()
        waitFor { !activity.binding.switchSelectAll.isChecked }
        assertEquals("1 apps selected", activity.binding.tvSelectedApps.text.toString())
        assertEquals(listOf("com.test.beta"), db { selectAllApps() }.map { it.packageName })

        rows(activity)[1].notificationSwitch.performClick()
        waitFor { activity.binding.switchSelectAll.isChecked }
        assertEquals("2 apps selected", activity.binding.tvSelectedApps.text.toString())
        assertEquals(0, db { getTableDataSize() })
    }

    @Test
    fun searchFiltersByNameAndBackClosesIt() {
        val activity = open()
        waitFor { activity.binding.tvSelectedApps.text == "2 apps selected" && rows(activity).size == 2 }
        val toolbar = activity.binding.includeToolbar

        toolbar.ivSearch.performClick()
        assertEquals(View.VISIBLE, toolbar.edtSearch.visibility)
        // "bE" matches Beta but not Alpha, so the filter ignores case.
        toolbar.edtSearch.setText("bE")
        waitFor { rows(activity).size == 1 }
        assertEquals("Beta", rows(activity)[0].appName.text.toString())
        assertEquals(View.GONE, activity.binding.noSearchResultLayout.visibility)
        // The filtered row's switch stores its own app, not the one at its place in the full list.
        rows(activity)[0].notificationSwitch.performClick()
        waitFor { db { getTableDataSize() } == 1 }
        assertEquals("com.test.beta", db { selectAllApps() }[0].packageName)

        // No waiting here: the adapter count is asserted right after setText, so filtering happens
        // synchronously.
        toolbar.edtSearch.setText("xyz")
        assertEquals(0, activity.binding.rvAppList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.noSearchResultView.visibility)
        assertEquals(View.VISIBLE, activity.binding.noSearchResultLayout.visibility)

        // The first back only closes the search and restores the full list; the second finishes
        // the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, toolbar.edtSearch.visibility)
        assertEquals(View.VISIBLE, toolbar.tvToolbarTitle.visibility)
        assertEquals(2, activity.binding.rvAppList.adapter!!.itemCount)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * The package is always installed; only launchable apps also get a resolve entry for a
     * MAIN/LAUNCHER intent aimed at that package.
     */
    private fun installApp(pkg: String, label: String, launchable: Boolean = true) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
        if (launchable) {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
            val resolveInfo = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo } }
            shadowOf(context.packageManager).addResolveInfoForIntent(launcher, resolveInfo)
        }
    }

    /**
     * setup drives the activity through create, start and resume.
     */
    private fun open(): FlashApplicationScreenActivity =
        Robolectric.buildActivity(FlashApplicationScreenActivity::class.java).setup().get()

    /**
     * Only attached children are read, so rows lists the view holders currently bound on screen.
     */
    private fun rows(activity: FlashApplicationScreenActivity) = activity.binding.rvAppList.let { rv ->
        (0 until rv.childCount).map { (rv.getChildViewHolder(rv.getChildAt(it)) as AppListAdapter.ViewHolder).binding }
    }

    /**
     * The query runs on Dispatchers.IO and blocks the test until it returns, keeping database work
     * off the main thread.
     */
    private fun <T> db(query: AllAppListManageDao.() -> T): T =
        runBlocking(Dispatchers.IO) { DatabaseHelper.getInstance(context).appDatabaseDao().query() }

    /** Lets the screen's background work and its main-thread updates run until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // A ten-second limit turns a condition that never holds into a failed test instead of a
        // hang.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // The sleep lets real background threads progress; idleFor then runs the main-thread
            // tasks they posted.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}

/*
 * Checks the server ad configuration path end to end. A MockWebServer stands in at the port of the
 * base URL resource, the home screen fetches through ServerAdLoader, and the stored change-status
 * config later feeds the demo screen. Each test gets a fresh test WorkManager and stops the server
 * afterwards. fetchFromHome returns the home activity and the first activity it started after the
 * fetch, or null if none came within a second, while openDemo stores a config directly and opens
 * the demo screen without any fetch.
 */
package com.quaroria.flashalert.notify

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.activities.DemoActivity
import com.quaroria.flashalert.activities.MainActivity
import com.quaroria.flashalert.datalayers.serverad.ServerAdLoader
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.AdDataStore
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdConfigDemoTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun freshWorkManager() = useTestWorkManager(context)

    @After
    fun stopServer() {
        dropTestWorkManager()
        server.shutdown()
    }

    /**
     * Builds the JSON body as a change-status object holding logo, description, button text and
     * store URL; only the button text varies.
     */
    private fun config(buttonText: String) =
        """{"changeStatus":{"appLogo":"http://127.0.0.1:1/logo.png","description":"Desc","buttonText":"$buttonText","playStoreUrl":"https://play.google.com/store/apps/details?id=demo.app"}}"""

    /** Serves [response] at the base-URL setting, fetches from a home screen and returns what that home started. */
    private fun fetchFromHome(response: MockResponse, comeFromDemo: Boolean = false): Pair<MainActivity, Intent?> {
        server.enqueue(response)
        // Two copies are queued so a second request to the server gets the same reply as the
        // first.
        server.enqueue(response)
        // Binds the mock server to the port of the base URL resource so the loader's requests
        // reach it.
        server.start(HttpUrl.get(context.getString(R.string.ad_server_base_url)).port())
        val intent = Intent(context, MainActivity::class.java)
        if (comeFromDemo) intent.putExtra("comeFromDemo", true)
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Drops the starts made during setup, so only activities started after the fetch are seen.
        shadowOf(home).clearNextStartedActivities()

        ServerAdLoader.loadServerAds(home, home)
        // Waits up to five seconds for the request and checks its path and app key query.
        assertEquals("/app/getAds?appKey=" + context.getString(R.string.ad_server_app_key), server.takeRequest(5, TimeUnit.SECONDS)?.path)
        var started: Intent? = null
        // The reply is handled off the main thread, so this polls for up to one real second and
        // idles the main looper every 20 ms so posted work runs.
        val deadline = System.currentTimeMillis() + 1000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(home).nextStartedActivity
        }
        return home to started
    }

    private fun openDemo(buttonText: String): DemoActivity {
        AdDataStore.setAdData(context, config(buttonText))
        return Robolectric.buildActivity(DemoActivity::class.java).setup().get()
    }

    @Test
    fun fetchedChangeStatusIsKeptAndOpensDemoFromHome() {
        val (home, started) = fetchFromHome(MockResponse().setBody(config("Go")))

        assertEquals(DemoActivity::class.java.name, started?.component?.className)
        assertTrue(home.isFinishing)
        assertTrue(AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false))
        assertTrue(AdDataStore.getAdData(context)!!.contains("demo.app"))
    }

    @Test
    fun demoIsNotReopenedFromTheDemo() {
        val (home, started) = fetchFromHome(MockResponse().setBody(config("Go")), comeFromDemo = true)

        assertTrue(AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false))
        assertNull(started)
        assertFalse(home.isFinishing)
    }

    @Test
    fun failedFetchLeavesHomeAsItIs() {
        // A flag left true from before does not open the demo when the fetch fails, and nothing is
        // stored.
        AppPref.getInstance().setValue("isStatusChanged", true)
        val (home, started) = fetchFromHome(MockResponse().setResponseCode(500))

        assertNull(started)
        assertFalse(home.isFinishing)
        assertNull(AdDataStore.getAdData(context))
    }

    @Test
    fun demoShowsConfigAndItsButtonsOpenStoreAndHome() {
        // The text splits on "##": "Try it" goes to the heading and "Install" to the button.
        val demo = openDemo("Try it##Install")
        val binding = demo.binding

        assertEquals("Desc", binding.tvDescription.text.toString())
        assertEquals("Try it", binding.tvHeading.text.toString())
        assertEquals("Install", binding.tvNavigate.text.toString())
        // A Glide view-target tag on the logo view shows that an image load was started for it.
        assertTrue(binding.ivAppLogo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null)

        binding.tvNavigate.performClick()
        val store = shadowOf(demo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=demo.app", store.dataString)

        binding.tvSkip.performClick()
        val home = shadowOf(demo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("comeFromDemo", false))
        assertTrue(demo.isFinishing)
    }

    @Test
    fun buttonTextWithoutTwoPartsGoesWholeOnTheButton() {
        // One part, or three parts, leaves the whole text on the button and the default heading in
        // place.
        for (text in listOf("Install now", "A##B##C")) {
            val binding = openDemo(text).binding
            assertEquals(text, binding.tvNavigate.text.toString())
            assertEquals(context.getString(R.string.demo_heading), binding.tvHeading.text.toString())
        }
    }
}

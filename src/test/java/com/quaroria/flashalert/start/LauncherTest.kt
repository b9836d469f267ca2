/*
 * Starts the app through StartApp.launch, which follows in-package activity starts from the
 * launcher, and checks that the last screen is MainActivity with its menu icons, service switch
 * and non-blank labels shown.
 */
package com.quaroria.flashalert.start

import android.view.View
import android.widget.TextView
import com.quaroria.flashalert.R
import org.robolectric.RuntimeEnvironment
import com.quaroria.flashalert.activities.MainActivity
import com.quaroria.flashalert.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherLeadsToHomeMenu() {
        // The cast fails unless the manifest's application class is BaseApplication.
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val main = StartApp.launch(app)

        assertEquals(MainActivity::class.java, main.javaClass)
        for (id in listOf(R.id.ivFlashOnCall, R.id.ivFlashOnNotification, R.id.ivFlashOnSMS, R.id.ivFlashLight, R.id.ivFlashSettings, R.id.swFlashService)) {
            // isShown needs the view and every ancestor visible and attached to the window.
            assertTrue(main.findViewById<View>(id).isShown)
        }
        for (id in listOf(R.id.tvFlashOnCallText, R.id.tvFlashOnNotificationText, R.id.tvFlashOnSMSText, R.id.tvFlashLightText, R.id.tvSettingsText)) {
            val text = main.findViewById<TextView>(id)
            assertTrue(text.isShown && text.text.isNotBlank())
        }
    }
}

package com.quaroria.flashalert.start

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.quaroria.flashalert.activities.MainActivity
import com.quaroria.flashalert.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherLeadsToHomeMenu() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val main = StartApp.launch(app)

        assertEquals(MainActivity::class.java, main.javaClass)
        val binding = main.binding
        for (item in listOf(binding.ivFlashOnCall, binding.ivFlashOnNotification, binding.ivFlashOnSMS, binding.ivFlashLight, binding.ivFlashSettings, binding.swFlashService)) {
            assertTrue(item.isShown)
        }
        for (text in listOf(binding.tvFlashOnCallText, binding.tvFlashOnNotificationText, binding.tvFlashOnSMSText, binding.tvFlashLightText, binding.tvSettingsText)) {
            assertTrue(text.visibility == View.VISIBLE && text.text.isNotBlank())
        }
    }
}

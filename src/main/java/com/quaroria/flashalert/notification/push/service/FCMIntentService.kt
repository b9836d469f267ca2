/*
 * Turns each incoming Firebase message that has a notification payload into a local notification
 * that opens SplashActivity, unless the REMOVE_ADS_KEY preference is true. onMessageReceived fills
 * the shared channelId and notificationId fields and then calls sendOtherNotification, which reads
 * them, so that order must hold.
 */
package com.quaroria.flashalert.notification.push.service

import android.content.Intent
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaroria.flashalert.activities.SplashActivity
import com.quaroria.flashalert.application.BaseApplication
import app.ui.dialog.AppUtils
import java.util.Date
import java.util.Random

class FCMIntentService : FirebaseMessagingService() {
    private var notificationId = 0
    private var channelId: String? = null
    private fun sendOtherNotification(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification == null) {
            return
        }
        val remoteMsg = remoteMessage.notification
        val title = remoteMsg?.title
        val message = remoteMessage.notification?.body
        var isInitialized = true
        // isInitialized keeps its default of true when this check throws, so the splash intent is
        // still built in that case.
        try {
            isInitialized = BaseApplication.instance != null
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
        val splashIntent = if (isInitialized) Intent(
            applicationContext,
            SplashActivity::class.java
        ) else null
        // The notification gets an empty Intent when the application instance is null.
        val notificationIntent = splashIntent ?: Intent()

        if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            val channelId = this.channelId
            // A message lacking a channel, title or body is dropped without a notification.
            if (channelId != null && title != null && message != null) {
                AppUtils.showScheduledNotification(
                    this,
                    channelId,
                    notificationId,
                    title,
                    message,
                    notificationIntent
                )
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        channelId = packageName + "PUSH"
        // The ID is seconds since the epoch modulo Int.MAX_VALUE, so messages arriving in the same
        // second share an ID. The random fallback lies in 10..9008.
        notificationId = try {
            (Date().time / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Random().nextInt(8999) + 10
        }
        sendOtherNotification(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}

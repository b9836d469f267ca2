/*
 * Wraps common Android system calls in Context and Activity extensions: a splash relaunch intent,
 * showing and hiding the soft keyboard, a validated-network check, opening the app's settings or
 * store page, sharing a store link, posting a notification through a channel, and finding which
 * installer put the app on the device. Each extension takes what it needs from its receiver
 * context and keeps no state of its own. The token cleanup reads the app preference store. The
 * AppUtils object forwards to most extensions so static callers can reach them.
 */
package app.ui.dialog

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import logging.Logger
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessaging
import com.quaroria.flashalert.activities.SplashActivity
import com.module.R

    /**
     * Reads the boolean REMOVE_ADS_KEY preference, which is false when absent, and only when it is
     * true asks FirebaseMessaging to delete the current token. The returned task is not awaited,
     * so the call returns before the deletion finishes.
     */
    fun deleteTokenIfAdsRemoved() {
        if (AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            FirebaseMessaging.getInstance().deleteToken()
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK finishes every activity in the target task before SplashActivity
     * starts, so the splash becomes the only screen. NEW_TASK also lets a non-Activity context
     * start it. The extra is set to true under the key from ActivityResultCodes.splashExtraKey().
     */
    fun Context.createSplashIntent(): Intent {
        return Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(ActivityResultCodes.splashExtraKey(), true)
        }
    }

    /**
     * A null view gives a null window token. Any exception raised here is logged under the tag
     * KeyBoardUtil instead of reaching the caller.
     */
    fun Activity.hideKeyboard(view: View?) {
        try {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            Logger.log("KeyBoardUtil", e.toString())
        }
    }

    /**
     * Returns true only when the active network reports NET_CAPABILITY_VALIDATED. With no active
     * network the capabilities are null, the let block is skipped and the result is false, which
     * is also the result after any exception.
     */
    fun Context.isNetworkAvailable(): Boolean {
        try {
            val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            conMgr.getNetworkCapabilities(conMgr.activeNetwork)?.let {
                return it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }

        } catch (ex: Exception) {
            try {
                ex.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Opens this app's system details page. A positive requestCode sends the result back through
     * onActivityResult. The default -1, or zero, starts the page without expecting a result.
     */
    fun Activity.openAppSettings(requestCode: Int = -1) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        if (requestCode > 0) startActivityForResult(intent, requestCode)
        else startActivity(intent)

    }

    /**
     * Tries the market: scheme first so an installed store app opens the listing. If no activity
     * handles it, the ActivityNotFoundException branch opens the web address of the same listing.
     */
    fun Context.openPlayStore() {
        val uri: Uri = Uri.parse("market://details?id=" + packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                )
            )
        }
    }

    /**
     * Appends a blank line and the store web link to the given text. For example, "Try it" becomes
     * "Try it", two newlines, then the link ending in this package name. The chooser lets the user
     * pick the receiving app.
     */
    fun Context.shareApp(shareText: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, shareText +
                    "\n\n" + "https://play.google.com/store/apps/details?id=" + packageName
        )
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, "Share"))
    }

    fun Activity.showKeyboard(editText: View?) {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)

    }

    /**
     * From Android O the channel is created again with the caller's channelId on every call.
     * Posting with the same notificationId replaces a notification already shown under that id.
     */
    fun Context.showScheduledNotification(
        channelId: String,
        notificationId: Int,
        title: String,
        message: String,
        intent: Intent
    ) {
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // The notification id is the request code, so each notification keeps its own
        // PendingIntent even when the intents differ only in extras. FLAG_IMMUTABLE is required
        // from API 31.
        val contentIntent = PendingIntent.getActivity(
            this, notificationId, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmSound: Uri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val color =  ContextCompat.getColor(this, R.color.colorPrimary)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                    channelId,
                    getString(R.string.scheduled_notification),
                    NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationChannel.description = getString(R.string.scheduled_notification)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.apply {
            this.setSmallIcon(com.quaroria.flashalert.R.mipmap.ic_launcher_round)
            this.setContentTitle(title)
            this.setContentText(message)
            this.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            this.setAutoCancel(true)
            this.setSound(alarmSound)
            // DEFAULT_ALL: sound, vibration and lights. From O onward the channel settings
            // apply instead.
            this.setDefaults(NotificationCompat.DEFAULT_ALL)
            this.setColor(color)
            this.setContentIntent(contentIntent)
        }

        mNotificationManager.notify(notificationId, notificationBuilder.build())

    }

    /**
     * The installer name is compared by substring. An installer whose package name contains any
     * entry counts as a store install, including the short single-word entries.
     */
    fun Context.isInstalledFromStore(): Boolean {
        val storesPackageName = arrayListOf(
            "com.android.vending",
            "com.google.android.feedback",
            "com.sec.android.app.samsungapps",
            "com.realmestore.app",
            "com.amazon.venezia",
            "vivo",
            "xiaomi",
            "com.heytap.market",
        )


        try {
            // From Android R the initiating package of the install source is read. Earlier
            // versions use getInstallerPackageName.
            val installer = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    packageManager?.getInstallSourceInfo(packageName)?.initiatingPackageName

                else -> packageManager?.getInstallerPackageName(packageName)
            }

            // A null installer, or one that matches no entry, falls through to false. A
            // NameNotFoundException for this package is swallowed and gives the same result.
            installer?.let { fromWhichStore ->
                for (store in storesPackageName)
                    if (fromWhichStore.contains(store)) return true
            }

        } catch (e: PackageManager.NameNotFoundException) {
        }

        return false
    }

/** The form callers use: AppUtils.x(context, …) runs the extension above on that context. */
object AppUtils {
    @JvmStatic
    fun createSplashIntent(context: Context): Intent = context.createSplashIntent()

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View?) = activity.hideKeyboard(view)

    @JvmStatic
    fun showKeyboard(activity: Activity, editText: View?) = activity.showKeyboard(editText)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

    @JvmStatic
    fun openPlayStore(context: Context) = context.openPlayStore()

    @JvmStatic
    fun shareApp(context: Context, shareText: String) = context.shareApp(shareText)

    @JvmStatic
    fun isInstalledFromStore(context: Context): Boolean = context.isInstalledFromStore()

    @JvmStatic
    fun showScheduledNotification(context: Context, channelId: String, notificationId: Int, title: String, message: String, intent: Intent) =
        context.showScheduledNotification(channelId, notificationId, title, message, intent)
}

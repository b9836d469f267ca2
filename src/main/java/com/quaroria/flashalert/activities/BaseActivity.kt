package com.quaroria.flashalert.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.dialog.AutoStartHelper
import app.ui.dialog.DialogUtils
import app.ui.dialog.OverlayPermissionHelper
import com.quaroria.flashalert.R
import interfaces.ActivityCallback
import interfaces.NotificationPermissionListener

/**
 * Every screen extends this: it inflates the screen's binding, sets it as the content view, hands
 * back presses to the screen's back hook and calls the screen's callback once it is created.
 */
abstract class BaseActivity<VB : ViewBinding>(private val bindingFactory: (LayoutInflater) -> VB) : AppCompatActivity() {

    val binding: VB by lazy { bindingFactory(layoutInflater) }

    private var isAdShown = false

    protected open fun getActivityCallback(): ActivityCallback? = null

    /** Back hook: the screen is left only when it returns true. */
    protected open fun handleBackPress(): Boolean = true

    protected open fun isBannerEnabled(): Boolean = false
    protected open fun shouldHideActionBar(): Boolean = false
    protected open val isToolbarEnabled: Boolean get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (handleBackPress()) finish()
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getActivityCallback()?.onComplete()
    }

    fun setUpScreen() {
        if (shouldHideActionBar()) supportActionBar?.hide()
    }

    fun disableAutoRotate() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    fun showToastMessage(text: String, long: Boolean) {
        Toast.makeText(this, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun startScreen(intent: Intent) = startActivity(intent)

    fun setAdShown(shown: Boolean) {
        isAdShown = shown
    }

    /** Asks for auto-start only where overlays are allowed and auto-start is not. */
    fun checkAutoStart(listener: NotificationPermissionListener) {
        if (OverlayPermissionHelper.canDrawOverlays(this) && !AutoStartHelper.isAutoStartEnabled(this)) {
            DialogUtils.showNotificationPermissionDialog(this, listener, getString(R.string.permission_required_for_Background_autostart))
        }
    }

    /** While disabled, a return from another app is not treated as a return from the background. */
    class ResultGuard {
        var isEnabled: Boolean = true
    }

    companion object {
        @JvmField
        val resultGuard = ResultGuard()

        private var appInBackground = false

        @JvmStatic
        fun setAppInBackground(inBackground: Boolean) {
            appInBackground = inBackground
        }
    }
}

package app.ui.dialog

import com.quaroria.flashalert.activities.BaseActivity

/** Result codes and extra keys shared between screens. */
object ActivityResultCodes {
    private const val PURCHASE_CODE = 1001
    private const val SPLASH_EXTRA_KEY = "IS_FROM_NOTIFICATION"

    @JvmStatic
    fun getPurchaseCode(): Int = PURCHASE_CODE

    /** A return from a screen the app opened itself (the guard switched off) is no trip to the background. */
    @JvmStatic
    fun shouldSkipBackgroundFlag(): Boolean = !BaseActivity.resultGuard.isEnabled

    @JvmStatic
    fun splashExtraKey(): String = SPLASH_EXTRA_KEY
}

package app.ui.dialog

import android.app.Activity
import android.view.View

/**
 * Stand-in for the app's ad glue (the ad network cannot be had here): no ad ever shows. Banner
 * containers are hidden and stay empty; a screen left "after an ad" is simply left by its back hook.
 */
object AdHelper {
    @JvmStatic
    fun isBannerEnabled(): Boolean = false

    @JvmStatic
    fun showBanner(activity: Activity, container: View) = hideBannerAd(activity, container)

    @JvmStatic
    fun loadBanner(activity: Activity, container: View) = hideBannerAd(activity, container)

    @JvmStatic
    fun loadBannerAd(activity: Activity, container: View) = hideBannerAd(activity, container)

    @JvmStatic
    fun showBannerAd(activity: Activity, container: View) = hideBannerAd(activity, container)

    @JvmStatic
    fun showBottomAd(activity: Activity, container: View) = hideBannerAd(activity, container)

    @JvmStatic
    fun hideBannerAd(activity: Activity, container: View) {
        container.visibility = View.GONE
    }

    @JvmStatic
    fun loadInterstitialAd(activity: Activity) {
    }

    @JvmStatic
    fun showInterstitial(activity: Activity) {
    }

    @JvmStatic
    fun showAd(activity: Activity) {
    }

    @JvmStatic
    fun preloadAd(activity: Activity) {
    }

    @JvmStatic
    fun finishWithAd(activity: Activity) {
    }

    @JvmStatic
    fun showAdOnBack(activity: Activity) {
    }
}

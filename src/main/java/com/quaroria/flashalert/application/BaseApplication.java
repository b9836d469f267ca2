/*
 * Application class that, at process start, publishes itself through Companion, initialises
 * preferences, window dimensions and the Mobile Ads SDK, and observes the whole process lifecycle.
 * When the process goes to the background, it flags BaseActivity as backgrounded unless
 * ActivityResultCodes asks to skip that. It also supplies a default WorkManager configuration and
 * a time-based notification id.
 */
package com.quaroria.flashalert.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtilsKt;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.quaroria.flashalert.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Random;

import app.ui.dialog.ActivityResultCodes;

public final class BaseApplication extends androidx.multidex.MultiDexApplication implements LifecycleEventObserver, Configuration.Provider {
    public static final Companion Companion = new Companion();
    private static boolean firstLaunch = true;

    public static final boolean getFirstLaunch() {
        return firstLaunch;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ProcessLifecycleOwner sends ON_STOP once no activity of the process is started;
        // ActivityResultCodes can veto the background flag, and every other event is ignored.
        switch (event) {
            case ON_STOP:
                if (!ActivityResultCodes.shouldSkipBackgroundFlag()) {
                    BaseActivity.Companion.setAppInBackground(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private static final void onAdsInitialized(InitializationStatus it) {

    }

    /** WorkManager starts on demand with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Seconds since the epoch, taken modulo Integer.MAX_VALUE so the result fits an int:
     * 3,000,000,000,000 ms gives 3,000,000,000 s and id 852,516,353. Calls within the same second
     * return the same id; the catch path returns a random 10 to 9008 instead.
     */
    public int generateNotificationId() {
        int timestamp;
        try {
            timestamp = (int) ((new Date().getTime() / 1000) % ((long) Integer.MAX_VALUE));
        } catch (Exception e) {
            e.printStackTrace();
            timestamp = new Random().nextInt(8999) + 10;
        }
        return timestamp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published first so getInstance() works for code reached from the
        // initialisers that follow.
        Companion.setInstance(this);
        androidx.multidex.MultiDex.install(this);
        AppPref.Companion.initialize(this);
        CommonUtilsKt.setBaseWindowDimensions(this);

        // Registers this object as the process-wide observer whose events reach onStateChanged.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The ads SDK initialises asynchronously; its completion callback does nothing.
        MobileAds.initialize(this, status -> onAdsInitialized(status));
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setInstance(BaseApplication baseApplication) {
            BaseApplication.instance = baseApplication;
        }

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has set the
         * instance, so the null return after it is never reached.
         */
        public final BaseApplication getInstance() {
            BaseApplication baseApplication = BaseApplication.instance;
            if (baseApplication != null) {
                return baseApplication;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            return null;
        }

        public final boolean isFirstLaunch() {
            return BaseApplication.getFirstLaunch();
        }
    }

    public static BaseApplication instance;
}

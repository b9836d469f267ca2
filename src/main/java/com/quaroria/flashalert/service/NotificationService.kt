package com.quaroria.flashalert.service

import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.common.module.storage.AppPref
import com.quaroria.flashalert.datalayers.room.AllAppListModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationService  {


    private fun handleNotification(packageName: String, defaultDialerPackage: String?, systemDialerPackage: String) {
        CoroutineScope(Dispatchers.IO).launch {
            if (packageName == defaultDialerPackage) {
                smsFlash()
            } else {
                handleOtherNotification(packageName, systemDialerPackage)
            }
        }
    }

    private suspend fun handleOtherNotification(pckName: String, systemDialerPackage: String) {
        // A null result means the package has no per-app entry.
        val all_model: AllAppListModel? = withContext(Dispatchers.IO) {
            appDatabase.appDao().isNotificationAppAvailable(pckName)
        }
        withContext(Dispatchers.Main) {
            // Only apps without their own entry fall back to the global notification settings
            if (all_model == null && pckName != "com.android.systemui" && pckName != systemDialerPackage) {
                val isFlashOnAvailable = AppPref.instance.sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                if (isFlashOnAvailable) {
                    // Both branches pass the same three notification state keys; only the flash
                    // routine differs.
                    if (AppPref.instance.sharedPreferences.getBoolean("NOTIFICATION_SOS", false))
                        applyRingerModeFor(::notificationFlashOnSOS, "NOTIFICATION_NORMAL_STATE", "NOTIFICATION_VIBRATE_STATE", "NOTIFICATION_SILENT_STATE")
                    else applyRingerModeFor(::notificationFlashOnContinuous, "NOTIFICATION_NORMAL_STATE", "NOTIFICATION_VIBRATE_STATE", "NOTIFICATION_SILENT_STATE")
                }
            }
        }
    }

    private class FlashToggleTask(
        private val counter: Ref.IntRef,
        private val repeatCount: Int,
        private val service: NotificationService,
        private val flashOn: Ref.BooleanRef,

        private val onDuration: Long,
        private val offDuration: Long
    ) : Runnable {
        override fun run() {
            // Each blink takes two runs, one to switch the torch on and one to switch it off. With
            // repeatCount 3 there are six toggles, and the seventh run only turns the torch off.
            if (counter.element < repeatCount * 2) {
                // A set FLASH_ACTIVE works as a stop request: the torch goes off, pending reposts
                // of this task are dropped and the flag is cleared.
                if (service.FLASH_ACTIVE) {
                    service.turnOffTorchFor()
                    service.handler.removeCallbacks(this)
                    service.FLASH_ACTIVE = false
                    return
                }
                if (flashOn.element) {
                    service.turnOffTorchFor()
                } else {
                    service.turnOnTorchFor()
                }
                // After the flip, a true flag means the torch was just lit, so the next delay is
                // onDuration; otherwise it is offDuration.
                flashOn.element = !flashOn.element
                counter.element++
                service.handler.postDelayed(this, if (flashOn.element) onDuration else offDuration)
            } else {
                service.turnOffTorchFor()
            }
        }
    }

    private class PatternFlashTask(
        private val counter: Ref.IntRef,
        private val repeatCount: Int,
        private val patternIndex: Ref.IntRef,
        private val pattern: List<Int>,
        private val service: NotificationService,
        private val unit: Long,
        private val flashOn: Ref.BooleanRef
    ) : Runnable {
        override fun run() {
            if (counter.element < repeatCount) {
                // A finished pass counts as one repeat. With unit 200 and pattern [1, 3]: on 200,
                // off 200, on 600, off 200, then 600 more, so 800 ms dark between passes.
                if (patternIndex.element >= pattern.size) {
                    patternIndex.element = 0
                    counter.element++
                    service.handler.postDelayed(this, 3 * unit) // Pause between pattern repeats
                    return
                }

                // This is checked before FLASH_ACTIVE, and this branch clears only its own flag.
                if (service.TORCH_SESSION_ACTIVE) {
                    service.turnOffTorchFor()
                    service.handler.removeCallbacks(this)
                    service.TORCH_SESSION_ACTIVE = false
                    return
                }

                if (service.FLASH_ACTIVE) {
                    service.turnOffTorchFor()
                    service.handler.removeCallbacks(this)
                    service.FLASH_ACTIVE = false
                    service.TORCH_SESSION_ACTIVE = false
                    return
                }

                // Entries are multiples of unit for the on time. An empty pattern never lights the
                // torch and only counts pauses.
                val durationMultiplier = pattern[patternIndex.element]
                val duration = unit * durationMultiplier
                if (flashOn.element) {
                    service.turnOffTorchFor()
                    service.handler.postDelayed(this, unit) // 1-unit pause
                } else {

                    service.turnOnTorchFor()
                    service.handler.postDelayed(this, duration)
                }

                flashOn.element = !flashOn.element
                // The index advances only after an off step, so each entry gets one on phase and
                // one off phase.
                if (!flashOn.element) patternIndex.element++
            } else {
                service.turnOffTorchFor()
            }
        }
    }


    class CallStateTelephonyCallback(private val service: NotificationService) : TelephonyCallback(), TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    service.startFlashFor()
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // The flag stays set while the call is off-hook, and IDLE clears it.
                    service.isHandlingNotification = true
                    service.stopFlashFor()
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    service.isHandlingNotification = false
                    service.stopFlashFor()
                }
            }
        }
    }

    /**
     * This has the same state mapping as CallStateTelephonyCallback, through the older listener
     * API.
     */
    class PhoneCallStateListener(private val service: NotificationService) : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            super.onCallStateChanged(state, incomingNumber)
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    service.startFlashFor()
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    service.isHandlingNotification = true
                    service.stopFlashFor()
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    service.isHandlingNotification = false
                    service.stopFlashFor()
                }
            }
        }
    }


}

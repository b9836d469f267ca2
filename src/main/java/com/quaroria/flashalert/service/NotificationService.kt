/*
 * Gates each posted notification and each ringing call through the MAIN_SWITCH preference, a
 * battery check, an off-time window and a screen setting, then blinks the camera torch as an
 * on/off pattern or an SOS sequence. Notifications are routed on an IO coroutine, which returns to
 * the main thread to pick SMS or general settings and lets applyRingerMode decide by ringer mode.
 * Each blink is a Runnable reposted on one main-looper Handler, so stopFlash ends any running
 * pattern by clearing that Handler. The call listeners, the shake detector and the flash tasks
 * share handlingNotification, stopRequested and callRinging.
 */
package com.quaroria.flashalert.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.common.module.storage.AppPref
import com.quaroria.flashalert.R
import com.quaroria.flashalert.datalayers.room.AllAppListModel
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import settings.ServiceSettings

import logging.Logger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Listens for posted notifications and phone call state, flashes the camera torch in configurable
 * patterns for calls, the default SMS app and apps not switched off in the app list, and stops the flashing
 * on a shake.
 */
class NotificationService : NotificationListenerService() ,SensorEventListener{

    /**
     * Obtained in initialize; onSensorChanged also fills it if it is still unset.
     */
    private lateinit var cameraManager: CameraManager
    /**
     * Id of the first camera that reports a flash unit; null until turnOnTorch or a shake looks it
     * up, and null for good on devices without a flash, which makes every torch call a no-op.
     */
    private var cameraId: String? = null
    /**
     * Written by checkOffTimer: false while the current time is inside the configured off window,
     * and left unchanged when the window times cannot be parsed.
     */
    private var scheduleOn = false
    /**
     * Final gate before flashing, written by checkOffTimer, checkTimeWindow, checkScreenFlash and
     * updateBatteryCheck; the last writer wins, so callers read it right after checkScreenFlash.
     */
    private var levelAllowsFlash = false
    /**
     * Set by a detected shake; the next run of a flash task reads it, turns the torch off and
     * clears it.
     */
    private var stopRequested = false
    /**
     * True from a ringing state until phoneReceiver's listener sees the next other call state;
     * PatternFlashTask also reads and clears it.
     */
    private var callRinging = false
    /**
     * While true, handleNotification drops new notifications. dispatchFlashState and an off-hook
     * call set it; postFlashTask and flashSequence clear it when a pattern ends or a shake stops
     * it.
     */
    private var handlingNotification = false
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Lazy, so the application context is only used once the service is attached.
     */
    private val prefs by lazy { ServiceSettings(applicationContext) }
    // Shake detection
    private var sensorManager: SensorManager? = null
    /**
     * Last accelerometer sample, compared with the next one to estimate how fast the device moves.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    /**
     * Zero before the first sample, so the first time difference is huge and the first speed is
     * near zero.
     */
    private var lastSensorTime = 0L
    private val shakeThreshold = 2000

    /**
     * Each ACTION_PHONE_STATE_CHANGED broadcast registers a call-state listener: TelephonyCallback
     * on API 31 and up, PhoneStateListener below. Both branches behave alike: ringing starts a
     * call flash, and the first other state after ringing resets the flags and stops the torch.
     */
    private val phoneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val tm = applicationContext.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                tm.registerTelephonyCallback(
                    context.mainExecutor,
                    object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                        override fun onCallStateChanged(state: Int) {
                            if (state == TelephonyManager.CALL_STATE_RINGING) {
                                callRinging = true
                                dispatchFlashState()
                            } else if (callRinging) {
                                callRinging = false
                                handlingNotification = false
                                stopRequested = false
                                stopFlash()
                            }
                        }
                    }
                )
            } else {

                tm.listen(object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        if (state == TelephonyManager.CALL_STATE_RINGING) {
                            callRinging = true
                            dispatchFlashState()
                        } else if (callRinging) {
                            callRinging = false
                            handlingNotification = false
                            stopRequested = false
                            stopFlash()
                        }
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE)
            }
        }
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    /**
     * initialize runs here so cameraManager is set before the receiver or a notification can reach
     * the torch code.
     */
    override fun onCreate() {
        super.onCreate()
        initialize()

    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager?.unregisterListener(this)
    }

    override fun onNotificationPosted(sbn: android.service.notification.StatusBarNotification?) {
        super.onNotificationPosted(sbn)

        // A null receiver reads the sticky battery broadcast without registering anything.
        val batteryStatus: Intent? =
            registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Example: level 45 of scale 100 gives 45.0. If the broadcast is missing, both extras are
        // -1 and the result is 100, so the gate below passes.
        val batteryPct = level / scale.toFloat() * 100

        // The stored setting is offset by one: the default 19 gives a minimum of 20, so 19 % and
        // below skip flashing when the battery switch is on.
        val minBatteryLevel = AppPref.getInstance().getValue("BATTERY_LEVEL", 19) + 1
        val isBatterySwitchOn = AppPref.getInstance().getValue("BATTERY_LEVEL_SWITCH", false)

        if (isBatterySwitchOn && batteryPct.toInt() < minBatteryLevel) {
            return
        }
        val mainSwitch = AppPref.getInstance().getValue("MAIN_SWITCH", false)
        if (!mainSwitch) {
            return
        }

        // checkOffTimer sets scheduleOn and may run the battery check; checkScreenFlash then
        // recomputes levelAllowsFlash, so these two gates must stay in this order.
        checkOffTimer()
        if (!scheduleOn) {
            return
        }

        checkScreenFlash()
        if (!levelAllowsFlash) {
            return
        }
        if (sbn != null) {
            handleNotification(sbn)
        }
    }

    /**
     * The default SMS and dialer packages are read for every notification; the database lookup and
     * the flash choice run in a new IO coroutine that switches to the main thread before touching
     * the torch.
     */
    private fun handleNotification(sbn: StatusBarNotification) {
        val packageName = sbn.packageName

        if ( handlingNotification) return
        if (packageName.isNotEmpty()) {
            // Detect default SMS and Phone apps
            val defaultSms = getDefaultSmsPackage(applicationContext)

            val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager

            val defaultDialer = telecomManager.defaultDialerPackage

            CoroutineScope(Dispatchers.IO).launch {
                if (packageName == defaultSms) {
                    handleSmsNotification()
                } else {
                    handleOtherNotification(packageName, defaultDialer)
                }
            }

        } else {
            // An empty package name turns the torch off instead of flashing.
            turnOffTorch()
        }
    }

    /**
     * Runs its body on the main thread because the flash routines post to the main-looper handler;
     * SMS_SOS picks the SOS sequence over the on/off pattern, and the SMS ringer-mode keys decide
     * through applyRingerMode.
     */
    private suspend fun handleSmsNotification() {
        withContext(Dispatchers.Main) {
            if (AppPref.getInstance().getValue("SMS_ON_FLASH", false)) {
                if (AppPref.getInstance().getValue("SMS_SOS", false)) {
                    applyRingerMode({ flashSmsSos() }, "SMS_NORMAL_STATE", "SMS_VIBRATE_STATE", "SMS_SILENT_STATE")
                } else {
                    applyRingerMode({ flashSmsPattern() }, "SMS_NORMAL_STATE", "SMS_VIBRATE_STATE", "SMS_SILENT_STATE")
                }

            }
        }

    }


    /**
     * Reads the package on the calling dispatcher, then on the main thread flashes only for a
     * package that has a row, the opposite test from handleOtherNotification, which flashes for
     * packages without one.
     */
    private suspend fun lookupAppSettings(packageName: String, defaultDialerPackage: String?) {
        val dao = DatabaseHelper.getInstance(applicationContext).appDatabaseDao()
        val appEntity = dao.getAppByPackageName(packageName)
        withContext(Dispatchers.Main) {
            // Only apps stored in the app list flash; the dialer is handled by the call receiver
            if (appEntity != null && packageName != defaultDialerPackage) {
                flashNotificationPattern()
            }
        }

    }


    private fun getDefaultSmsPackage(context: Context): String? {
        return Telephony.Sms.getDefaultSmsPackage(context)
    }


    /**
     * Each stored length n becomes (n + 1) × 150 ms, so the defaults give 900 ms on, 900 ms off,
     * for 10 on/off cycles.
     */
    private fun flashCallPattern() {
        val onFlashLength = (AppPref.getInstance().getValue("CALL_ON_LENGTH", 5) + 1) * 150L
        val offFlashLength = (AppPref.getInstance().getValue("CALL_OFF_LENGTH", 5) + 1) * 150L
        val flashTimes = AppPref.getInstance().getValue("CALL_FLASH_TIME_FOR_CALL", 9) + 1
        postFlashTask(onFlashLength, offFlashLength, flashTimes)
    }

    /**
     * Same formula with the SMS keys; the defaults give 2 cycles of 900 ms on and 900 ms off.
     */
    private fun flashSmsPattern() {
        val onFlashLength = (AppPref.getInstance().getValue("SMS_ON_LENGTH", 5) + 1) * 150L
        val offFlashLength = (AppPref.getInstance().getValue("SMS_OFF_LENGTH", 5) + 1) * 150L
        val flashTimes = AppPref.getInstance().getValue("SMS_FLASH_TIME_FOR_CALL", 1) + 1
        postFlashTask(onFlashLength, offFlashLength, flashTimes)
    }

    private fun flashNotificationPattern() {
        val onFlashLength = (AppPref.getInstance().getValue("NOTIFICATION_ON_LENGTH", 5) + 1) * 150L
        val offFlashLength = (AppPref.getInstance().getValue("NOTIFICATION_OFF_LENGTH", 5) + 1) * 150L
        val flashTimes = AppPref.getInstance().getValue("NOTIFICATION_FLASH_TIME_FOR_CALL", 1) + 1
        postFlashTask(onFlashLength, offFlashLength, flashTimes)
    }




    /**
     * The stored count is offset by one, so the default 1 plays the SOS sequence twice.
     */
    private fun flashCallSos() {
        val flashCount = AppPref.getInstance().getValue("CALL_SOS_COUNT", 1) + 1
        flashSequence(flashCount)
    }

    private fun flashSmsSos() {
        val flashCount = AppPref.getInstance().getValue("SMS_SOS_COUNT", 1) + 1
        flashSequence(flashCount)
    }

    private fun flashNotificationSos() {
        val flashCount = AppPref.getInstance().getValue("NOTIFICATION_SOS_COUNT", 1) + 1
        flashSequence(flashCount)
    }

    /**
     * Each run flips the torch and reposts itself after onDelay or offDelay, so times cycles need
     * times × 2 runs. Example with times = 2: runs 1 to 4 give on, off, on, off, and run 5 sees
     * flashCount 4 and stops. The counters live in this call's closure, while the handler and the
     * flags are shared with every other flash.
     */
    private fun postFlashTask(onDelay: Long, offDelay: Long, times: Int) {
        var isOn = false
        var flashCount = 0

        val flashRunnable = object : Runnable {
            override fun run() {
                // A shake or the end of the pattern stops the flashing
                if (stopRequested || flashCount >= times*2) {
                    // stopFlash clears every pending callback on the handler, so ending this
                    // pattern also ends any other pattern running at the same time.
                    stopRequested = false
                    handlingNotification = false
                    stopFlash()
                    return
                }

                isOn = !isOn
                if (isOn) {
                    turnOnTorch()
                    handler.postDelayed(this, onDelay)
                } else {
                    turnOffTorch()
                    handler.postDelayed(this, offDelay)
                }

                flashCount++
            }
        }
        handler.post(flashRunnable)
    }



    /**
     * Toggles the torch on every run and waits the current entry times 100 ms. One pass sums to 30
     * units, about 3 s, so the default two passes take about 6 s; the run after the last pass
     * stops the torch and resets the flags.
     */
    private fun flashSequence(repeatCount: Int) {
        var isOn = false
        var passCount = 0
        // Each entry is a multiple of the 100 ms base delay, alternately on and off: S O S, then a
        // 300 ms pause. The list has an even length, so each pass starts with the torch on.
        val patterns = listOf(1, 1, 1, 1, 1, 3, 3, 1, 3, 1, 3, 3, 1, 1, 1, 1, 1, 3)

        val baseDelay = 100L
        var step = 0

        val flashRunnable = object : Runnable {
            override fun run() {
                if (stopRequested || passCount >= repeatCount) {
                    stopRequested = false
                    handlingNotification = false
                    stopFlash()
                    return
                }

                isOn = !isOn
                if (isOn) {
                    turnOnTorch()
                } else {
                    turnOffTorch()
                }
                val len = patterns[step % patterns.size]

                step = (step + 1) % patterns.size

                // One full pass through the pattern counts as one repetition
                if (step == 0) {
                    passCount++
                }

                handler.postDelayed(this, baseDelay * len)
            }
        }

        handler.post(flashRunnable)
    }


    private fun initialize() {
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

        registerPhoneReceiver()
        registerSensor()
    }
    private fun registerPhoneReceiver() {
        val filter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        registerReceiver(phoneReceiver, filter)
    }
    private fun registerSensor() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
        sensorManager?.let {
            // Without an accelerometer no listener is registered and shake-to-stop never fires.
            val accel = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            accel?.let { sensor -> sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL) }
        }
    }
    /**
     * Flashing is allowed when prefs reports the screen off or when SCREEN_FLASH is off, each time
     * followed by the battery check; only a screen reported on together with SCREEN_FLASH on
     * blocks it. prefs is refreshed first so the screen state is current.
     */
    private fun checkScreenFlash() {
        prefs.refresh()
        if (prefs.isScreenOff()) {
            levelAllowsFlash = true
            updateBatteryCheck()
        } else if (!AppPref.getInstance().getValue("SCREEN_FLASH", false)) {
            levelAllowsFlash = true
            updateBatteryCheck()
        } else {
            levelAllowsFlash = false
        }
    }


    /**
     * Overwrites levelAllowsFlash from the battery alone. With the default setting the threshold
     * is 20, so 1 to 20 % blocks, including exactly 20 %, while 0 % and 21 % and up allow; a
     * missing broadcast reads as 100 % and allows.
     */
    private fun updateBatteryCheck() {
        levelAllowsFlash = if (AppPref.getInstance().getValue("BATTERY_LEVEL_SWITCH", false)) {
            val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            val batteryPct = level / scale.toFloat() * 100

            val threshold = AppPref.getInstance().getValue("BATTERY_LEVEL", 19) + 1
            batteryPct.toInt() !in 1..threshold
        } else {
            true
        }
    }

    /**
     * Passing the gates sets handlingNotification, which blocks notification flashes until a
     * pattern ends or the call leaves ringing, even when CALL_ON_FLASH is off and nothing flashes.
     * The first ringer mode whose key is on, each key defaulting to true, runs either the SOS
     * sequence or the on/off call pattern.
     */
    private fun dispatchFlashState() {
        val isNormal = prefs.isNormalMode()
        val isVibrate = prefs.isVibrateMode()
        val isSilent = prefs.isSilentMode()

        if (!AppPref.getInstance().getValue("MAIN_SWITCH", false)) return
        checkOffTimer()
        if (!scheduleOn) return

        checkScreenFlash()
        if (!levelAllowsFlash) return

        handlingNotification = true

        // Call flash
        if (AppPref.getInstance().getValue("CALL_ON_FLASH", false)) {
            if (AppPref.getInstance().getValue("CALL_SOS", false)) {
                when {
                    isNormal && AppPref.getInstance().getValue("RINGING_STATE", true) -> flashCallSos()
                    isVibrate && AppPref.getInstance().getValue("VIBRATE_STATE", true) -> flashCallSos()
                    isSilent && AppPref.getInstance().getValue("MUTE_STATE", true) -> flashCallSos()
                    else -> turnOffTorch()
                }
            } else {
                when {
                    isNormal && AppPref.getInstance().getValue("RINGING_STATE", true) -> flashCallPattern()
                    isVibrate && AppPref.getInstance().getValue("VIBRATE_STATE", true) -> flashCallPattern()
                    isSilent && AppPref.getInstance().getValue("MUTE_STATE", true) -> flashCallPattern()
                    else -> turnOffTorch()
                }
            }
        } else {
            turnOffTorch()
        }
    }

    /**
     * With FLASH_OFF_TIMER on, checkTimeWindow decides both flags; otherwise flashing is scheduled
     * and only the battery check can block it.
     */
    private fun checkOffTimer() {
        if (AppPref.getInstance().getValue("FLASH_OFF_TIMER", false)) {
            val startTime = AppPref.getInstance().getValue("FLASH_START", getString(R.string._0))
            val endTime = AppPref.getInstance().getValue("FLASH_END", getString(R.string._0))
            checkTimeWindow(startTime, endTime)
        } else {
            scheduleOn = true
            levelAllowsFlash = true
            updateBatteryCheck()
        }
    }
    /**
     * Both times are parsed with the format in R.string.hh_mm_a and re-formatted, along with now,
     * as zero-padded HH:mm:ss strings, so plain string comparison follows clock order. Example:
     * start 22:00:00 and end 06:00:00 take the else branch; at 23:30:00 now is not both before the
     * start and after the end, so it counts as inside and flashing is blocked, while 12:00:00 is
     * outside. Equal start and end also take the else branch and count as inside at every time.
     */
    private fun checkTimeWindow(startTime: String, endTime: String) {
        val currentTime = Calendar.getInstance().time
        val sdf = SimpleDateFormat(getString(R.string.hh_mm_a), Locale.getDefault())
        val displayFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        try {
            val startDate = sdf.parse(startTime)
            val endDate = sdf.parse(endTime)

            // A null parse result, like a parse exception, leaves scheduleOn and levelAllowsFlash
            // as they were.
            if (startDate == null || endDate == null) return

            // Only the time of day is compared, with seconds zeroed, so an end of 06:00 covers
            // 06:00:00 but not 06:00:30 in the ordinary branch.
            val startCal = Calendar.getInstance().apply { time = startDate; set(Calendar.SECOND, 0) }
            val endCal = Calendar.getInstance().apply { time = endDate; set(Calendar.SECOND, 0) }

            val formattedStart = displayFormat.format(startCal.time)
            val formattedEnd = displayFormat.format(endCal.time)
            val formattedCurrent = displayFormat.format(currentTime)

            // The off window may span midnight when the start is after the end
            val isWithinWindow = if (formattedStart < formattedEnd) {
                formattedCurrent in formattedStart..formattedEnd
            } else {
                !(formattedCurrent < formattedStart && formattedCurrent > formattedEnd)
            }

            if (isWithinWindow) {
                scheduleOn = false
                levelAllowsFlash = false
            } else {
                scheduleOn = true
                levelAllowsFlash = true
                updateBatteryCheck()
            }
        } catch (e: Exception) {
            Logger.log("TAG", "Error parsing time: ${e.message}")
        }
    }

    private fun turnOffTorch() {
        try {
            // Camera access errors are printed and otherwise ignored, so a failed toggle does not
            // end the flash task.
            cameraId?.let { cameraManager.setTorchMode(it, false) }
        } catch (e: CameraAccessException) {
            printCameraError(e)
        }
    }

    /**
     * The first camera id with a flash unit is cached on the first flash; until then turnOffTorch
     * does nothing.
     */
    private fun turnOnTorch() {
        // The camera list is scanned only until an id has been cached.
        if (cameraId == null) {
            val cameraList = cameraManager.cameraIdList.filter { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
            if (cameraList.isNotEmpty()) cameraId = cameraList[0]
        }
        cameraId?.let {
            try {
                cameraManager.setTorchMode(it, true)
            } catch (e: CameraAccessException) {
                printCameraError(e)
            }
        }
    }

    private fun printCameraError(e: CameraAccessException) {
        e.printStackTrace()
    }


    /**
     * Checks normal, vibrate and silent mode in that order and calls flash for the first mode
     * whose key is on; a key that was never set counts as on. If none matches, the torch goes off
     * and handlingNotification is left as it is.
     */
    private fun applyRingerMode(
        flash: () -> Unit,
        normalKey: String,
        vibrateKey: String,
        silentKey: String
    ) {
        if (prefs.isNormalMode() && AppPref.getInstance().getValue(normalKey, true)) {
            flash()
       } else if (prefs.isVibrateMode() && AppPref.getInstance().getValue(vibrateKey, true)) {
            flash()
        } else if (prefs.isSilentMode() && AppPref.getInstance().getValue(silentKey, true)) {
            flash()
        } else {
            turnOffTorch()
        }
    }

    private fun stopFlash() {
        try {
            // Passing null drops every pending step on the shared handler, ending all running
            // patterns at once; camera errors below are ignored.
            handler.removeCallbacksAndMessages(null)
            cameraId?.let { cameraManager.setTorchMode(it, false) }
        } catch (e: CameraAccessException) {
        }
    }

    override fun onNotificationRemoved(sbn: android.service.notification.StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
    }




    /**
     * Samples at most every 100 ms and estimates speed as the change in x + y + z divided by the
     * elapsed ms, times 100000. Example: a sum change of 4 over 150 ms gives about 2667, above the
     * 2000 threshold, while a change of 3 over 150 ms gives exactly 2000 and does not count.
     */
    override fun onSensorChanged(event: SensorEvent?) {

        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val now = System.currentTimeMillis()
            if ((now - lastSensorTime) > 100) {
                val diffTime = now - lastSensorTime
                lastSensorTime = now

                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]

                val speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 100000

                val shakeStop = AppPref.getInstance().getValue("OSCILLATE_STOP_FLASH", false)
                val inFlashLightScreen = AppPref.getInstance().getValue("IS_IN_FLASH_LIGHT_SCREEN", false)
                val mainSwitch = AppPref.getInstance().getValue("MAIN_SWITCH", false)
                // While MAIN_SWITCH is off or the flashlight-screen flag is set, shakes are
                // ignored and the stored sample is not updated.
                if (mainSwitch && inFlashLightScreen.not()) {
                    if (shakeStop && speed > shakeThreshold) {
                        // The flag ends the running flash task on its next step; the torch is also
                        // switched off right away below.
                        stopRequested=true
                        if (!::cameraManager.isInitialized) {
                            cameraManager = applicationContext?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                        }

                        try {
                            if (cameraId == null) {
                                val cameraList = cameraManager.cameraIdList.filter { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
                                if (cameraList.isNotEmpty()) {
                                    cameraId = cameraList[0]
                                }
                            }
                            cameraId?.let { cameraManager.setTorchMode(it, false) }
                        } catch (e: CameraAccessException) {
                            e.printStackTrace()
                        }
                    }

                    lastX = x
                    lastY = y
                    lastZ = z
                }
            }
        }
    }



    /**
     * Inside a new IO coroutine, sends the default dialer's notifications to the SMS handling and
     * everything else to handleOtherNotification, with systemDialerPackage as the excluded dialer.
     */
    private fun handleNotification(packageName: String, defaultDialerPackage: String?, systemDialerPackage: String) {
        CoroutineScope(Dispatchers.IO).launch {
            if (packageName == defaultDialerPackage) {
                handleSmsNotification()
            } else {
                handleOtherNotification(packageName, systemDialerPackage)
            }
        }
    }

    /**
     * The database read runs on IO and the decision on the main thread. Packages with a row, the
     * system UI package and the dialer never flash here; for the rest, NOTIFICATION_ON_FLASH
     * enables flashing, NOTIFICATION_SOS picks the sequence and the NOTIFICATION_ ringer-mode keys
     * decide through applyRingerMode.
     */
    private suspend fun handleOtherNotification(packageName: String, systemDialerPackage: String?) {
        val appEntry: AllAppListModel? = withContext(Dispatchers.IO) {
            DatabaseHelper.getInstance(applicationContext).appDatabaseDao().getAppByPackageName(packageName)
        }
        withContext(Dispatchers.Main) {
            // Only apps without their own entry fall back to the global notification settings
            if (appEntry == null && packageName != "com.android.systemui" && packageName != systemDialerPackage) {
                val isFlashOnAvailable = AppPref.instance.sharedPreferences.getBoolean("NOTIFICATION_ON_FLASH", false)
                if (isFlashOnAvailable) {
                    if (AppPref.instance.sharedPreferences.getBoolean("NOTIFICATION_SOS", false))
                        applyRingerMode(::flashNotificationSos, "NOTIFICATION_NORMAL_STATE", "NOTIFICATION_VIBRATE_STATE", "NOTIFICATION_SILENT_STATE")
                    else applyRingerMode(::flashNotificationPattern, "NOTIFICATION_NORMAL_STATE", "NOTIFICATION_VIBRATE_STATE", "NOTIFICATION_SILENT_STATE")
                }
            }
        }
    }

    /**
     * Counts toggles in counter until repeatCount × 2 and, after each toggle, waits onDuration if
     * the torch is now on, else offDuration. The Ref holders are shared with the creator, so
     * counter and state survive reposts. Reaching the count turns the torch off without touching
     * handlingNotification.
     */
    private class FlashToggleTask(
        private val counter: Ref.IntRef,
        private val repeatCount: Int,
        private val service: NotificationService,
        private val flashOn: Ref.BooleanRef,

        private val onDuration: Long,
        private val offDuration: Long
    ) : Runnable {
        override fun run() {
            if (counter.element < repeatCount * 2) {
                // When stopRequested is set, the torch goes off, pending reposts
                // of this task are dropped and the flag is cleared.
                if (service.stopRequested) {
                    service.turnOffTorch()
                    service.handler.removeCallbacks(this)
                    service.stopRequested = false
                    return
                }
                if (flashOn.element) {
                    service.turnOffTorch()
                } else {
                    service.turnOnTorch()
                }
                flashOn.element = !flashOn.element
                counter.element++
                service.handler.postDelayed(this, if (flashOn.element) onDuration else offDuration)
            } else {
                service.turnOffTorch()
            }
        }
    }

    /**
     * Plays pattern repeatCount times: each entry turns the torch on for entry × unit, then off
     * for one unit, and patternIndex advances after the off step. Example with pattern [1, 3] and
     * unit 100: on 100, off 100, on 300, off 100, then a 300 ms pause while counter goes up.
     */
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
                if (patternIndex.element >= pattern.size) {
                    patternIndex.element = 0
                    counter.element++
                    service.handler.postDelayed(this, 3 * unit) // Pause between pattern repeats
                    return
                }

                // This is checked before stopRequested, and this branch clears only its own flag.
                if (service.callRinging) {
                    service.turnOffTorch()
                    service.handler.removeCallbacks(this)
                    service.callRinging = false
                    return
                }

                if (service.stopRequested) {
                    service.turnOffTorch()
                    service.handler.removeCallbacks(this)
                    service.stopRequested = false
                    service.callRinging = false
                    return
                }

                val durationMultiplier = pattern[patternIndex.element]
                val duration = unit * durationMultiplier
                if (flashOn.element) {
                    service.turnOffTorch()
                    service.handler.postDelayed(this, unit) // 1-unit pause
                } else {

                    service.turnOnTorch()
                    service.handler.postDelayed(this, duration)
                }

                flashOn.element = !flashOn.element
                if (!flashOn.element) patternIndex.element++
            } else {
                service.turnOffTorch()
            }
        }
    }


    /**
     * Ringing starts a call flash; off-hook keeps handlingNotification set so notifications do not
     * flash during the call, and idle clears it, both stopping the torch. Unlike phoneReceiver's
     * listener, it never sets callRinging.
     */
    class CallStateTelephonyCallback(private val service: NotificationService) : TelephonyCallback(), TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    service.dispatchFlashState()
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    service.handlingNotification = true
                    service.stopFlash()
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    service.handlingNotification = false
                    service.stopFlash()
                }
            }
        }
    }

    /**
     * PhoneStateListener form of CallStateTelephonyCallback for devices before API 31, with the
     * same handling for each state.
     */
    class PhoneCallStateListener(private val service: NotificationService) : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    service.dispatchFlashState()
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    service.handlingNotification = true
                    service.stopFlash()
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    service.handlingNotification = false
                    service.stopFlash()
                }
            }
        }
    }


}

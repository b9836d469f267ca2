package com.quaroria.flashalert.activities

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.dialog.AdHelper
import callbacks.ActivityCallback
import com.quaroria.flashalert.R
import com.quaroria.flashalert.datalayers.room.DatabaseHelper
import app.databinding.FlashOnBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlashOnActivity : BaseActivity<FlashOnBinding>(), ActivityCallback, View.OnClickListener {

    private var cameraId: String? = null
    private var flashDuration: Long = 0
    private var flashInterval: Long = 0
    private var appCount = 0
    private var isFlashing = false
    private val handler = Handler(Looper.getMainLooper())
    private var flashTimeForCall: Int = 1
    private var sosCount: Int = 1
    private lateinit var durationSeekListener: DurationSeekListener
    private lateinit var intervalSeekListener: IntervalSeekListener
    private lateinit var flashTimeListener: FlashTimeListener
    private lateinit var sosCountListener: SosCountListener
    private var comeFrom = "COME_FROM"

    override val presenter: ActivityCallback
        get() = this@FlashOnActivity

    override fun onLeave(): Boolean {
        // The torch goes off before the ad shows, and any running pattern ends on its next tick.
        turnOffTorch()
        isFlashing = false
        AdHelper.showAd(this)
        return true
    }

    override fun onComplete() {
        setupAdView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSetting -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.ivFlashApp -> {
                openApplicationScreen()
            }

            R.id.btnStop -> {
                resetFlashingState(binding.includedFlashOnCall.switchFlash.isChecked)
            }

            R.id.btnTest -> {
                applyFlashState(binding.includedFlashOnCall.switchFlash.isChecked)
            }


        }
    }

    private fun init() {
        setupWindow()
        // A missing extra becomes the string "null" through toString(), and updateTitle maps that
        // to an empty title.
        comeFrom = intent.getStringExtra("COME_FROM").toString()
        // cameraManager is lateinit and must be set before loadSettings and before any torch call.
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        loadSettings()
        // These lateinit listeners must already be assigned when loadSettings returns, or reading
        // them here throws.
        binding.includedFlashOnCall.sbSosCount.setOnSeekBarChangeListener(sosCountListener)
        binding.includedFlashOnCall.sbDuration.setOnSeekBarChangeListener(durationSeekListener)
        binding.includedFlashOnCall.sbInterval.setOnSeekBarChangeListener(intervalSeekListener)
        binding.includedFlashOnCall.sbFlashTime.setOnSeekBarChangeListener(flashTimeListener)

        updateTitle()
        updateScreenForSource()
        setClickListeners()
        handleComeFrom()
        setFlashSwitchListener()
        setupFlashingTypeGroup()
        setModeListeners()
        setupAdView()
    }


    private fun setSelectedAppText() {
        // The package scan and the database read run on IO, and only the text update goes back to
        // Main.
        CoroutineScope(Dispatchers.IO).launch {
            val packageManager: PackageManager = this@FlashOnActivity.packageManager
            val appContext = this@FlashOnActivity.applicationContext

            val listOfAllInstalledApp = packageManager.getInstalledApplications(0)

            var count = 0
            if (listOfAllInstalledApp.isNotEmpty()) {
                for (applicationInfo in listOfAllInstalledApp) {
                    // Kotlin's infix and binds tighter than !=, so this tests (flags and
                    // FLAG_SYSTEM) != 0.
                    val isSystemApp = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    val isUpdatedSystemApp =
                        applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
                    val launchIntent =
                        this@FlashOnActivity.packageManager.getLaunchIntentForPackage(
                            applicationInfo.packageName
                        )

                    // Counts only launchable apps that are user-installed or updated system apps.
                    // This app and the default SMS or dialer app are left out.
                    if ((!isSystemApp || isUpdatedSystemApp)
                        && launchIntent != null
                        && applicationInfo.packageName != this@FlashOnActivity.applicationContext.packageName
                    ) {
                        if (!isDefaultSmsOrDialer(applicationInfo)) {
                            count++
                        }
                    }
                }
            }

            appCount = count
            val databaseString =
                DatabaseHelper.getInstance(appContext).appDatabaseDao().getTableDataSize()

            withContext(Dispatchers.Main) {
                SelectedAppTextUpdate(databaseString, app = this@FlashOnActivity)
            }
        }
    }

    private fun startFlashPattern() {

        // While a pattern runs, Stop takes the active style and Test the inactive one. Both ways
        // out of the loop restore them.
        binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(
            this@FlashOnActivity,
            R.drawable.drawable_bg_for_yes_button
        )
        binding.includedFlashOnCall.btnStop.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(
            this@FlashOnActivity,
            R.drawable.drawable_bg_for_stop_button
        )

        binding.includedFlashOnCall.btnTest.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white_50
            )
        )

        // Flash lengths in units of 100 ms
        val numbers = arrayOf(1, 1, 1, 3, 1, 3, 1, 3, 1, 1, 1)
        // One cycle lasts about 3000 ms: 17 × 100 = 1700 ms lit, ten 100 ms gaps between the
        // eleven entries, then the 300 ms pause before the next cycle.
        val listOfNumber: List<Int> = listOf(*numbers)

        val patternHandler = Handler(Looper.getMainLooper())
        var index = 0
        var count = 0
        var isOn = false
        // This is set before the first post so the first tick does not take the stop branch.
        isFlashing = true

        patternHandler.post(object : Runnable {
            override fun run() {

                // Clearing isFlashing, as onLeave does, is the only way to end the loop early. The
                // loop stops on its next tick and restores the button styles.
                if (!isFlashing) {
                    turnOffTorch()
                    binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_stop_button
                    )
                    binding.includedFlashOnCall.btnStop.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.white_50
                        )
                    )

                    binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_yes_button
                    )

                    binding.includedFlashOnCall.btnTest.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.black
                        )
                    )
                    return
                }

                if (count < sosCount) {
                    if (index < listOfNumber.size) {
                        // Each entry sets how long the torch stays on. The gap after it is always
                        // a fixed 100 ms, whatever the entry.
                        val delay = listOfNumber[index] * 100L

                        if (isOn) {
                            turnOffTorch() // Turn Off
                            patternHandler.postDelayed(this, 100L)

                        } else {
                            turnOnTorch() // Turn On
                            patternHandler.postDelayed(this, delay)
                        }

                        isOn = !isOn
                        // isOn has already flipped, so index advances right after an ON step. The
                        // OFF step that follows does not read index.
                        if (isOn) index++ // move to next pattern item only after ON
                    } else {
                        // Reset for next SOS cycle
                        index = 0
                        // isOn is left unchanged here, so the next cycle starts by taking the OFF
                        // branch.
                        count++
                        val delay = 3 * 100L
                        patternHandler.postDelayed(this, delay)
                    }

                } else {
                    turnOffTorch()
                    binding.includedFlashOnCall.btnStop.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_stop_button
                    )
                    binding.includedFlashOnCall.btnStop.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.white_50
                        )
                    )

                    binding.includedFlashOnCall.btnTest.background = ContextCompat.getDrawable(
                        this@FlashOnActivity,
                        R.drawable.drawable_bg_for_yes_button
                    )

                    binding.includedFlashOnCall.btnTest.setTextColor(
                        ContextCompat.getColor(
                            this@FlashOnActivity,
                            R.color.black
                        )
                    )
                }
            }
        })
    }


    private fun updateTitle() {
        // Keys are compared exactly, case included, against the value passed in COME_FROM.
        val title = when (comeFrom) {
            "IS_COME_FROM_CAll" -> getString(R.string.flash_on_call)
            "IS_COME_FROM_NOTIFICATION" -> getString(R.string.flash_on_notification)
            "IS_COME_FROM_SMS" -> getString(R.string.flash_on_sms)
            else -> ""
        }

        binding.toolbar.tvTitle.text = title
    }


    private lateinit var cameraManager: CameraManager

    private fun turnOnTorch() {
        // The first camera id is looked up once and cached. With no cameras, cameraId stays null
        // and both torch calls do nothing.
        if (cameraId == null) {
            val ids = cameraManager.cameraIdList
            if (ids.isNotEmpty()) cameraId = ids[0]
        }

        cameraId?.let { cameraManager.setTorchMode(it, true) }
    }


    private fun turnOffTorch() {
        // A camera access failure while switching off is ignored, so callers such as onDestroy
        // still run to the end.
        try {
            // This clears the field handler only. The pattern runnables are posted to a separate
            // local Handler and are not removed here.
            handler.removeMessages(0)
            cameraId?.let { cameraManager.setTorchMode(it, false) }
        } catch (e: CameraAccessException) {
        }
    }


    override fun onDestroy() {
        // The torch is switched off before super so it does not stay lit after the screen is gone.
        turnOffTorch()
        super.onDestroy()
    }


}

package com.quaroria.flashalert

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Replaces camera "0" by one without a flash unit and adds "1" with one, its torch off. */
fun addCameraWithoutFlashBeforeOneWithFlash(context: Context) {
    val cameras = context.getSystemService(CameraManager::class.java)
    shadowOf(cameras).removeCamera("0")
    shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
    shadowOf(cameras).addCamera("1", flash)
    cameras.setTorchMode("1", false)
}

/** The length of each flash, the torch read in the middle of each of the next 100 ms slots. */
fun flashLengths(slots: Int, torch: () -> Boolean, step: (Long) -> Unit): List<Long> {
    val lengths = mutableListOf<Long>()
    var on = 0L
    step(50)
    repeat(slots) {
        if (torch()) on += 100 else if (on > 0) { lengths += on; on = 0 }
        step(100)
    }
    return lengths
}

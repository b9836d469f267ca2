package com.quaroria.flashalert.activities

import android.view.LayoutInflater
import com.quaroria.flashalert.databinding.ActivityFlashOnBinding

/**
 * Function reference handing the screen's view binding factory to code expecting a LayoutInflater
 * lambda.
 */
internal val FlashOnActivityBindingInflater: (LayoutInflater) -> ActivityFlashOnBinding = ActivityFlashOnBinding::inflate

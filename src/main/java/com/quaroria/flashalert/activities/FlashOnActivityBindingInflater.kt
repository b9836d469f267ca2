/*
 * Supplies the function that inflates the flash screen's view binding from a layout inflater.
 */
package com.quaroria.flashalert.activities

import android.view.LayoutInflater
import app.databinding.FlashOnBinding

internal val FlashOnActivityBindingInflater: (LayoutInflater) -> FlashOnBinding = FlashOnBinding::inflate

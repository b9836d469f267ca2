/*
 * Supplies the function that inflates the main screen's view binding.
 */
package com.quaroria.flashalert.activities

import android.view.LayoutInflater
import app.databinding.ActivityMainBinding

internal val MainBindingInflater: (LayoutInflater) -> ActivityMainBinding = ActivityMainBinding::inflate

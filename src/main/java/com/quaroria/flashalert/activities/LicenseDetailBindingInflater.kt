/*
 * Supplies the function that inflates the shared web-view screen binding for the license page.
 */
package com.quaroria.flashalert.activities

import android.view.LayoutInflater
import com.common.module.databinding.CommanActivityWebviewAllBinding

internal val LicenseDetailBindingInflater: (LayoutInflater) -> CommanActivityWebviewAllBinding = CommanActivityWebviewAllBinding::inflate

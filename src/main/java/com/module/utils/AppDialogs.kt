package com.module.utils

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogBuyAdFreeBinding
import app.databinding.DialogExitAppBinding
import app.databinding.DialogRateAppBinding

/** Shows a dialog holding root, as wide as the screen allows. */
private fun Activity.showDialog(root: View): Dialog {
    val dialog = Dialog(this)
    dialog.setContentView(root)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.show()
    return dialog
}

/** Rate now closes the dialog and hands the click to onClick; Later only closes it. */
fun Activity.showRateAppDialog(onClick: (View) -> Unit) {
    val binding = DialogRateAppBinding.inflate(LayoutInflater.from(this))
    val dialog = showDialog(binding.root)
    binding.tvRateNow.setOnClickListener {
        dialog.dismiss()
        onClick(it)
    }
    binding.tvLater.setOnClickListener { dialog.dismiss() }
}

/** Yes closes the dialog and hands the click (view id tvYes) to listener; No only closes it. */
fun Activity.showDialogForExitApp(listener: View.OnClickListener) {
    val binding = DialogExitAppBinding.inflate(LayoutInflater.from(this))
    val dialog = showDialog(binding.root)
    binding.tvYes.setOnClickListener {
        dialog.dismiss()
        listener.onClick(it)
    }
    binding.tvNo.setOnClickListener { dialog.dismiss() }
}

/** Buy closes the dialog and hands the click to onClick; Close only closes it. */
fun Activity.showDialogBuyAdFree(onClick: (View) -> Unit) {
    val binding = DialogBuyAdFreeBinding.inflate(LayoutInflater.from(this))
    val dialog = showDialog(binding.root)
    binding.tvBuyNow.setOnClickListener {
        dialog.dismiss()
        onClick(it)
    }
    binding.closeButton.setOnClickListener { dialog.dismiss() }
}

package interfaces

/** The permission dialog's buttons; the dialog's title tells which permission was asked for. */
interface NotificationPermissionListener {
    fun onConfirm(title: String)
    fun onCancel(title: String)
}

package callbacks

/** An app row's switch changed: position is the row's place in the full app list. */
interface CompletionListener {
    fun onSwitchClick(position: Int, isChecked: Boolean, packageName: String)
}

/*
 * Shows app entries in a RecyclerView and passes switch toggles to a CompletionListener. items
 * holds the full list and shownItems holds what the rows display. Both start as the constructor's
 * list; setItems resets both, and setFilteredItems changes only the displayed one.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAppListBinding
import callbacks.CompletionListener
import com.quaroria.flashalert.datalayers.room.AllAppListModel

/**
 * Rows of apps, each with its icon, name and a switch that is on when selected is 1. While a
 * filtered list is shown, a switch reports its app's position in the full list.
 */
class AppListAdapter(
    private val context: Context,
    private var items: ArrayList<AllAppListModel>,
    private val listener: CompletionListener
) : RecyclerView.Adapter<AppListAdapter.ViewHolder>() {
    private var shownItems: ArrayList<AllAppListModel> = items

    class ViewHolder(val binding: ItemAppListBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: ArrayList<AllAppListModel>) {
        items = list
        shownItems = list
        notifyDataSetChanged()
    }

    fun setFilteredItems(list: ArrayList<AllAppListModel>) {
        shownItems = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemAppListBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = shownItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = shownItems[position]
        holder.binding.appName.text = item.appName
        holder.binding.appIcon.setImageDrawable(item.appIcon)
        // The listener is cleared first because setting isChecked on a recycled row would
        // otherwise fire the listener left by the previous item.
        holder.binding.notificationSwitch.setOnCheckedChangeListener(null)
        holder.binding.notificationSwitch.isChecked = item.selected == 1
        // items is read when the switch changes, not at bind time, and is searched by identity:
        // with shownItems [C] and items [A, B, C], toggling C reports index 2.
        holder.binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            listener.onSwitchClick(items.indexOfFirst { it === item }, isChecked, item.packageName)
        }
    }
}

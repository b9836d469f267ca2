/*
 * Keeps an optional empty view in step with the adapter. setAdapter moves a single data observer
 * from the old adapter to the new one. That observer, setEmptyView and setAdapter all call
 * updateEmptyView, which shows the empty view only when there are zero items. setEmptyData fills
 * in the empty view's text and spinner, which it looks up by ID inside that view.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.module.R

/** A RecyclerView that shows its empty view, when one is set, while its adapter has no items. */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var emptyView: View? = null

    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter first stops a replaced adapter from still toggling
        // the empty view.
        this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        updateEmptyView()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyView()
    }

    /** The empty view's text, and whether its progress spinner shows. */
    fun setEmptyData(text: String, showProgress: Boolean) {
        emptyView?.findViewById<TextView>(R.id.tvEmptyView)?.text = text
        // Each safe call skips silently when no empty view is set or it lacks the child with that
        // ID.
        emptyView?.findViewById<View>(R.id.pbEmptyView)?.visibility = if (showProgress) View.VISIBLE else View.GONE
    }

    private fun updateEmptyView() {
        // A null adapter counts as zero items, so the empty view is visible until an adapter with
        // items is set.
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}

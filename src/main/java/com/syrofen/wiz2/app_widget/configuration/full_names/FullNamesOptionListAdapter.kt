/*
 * Holds an editable copy of full-names view options for a RecyclerView and binds each one to a
 * FullNamesOptionViewHolder. Every add, move, remove and replace is reported to RecyclerView, so
 * only the affected rows redraw. onMove comes from OnTouchCallback and reorders the list by
 * adjacent swaps. options exposes the current order read-only.
 */
package com.syrofen.wiz2.app_widget.configuration.full_names

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import java.util.Collections

class FullNamesOptionListAdapter
    (source: List<FullNamesViewOption>, private val isMovable: Boolean) :
    RecyclerView.Adapter<FullNamesOptionViewHolder>(), OnTouchCallback {

    // Copying the source means edits here leave the caller's list unchanged.
    private val _options: ArrayList<FullNamesViewOption> = ArrayList(source)

    val options: List<FullNamesViewOption>
        get() = _options

    override fun onBindViewHolder(holder: FullNamesOptionViewHolder, position: Int) {
        holder.bindTo(_options[position], isMovable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullNamesOptionViewHolder {
        return FullNamesOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_full_names_view_option, parent, false)
        )
    }

    fun addItem(newOption: FullNamesViewOption) {
        _options.add(newOption)
        // The new item was appended, so its position is the last index.
        notifyItemInserted(options.size - 1)
    }

    override fun getItemCount(): Int {
        return _options.size
    }

    // Adjacent swaps shift the moved item while the items between shift by one: 1 to 3 swaps (1,2)
    // then (2,3), and 3 to 1 swaps (3,2) then (2,1); equal positions swap nothing.
    override fun onMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(_options, i, i + 1)
            }
        } else {
            val tp = toPosition + 1
            if (tp <= fromPosition) {
                for (i in fromPosition downTo tp) {
                    Collections.swap(_options, i, i - 1)
                }
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    fun removeAt(position: Int) {
        _options.removeAt(position)
        notifyItemRemoved(position)
    }

    fun replaceItem(position: Int, newOption: FullNamesViewOption) {
        _options[position] = newOption
        notifyItemChanged(position)
    }
}

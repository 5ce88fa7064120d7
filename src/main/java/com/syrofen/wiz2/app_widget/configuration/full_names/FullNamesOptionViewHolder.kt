/*
 * Binds one full-names option to a list row. The drag handle shows only when the list can be
 * reordered, the first line names the kind of option, and the second line names its folder or
 * room. Both when expressions have no else branch, so they compile only because these three types
 * cover every FullNamesViewOption.
 */
package com.syrofen.wiz2.app_widget.configuration.full_names

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import com.syrofen.wiz2.app_widget.models.QuickActionView
import com.syrofen.wiz2.app_widget.models.RoomLevelView
import com.syrofen.wiz2.app_widget.models.ScheduleView

class FullNamesOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The !! calls require the row layout to contain these ids; otherwise creating the holder
     * throws.
     */
    private val iconDrag: ImageView = itemView.findViewById(R.id.icon_full_names_drag)!!

    private val text1: TextView = itemView.findViewById(R.id.text1)!!

    private val text2: TextView = itemView.findViewById(R.id.text2)!!

    fun bindTo(option: FullNamesViewOption, isMovable: Boolean) {
        val context = itemView.context
        iconDrag.isVisible = isMovable
        text1.text = when (option) {
            is QuickActionView -> { context.getString(R.string.surrounding) }
            is RoomLevelView -> { context.getString(R.string.rooms) }
            is ScheduleView -> { context.getString(R.string.schedule) }
        }
        text2.text = when (option) {
            is QuickActionView -> option.folder.name
            is RoomLevelView -> option.room.name
            is ScheduleView -> ""
        }
        // A schedule has no second text, so the line is hidden instead of left empty.
        text2.isVisible = option !is ScheduleView
    }
}

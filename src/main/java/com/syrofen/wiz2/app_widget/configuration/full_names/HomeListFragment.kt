/*
 * Shows the pages configured for one app widget, lets the user reorder them by long-press drag,
 * and opens SelectPageListFragment to add, replace or delete a page. The pages are loaded from
 * WidgetSharedPreference for the activity's widget id when the view is created and are held in the
 * adapter. They are written back only when the done action is pressed. The selection fragment is
 * added on top of this one in fullNamesContainer and put on the back stack; each listener callback
 * pops it and then edits the adapter, whose data observer keeps the empty text and the done action
 * in step with the item count.
 */
package com.syrofen.wiz2.app_widget.configuration.full_names

import databinding.HomeListFragmentBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import com.syrofen.wiz2.app_widget.utils.OnItemClickDetector
import com.syrofen.wiz2.app_widget.utils.OnItemClickListener
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import com.syrofen.wiz2.app_widget.utils.getAppWidgetId

class HomeListFragment : Fragment(), OnItemClickListener,
    SelectPageListFragment.SelectPageListFragmentListener {

    private lateinit var adapter: FullNamesOptionListAdapter
    private lateinit var binding: HomeListFragmentBinding

    /**
     * Reads the adapter, so it must not run before onViewCreated assigns it. With zero items the
     * empty text shows and done is disabled, so an empty page list is never saved from the menu.
     */
    private fun checkAndSetEmptyState() {
        binding.emptyOptions.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        binding.toolbar.menu.findItem(R.id.action_done).isEnabled = adapter.itemCount > 0
        binding.toolbar.invalidate()
    }

    /**
     * Closes the selection fragment, then appends the chosen option at the end of the list.
     */
    override fun onAdded(newOption: FullNamesViewOption) {
        parentFragmentManager.popBackStack()
        adapter.addItem(newOption)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        binding = HomeListFragmentBinding.inflate(inflater, viewGroup, false)

        binding.toolbar.apply {
            inflateMenu(R.menu.show_current_location_menu)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            setOnMenuItemClickListener {
                when (it.itemId) {
                    // The adapter's options are saved in their current order, including any drag
                    // changes, and the host activity is then told. The cast needs the host to be a
                    // FullNamesWidgetConfigurationActivity.
                    R.id.action_done -> activity?.let { activity ->
                        // save the configured pages for this widget
                        WidgetSharedPreference.setFullNamesViews(
                            context,
                            adapter.options.toTypedArray(),
                            activity.getAppWidgetId()
                        )

                        (activity as FullNamesWidgetConfigurationActivity).onDonePressed()
                    }
                }
                // Every menu click is reported as handled, including ids other than action_done.
                true
            }
        }
        return binding.root
    }

    /**
     * Comes from the delete action of a selection fragment opened by editPage, with the position
     * given there.
     */
    override fun onDeleted(position: Int) {
        parentFragmentManager.popBackStack()
        adapter.removeAt(position)
    }

    /**
     * A tap on a row opens the selection fragment in edit mode for that row. The fragment is
     * added, not swapped in, so this fragment's view and adapter stay alive beneath it.
     */
    override fun onItemClick(view: View, position: Int) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.add(
            R.id.fullNamesContainer, SelectPageListFragment.editPage(this, position), "addPage"
        )
        transaction.commit()
    }

    override fun onReplacedWith(position: Int, newOption: FullNamesViewOption) {
        parentFragmentManager.popBackStack()
        adapter.replaceItem(position, newOption)
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // The saved pages are copied into a new ArrayList. With no activity attached, the list
        // starts empty.
        val items = activity?.let { activity ->
            val currentPages = WidgetSharedPreference.getFullNamesViews(
                requireContext(),
                activity.getAppWidgetId()
            )
            ArrayList(currentPages)
        } ?: emptyList<FullNamesViewOption>()

        adapter =
            FullNamesOptionListAdapter(
                items,
                true
            )

        val context = requireContext()

        binding.recyclerView.addOnItemTouchListener(
            OnItemClickDetector(
                context,
                binding.recyclerView,
                this
            )
        )

        // The observer covers full refreshes, insertions and removals, which are the notifications
        // that can change the item count.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                checkAndSetEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkAndSetEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkAndSetEmptyState()
            }
        })

        binding.recyclerView.adapter = adapter
        // Long-press drags reorder rows through FullNamesOptionCallBack, which forwards each move
        // to the adapter.
        ItemTouchHelper(
            FullNamesOptionCallBack(
                adapter
            )
        ).attachToRecyclerView(binding.recyclerView)

        binding.addButton.setOnClickListener {
            val transaction =
                parentFragmentManager.beginTransaction()
            transaction.addToBackStack(null)
            transaction.add(
                R.id.fullNamesContainer,
                SelectPageListFragment.newPage(this), null
            )
            transaction.commit()
        }

        // Sets the initial state, since the observer only fires on later changes.
        checkAndSetEmptyState()
    }

    /**
     * Allows vertical drags only and reports each step to OnTouchCallback.onMove as the adapter
     * positions of the dragged and target rows. Swiping is off, so onSwiped is never needed.
     */
    class FullNamesOptionCallBack(private val onTouchCallback: OnTouchCallback) :
        ItemTouchHelper.Callback() {

        /**
         * Rows drag vertically only. The 0 allows no swipe directions.
         */
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int =
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            )

        override fun isItemViewSwipeEnabled() = false
        override fun isLongPressDragEnabled() = true
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            onTouchCallback.onMove(
                recyclerView.getChildAdapterPosition(viewHolder.itemView),
                recyclerView.getChildAdapterPosition(target.itemView)
            )
            // Returning true tells ItemTouchHelper that the move was accepted, so dragging
            // continues from the new spot.
            return true
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {
        }

    }

    companion object {
        fun newInstance(): HomeListFragment = HomeListFragment()
    }
}

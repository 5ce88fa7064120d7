/*
 * Lists the page options from WidgetSharedPreference and reports the user's choice to a
 * SelectPageListFragmentListener. newPage and editPage set the arguments that pick the mode. In
 * edit mode the toolbar gains replace_page_menu, a tap replaces the page at the stored position,
 * and the delete action removes that page. Otherwise a tap adds the tapped option. This fragment
 * never closes itself after a choice and leaves that to the listener, while the navigation icon
 * pops the back stack.
 */
package com.syrofen.wiz2.app_widget.configuration.full_names

import databinding.SelectPageListFragmentBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.models.FullNamesViewOption
import com.syrofen.wiz2.app_widget.utils.OnItemClickDetector
import com.syrofen.wiz2.app_widget.utils.OnItemClickListener
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference

class SelectPageListFragment : Fragment(), OnItemClickListener {
    private lateinit var options: List<FullNamesViewOption>

    private lateinit var binding: SelectPageListFragmentBinding

    /**
     * Both the mode and the position are read from the arguments in onCreateView, so they survive
     * recreation, unlike the listener.
     */
    private var isEdit = false

    private var editItemPosition: Int = RecyclerView.NO_POSITION

    /**
     * This is set by newPage or editPage. A fragment restored after a configuration change is not
     * given one, so it answers the newest listener among the fragments beside it.
     */
    private var listener: SelectPageListFragmentListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<SelectPageListFragmentListener>().lastOrNull()
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        isEdit = arguments?.getString(
            EXTRA_ACTION
        ) == ACTION_EDIT_PAGE
        // In add mode the bundle has no position key, so getInt gives 0 rather than NO_POSITION.
        // The position is only used in edit mode.
        editItemPosition = arguments?.getInt(EXTRA_EDIT_ITEM_POSITION)
            ?: RecyclerView.NO_POSITION
        binding = SelectPageListFragmentBinding.inflate(inflater, viewGroup, false)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }

            if (isEdit) {
                title = context.getString(R.string.replace_page)
                inflateMenu(R.menu.replace_page_menu)
            } else {
                title = context.getString(R.string.add_a_page)
            }

            setOnMenuItemClickListener {
                when (it.itemId) {
                    // The only menu this toolbar inflates is replace_page_menu, and only in edit
                    // mode, so delete is reached only when editing.
                    R.id.action_delete -> listener?.onDeleted(editItemPosition)
                }
                true
            }
        }
        return binding.root
    }

    /**
     * Drops the stored listener reference when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    /**
     * The position indexes options, the same list the adapter shows. Taps can only arrive after
     * onViewCreated has assigned it and added the click detector.
     */
    override fun onItemClick(view: View, position: Int) {
        val option = options[position]
        if (isEdit) {
            listener?.onReplacedWith(editItemPosition, option)
        } else {
            listener?.onAdded(option)
        }
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        val context = requireContext()

        // Assigns the lateinit options that onItemClick reads.
        options = WidgetSharedPreference.getFullNamesViewOptions(context)
        val adapter = FullNamesOptionListAdapter(options, false)
        binding.recyclerView.adapter = adapter
        binding.emptyOptions.visibility =
            if (options.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.addOnItemTouchListener(OnItemClickDetector(context,
            binding.recyclerView,
            this))
    }

    /**
     * Implemented by HomeListFragment. Each callback carries the edit position or the chosen
     * option.
     */
    interface SelectPageListFragmentListener {
        fun onAdded(newOption: FullNamesViewOption)
        fun onReplacedWith(position: Int, newOption: FullNamesViewOption)
        fun onDeleted(position: Int)
    }

    companion object {
        private const val EXTRA_ACTION = "extraAction"
        private const val ACTION_NEW_PAGE = "newPage"

        private const val ACTION_EDIT_PAGE = "editPage"

        private const val EXTRA_EDIT_ITEM_POSITION = "extraEditItemPosition"

        /**
         * Add mode stores only the action in the arguments. The listener is set directly on the
         * instance.
         */
        fun newPage(listener: SelectPageListFragmentListener): SelectPageListFragment {
            return SelectPageListFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        EXTRA_ACTION,
                        ACTION_NEW_PAGE
                    )
                }
                this.listener = listener
            }
        }

        /**
         * The position travels in the arguments with the edit action, so it is kept across
         * recreation.
         */
        fun editPage(
            listener: SelectPageListFragmentListener,
            editItemPosition: Int
        ): SelectPageListFragment {
            return SelectPageListFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        EXTRA_ACTION,
                        ACTION_EDIT_PAGE
                    )
                    putInt(
                        EXTRA_EDIT_ITEM_POSITION,
                        editItemPosition
                    )
                }
                this.listener = listener
            }
        }
    }
}

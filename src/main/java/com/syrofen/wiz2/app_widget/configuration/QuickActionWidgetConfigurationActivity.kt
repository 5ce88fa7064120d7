/*
 * Configures a quick action widget by letting the user pick one quick action folder. The activity
 * hosts a preference fragment in the base layout and enables Done only once a folder id is stored
 * for this widget id. The fragment lists the stored folders in a ListPreference keyed per widget,
 * preselects one, and turns Done on when a value is picked. Done redraws the widget and returns
 * RESULT_OK with the widget id.
 */
package com.syrofen.wiz2.app_widget.configuration

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.updateQuickActionWidget
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import com.syrofen.wiz2.app_widget.utils.getAppWidgetId
import kotlinx.coroutines.launch

class QuickActionWidgetConfigurationActivity : BaseConfigurationActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate, where the base class inflates its layout.
        setTheme(R.style.AppTheme_AppWidget)
        super.onCreate(savedInstanceState)
    }

    override fun onSetupView() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.configuration_fragment, QuickActionWidgetConfigurationFragment())
        // The fragment is not added to the back stack, so back leads straight to the leave
        // confirmation of the base class.
        transaction.commit()
    }

    override fun getDefaultDoneButtonEnableState(): Boolean {
        return WidgetSharedPreference.getSelectedQuickActionFolderId(this, getAppWidgetId()) != null
    }

    override fun onDonePressed() {
        // The update runs in a coroutine tied to the activity lifecycle. The result is set and the
        // activity finishes only after updateQuickActionWidget returns.
        lifecycleScope.launch {
            updateQuickActionWidget(
                this@QuickActionWidgetConfigurationActivity,
                AppWidgetManager.getInstance(this@QuickActionWidgetConfigurationActivity),
                getAppWidgetId(),
                WidgetSharedPreference.getHomeWidgetPreferences(this@QuickActionWidgetConfigurationActivity),
                null,
            )

            // A configuration activity has to return the widget id with RESULT_OK for the host to
            // keep the widget.
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId()))
            finish()
        }
    }

    class QuickActionWidgetConfigurationFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.quick_action_folder_preference, null)
            val quickActionFolders = WidgetSharedPreference.getQuickActionFolders(requireContext())
            val selectedQuickActionFolderId = WidgetSharedPreference.getSelectedQuickActionFolderId(
                requireContext(),
                requireActivity().getAppWidgetId()
            )

            val screen = findPreference<PreferenceScreen>("root")
            val quickActionFolderPreference =
                ListPreference(requireContext(), null).apply {
                    // The key includes the app widget id, so each widget instance keeps its own
                    // selected folder.
                    key = WidgetSharedPreference.makeWidgetPreferenceKey(
                        WidgetSharedPreference.SELECTED_QUICK_ACTION_FOLDER_ID,
                        requireActivity().getAppWidgetId()
                    )

                    title = getString(R.string.configuration_quick_action_folder_preference_title)
                    summary = "%s"
                    // entries and entryValues are built in the same folder order, so index i pairs
                    // a name with its id. For example, folders (4, "Home") and (9, "Work") give
                    // names [Home, Work] and values ["4", "9"].
                    entries = mutableListOf<CharSequence>().apply {
                        quickActionFolders.forEach { folder ->
                            add(folder.name)
                        }
                    }.toTypedArray()
                    entryValues = mutableListOf<CharSequence>().apply {
                        quickActionFolders.forEach { folder ->
                            add(folder.id.toString())
                        }
                    }.toTypedArray()
                }

            // The preference XML must define a PreferenceScreen with key "root", otherwise this
            // throws.
            screen!!.addPreference(quickActionFolderPreference)

            quickActionFolderPreference.onPreferenceChangeListener = this

            // Preselect the stored folder while it still exists, otherwise the first one.
            if (selectedQuickActionFolderId != null && quickActionFolders.isNotEmpty() && quickActionFolders.any { it.id == selectedQuickActionFolderId }) {
                // indexOfFirst cannot return -1 here because the any check already found the id. A
                // stored id of 9 in the example above gives index 1.
                val selectedIndex =
                    quickActionFolders.indexOfFirst { it.id == selectedQuickActionFolderId }
                quickActionFolderPreference.setValueIndex(selectedIndex)
            } else if(quickActionFolders.isNotEmpty()) {
                quickActionFolderPreference.setValueIndex(0)
            }
        }

        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            (requireActivity() as BaseConfigurationActivity).setDoneEnabled(newValue != null)
            return true
        }
    }
}

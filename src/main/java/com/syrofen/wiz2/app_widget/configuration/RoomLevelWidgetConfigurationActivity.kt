/*
 * Lets the user choose which room a room-level app widget shows, then redraws that widget and
 * reports success to the widget host. The activity hosts a preference fragment that builds a room
 * list from the stored rooms, under a key tied to this widget's id. Each change in that list
 * switches the done button through BaseConfigurationActivity. When done is pressed, the activity
 * updates the widget in a coroutine and only then sets RESULT_OK and finishes.
 */
package com.syrofen.wiz2.app_widget.configuration

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.updateRoomLevelWidget
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import com.syrofen.wiz2.app_widget.utils.getAppWidgetId
import kotlinx.coroutines.launch

class RoomLevelWidgetConfigurationActivity : BaseConfigurationActivity() {

    class RoomLevelWidgetConfigurationFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // The root key is passed as null, so the whole resource is inflated; it must contain a
            // screen keyed "root", or the !! below throws.
            setPreferencesFromResource(R.xml.room_widget_configs, null)
            val rooms = WidgetSharedPreference.getRooms(requireContext())
            val selectedRoomId =
                WidgetSharedPreference.getSelectedRoomId(requireContext(), requireActivity().getAppWidgetId())
            val screen = findPreference<PreferenceScreen>("root")
            val roomListPreference = ListPreference(requireContext(), null).apply {
                // Combining SELECTED_ROOM_ID with the widget id gives each widget instance its own
                // stored selection.
                key = WidgetSharedPreference.makeWidgetPreferenceKey(
                    WidgetSharedPreference.SELECTED_ROOM_ID,
                    requireActivity().getAppWidgetId()
                )
                title = getString(R.string.selected_room)
                // With "%s" as the summary, ListPreference shows the currently chosen entry's
                // name.
                summary = "%s"
                entries = rooms.map { it.name }.toTypedArray()
                // Values are built in the same order as the names, so index i in rooms, entries
                // and entryValues is the same room; setValueIndex relies on this.
                entryValues = rooms.map { it.id.toString() }.toTypedArray()
                onPreferenceChangeListener = this@RoomLevelWidgetConfigurationFragment
            }
            screen!!.addPreference(roomListPreference)
            // Preselect the stored room if it still exists, otherwise the first room.
            if (selectedRoomId != null) {
                // The any check ensures indexOfFirst finds a real index and never returns -1; for
                // example, stored id 7 among rooms with ids 3 and 7 selects index 1.
                if (rooms.isNotEmpty() && rooms.any { room -> room.id == selectedRoomId }) {
                    roomListPreference.setValueIndex(rooms.indexOfFirst { room -> room.id == selectedRoomId })
                    // Returning here keeps the fallback below from overwriting the stored room
                    // with the first one.
                    return
                }
            }
            // With no rooms the list keeps no value.
            if (rooms.isNotEmpty()) {
                roomListPreference.setValueIndex(0)
            }
        }

        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            (requireActivity() as BaseConfigurationActivity).setDoneEnabled(newValue != null)
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views inflated during creation use it.
        setTheme(R.style.WizTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onSetupView() {
        supportFragmentManager.commit {
            add(R.id.configuration_fragment, RoomLevelWidgetConfigurationFragment())
        }
    }

    override fun onDonePressed() {
        // Result and finish wait until updateRoomLevelWidget returns, so the widget is drawn
        // before the host learns that setup succeeded; the coroutine is bound to this activity's
        // lifecycle.
        lifecycleScope.launch {
            updateRoomLevelWidget(
                context = this@RoomLevelWidgetConfigurationActivity,
                appWidgetManager = AppWidgetManager.getInstance(this@RoomLevelWidgetConfigurationActivity),
                appWidgetId = getAppWidgetId(),
                androidSharedPrefs = WidgetSharedPreference.getHomeWidgetPreferences(this@RoomLevelWidgetConfigurationActivity),
                newOptions = null,
            )
            this@RoomLevelWidgetConfigurationActivity.setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId()))
            this@RoomLevelWidgetConfigurationActivity.finish()
        }
    }

    /**
     * Done starts enabled only if this widget already has a stored room id.
     */
    override fun getDefaultDoneButtonEnableState(): Boolean =
        WidgetSharedPreference.getSelectedRoomId(this, getAppWidgetId()) != null
}

/*
 * Configures a full-names app widget by showing HomeListFragment in the configuration container.
 * When done is pressed, it redraws the widget and only then reports the widget id to the host as a
 * success. Unlike the room-level widget, done is enabled from the start, so the user may confirm
 * without making any change.
 */
package com.syrofen.wiz2.app_widget.configuration.full_names

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.syrofen.wiz2.R
import com.syrofen.wiz2.app_widget.updateFullNamesWidget
import com.syrofen.wiz2.app_widget.configuration.BaseConfigurationFullNamesActivity
import com.syrofen.wiz2.app_widget.utils.WidgetSharedPreference
import com.syrofen.wiz2.app_widget.utils.getAppWidgetId
import kotlinx.coroutines.launch

class FullNamesWidgetConfigurationActivity : BaseConfigurationFullNamesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that views inflated during creation pick
        // it up.
        setTheme(R.style.WizTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onSetupView() {
        supportFragmentManager.commit {
            val fragment = HomeListFragment.newInstance()
            add(R.id.configuration_fragment, fragment)
        }
    }

    override fun onDonePressed() {
        // The widget update finishes before setResult and finish, so the host sees RESULT_OK only
        // after the widget has been drawn; the coroutine is tied to the activity lifecycle.
        lifecycleScope.launch {
            updateFullNamesWidget(
                context = this@FullNamesWidgetConfigurationActivity,
                appWidgetManager = AppWidgetManager.getInstance(this@FullNamesWidgetConfigurationActivity),
                appWidgetId = getAppWidgetId(),
                sharedPreferences = WidgetSharedPreference.getHomeWidgetPreferences(this@FullNamesWidgetConfigurationActivity)
            )
            // The host expects the widget id as EXTRA_APPWIDGET_ID together with RESULT_OK.
            this@FullNamesWidgetConfigurationActivity.setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId()))
            this@FullNamesWidgetConfigurationActivity.finish()
        }
    }

    /**
     * No required choice here, so done is always available.
     */
    override fun getDefaultDoneButtonEnableState(): Boolean {
        return true
    }
}

/*
 * Base screen for widget configuration. onCreate inflates the shared layout, installs its toolbar
 * as the action bar and then calls onSetupView so a subclass can fill the content. The Done item's
 * enabled state lives in isDoneButtonEnabled: it starts from getDefaultDoneButtonEnableState when
 * the menu is created, and subclasses change it through setDoneEnabled, which makes the menu
 * prepare again. Leaving by the home arrow, or by back with no fragment on the back stack, goes
 * through a confirmation dialog whose leave button finishes with RESULT_CANCELED.
 */
package com.syrofen.wiz2.app_widget.configuration

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.syrofen.wiz2.R
import androidx.appcompat.app.AppCompatActivity

abstract class BaseConfigurationActivity : AppCompatActivity(){

    private var isDoneButtonEnabled: Boolean = false
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_widget_configuration)

        // The layout must contain a Toolbar with this id. It has to become the support action bar
        // before the home-as-up options below can take effect.
        toolbar = findViewById(R.id.toolbar)!!
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        onSetupView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        isDoneButtonEnabled = getDefaultDoneButtonEnableState()
        menuInflater.inflate(R.menu.menu_configuration, menu)
        menu?.findItem(R.id.menu_done)?.isEnabled = isDoneButtonEnabled
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both cases still reach super below, so the method returns whatever the superclass
            // returns.
            android.R.id.home -> showConfirmDialog()
            R.id.menu_done -> onDonePressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // findItem is not null-checked here, so this relies on onCreateOptionsMenu having
            // inflated the menu that holds menu_done.
            menu.findItem(R.id.menu_done).isEnabled = isDoneButtonEnabled
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Back pops a fragment when one was added to the back stack. Only an empty stack asks
        // whether to leave.
        if(supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            showConfirmDialog()
        }
    }

    abstract fun onSetupView()
    abstract fun onDonePressed()
    abstract fun getDefaultDoneButtonEnableState(): Boolean

    fun setDoneEnabled(isDoneButtonEnabled: Boolean) {
        this.isDoneButtonEnabled = isDoneButtonEnabled
        invalidateOptionsMenu()
    }

    // Asks whether to stay in or leave the configuration; leaving cancels it.
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_confirm_cancel_widget_configuration_title))
            .setPositiveButton(getString(R.string.dialog_confirm_cancel_widget_configuration_stay), BaseConfigurationDialogListener())
            .setNegativeButton(getString(R.string.dialog_confirm_cancel_widget_configuration_leave)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                setResult(RESULT_CANCELED)
                finish()
            }

        builder.create().show()
    }

    companion object {
        // Staying only closes the dialog.
        @JvmStatic
        fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }
}

/*
 * Runs the same configuration flow as the toolbar-based base screen, but with its own full names
 * layout and no toolbar lookup, so the home-as-up setup applies only when the theme supplies an
 * action bar. Subclasses fill the content in onSetupView, choose the starting Done state and react
 * to Done. setDoneEnabled stores the flag and invalidates the menu so that onPrepareOptionsMenu
 * applies it. Home, and back with an empty fragment back stack, lead to a dialog whose leave
 * button finishes the activity with RESULT_CANCELED.
 */
package com.syrofen.wiz2.app_widget.configuration

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.syrofen.wiz2.R
import androidx.appcompat.app.AppCompatActivity

abstract class BaseConfigurationFullNamesActivity : AppCompatActivity(){

    private var isDoneButtonEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_widget_full_names_configuration)

        // supportActionBar is null when the theme has no action bar, and the ?. then skips these
        // settings.
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        onSetupView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Each time the menu is created, the flag is reset from the subclass default before the
        // item is enabled or disabled.
        isDoneButtonEnabled = getDefaultDoneButtonEnableState()
        menuInflater.inflate(R.menu.menu_configuration, menu)
        menu?.findItem(R.id.menu_done)?.isEnabled = isDoneButtonEnabled
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> showConfirmDialog()
            R.id.menu_done -> onDonePressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // There is no null check on findItem, so the menu must be the one inflated in
            // onCreateOptionsMenu.
            menu.findItem(R.id.menu_done).isEnabled = isDoneButtonEnabled
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onBackPressed() {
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
            .setPositiveButton(getString(R.string.dialog_confirm_cancel_widget_configuration_stay), FullNamesConfigurationDialogListener())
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

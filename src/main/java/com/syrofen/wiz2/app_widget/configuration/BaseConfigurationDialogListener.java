/*
 * Dialog click listener that passes every click, with its dialog and button id, to the static
 * BaseConfigurationActivity.dismissDialog.
 */
package com.syrofen.wiz2.app_widget.configuration;

import android.content.DialogInterface;

public final class BaseConfigurationDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseConfigurationActivity.dismissDialog(dialogInterface, which);
    }
}

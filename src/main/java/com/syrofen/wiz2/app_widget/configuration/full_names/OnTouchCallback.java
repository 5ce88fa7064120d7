/*
 * Callback interface reporting that an item moved from one position to another.
 */
package com.syrofen.wiz2.app_widget.configuration.full_names;

public interface OnTouchCallback {
    void onMove(int fromPosition, int toPosition);
}

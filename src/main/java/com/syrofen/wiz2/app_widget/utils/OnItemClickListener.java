package com.syrofen.wiz2.app_widget.utils;

import android.view.View;

/**
 * Declares a single abstract method, so a lambda can implement it.
 */
public interface OnItemClickListener {

    /**
     * Callback method invoked when an item is clicked.
     *
     * @param view     The clicked view.
     * @param position The position of item that user clicked.
     */
    void onItemClick(View view, int position);
}

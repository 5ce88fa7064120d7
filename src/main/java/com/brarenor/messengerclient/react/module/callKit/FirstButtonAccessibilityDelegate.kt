/*
 * Makes accessibility services report the host view, the answer card in CallActivity, as a Button,
 * keeping the rest of the default node info.
 */
package com.brarenor.messengerclient.react.module.callKit

import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class FirstButtonAccessibilityDelegate: AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = "android.widget.Button"
    }
}

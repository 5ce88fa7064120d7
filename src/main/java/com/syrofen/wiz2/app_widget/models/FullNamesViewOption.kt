/*
 * Sealed base for view options; QuickActionView extends it.
 */
package com.syrofen.wiz2.app_widget.models

sealed class FullNamesViewOption

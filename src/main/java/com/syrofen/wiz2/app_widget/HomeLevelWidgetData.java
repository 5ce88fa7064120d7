/*
 * Interface that declares no methods, so it can only serve as a type.
 */
package com.syrofen.wiz2.app_widget;

public interface HomeLevelWidgetData {
}

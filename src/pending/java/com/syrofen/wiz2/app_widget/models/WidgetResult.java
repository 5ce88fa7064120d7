package com.syrofen.wiz2.app_widget.models;

/**
 * Marker type with no members; the type parameter is unused here.
 */
public interface WidgetResult<T> {
}

/*
 * Enum of four periodic widget-refresh tasks, each tied to a fixed string that getRawValue
 * returns. It also keeps a cached Kotlin EnumEntries list of the constants.
 */
package com.syrofen.wiz2.app_widget.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WorkerTask {
    RefreshQuickActionWidgetPeriodically("refresh_quick_action_widget_periodically"),
    RefreshHomeLevelWidgetPeriodically("refresh_home_level_widget_periodically"),
    RefreshRoomLevelWidgetPeriodically("refresh_room_level_widget_periodically"),
    RefreshFullNamesWidgetPeriodically("refresh_full_names_widget_periodically"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Snake_case form of the constant name: for example, RefreshHomeLevelWidgetPeriodically maps
     * to refresh_home_level_widget_periodically.
     */
    private final String rawValue;

    WorkerTask(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }

    public static EnumEntries<WorkerTask> getEntries() {
        return $ENTRIES;
    }
}

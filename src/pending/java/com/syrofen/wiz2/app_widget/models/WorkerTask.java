package com.syrofen.wiz2.app_widget.models;

import B0.f_2;

import Bb.a_2;

public enum WorkerTask {
    RefreshQuickActionWidgetPeriodically("refresh_quick_action_widget_periodically"),
    RefreshHomeLevelWidgetPeriodically("refresh_home_level_widget_periodically"),
    RefreshRoomLevelWidgetPeriodically("refresh_room_level_widget_periodically"),
    RefreshFullNamesWidgetPeriodically("refresh_full_names_widget_periodically"),
    ;

    private static final a_2 $ENTRIES = f_2.t(values());
    /**
     * Snake-case string returned by getRawValue; renaming a constant does not change it, so
     * existing uses of the string still match.
     */
    private final String rawValue;

    WorkerTask(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }

    public static a_2<WorkerTask> getEntries() {
        return $ENTRIES;
    }
}

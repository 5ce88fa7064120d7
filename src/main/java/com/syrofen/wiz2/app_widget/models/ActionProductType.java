package com.syrofen.wiz2.app_widget.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum ActionProductType {
    /**
     * Each constant carries a lowercase string through SerializedName; keep it when renaming.
     */
    @SerializedName("home")
    Home,
    @SerializedName("room")
    Room,
    @SerializedName("device")
    Device,
    @SerializedName("group")
    Group,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActionProductType> getEntries() {
        return $ENTRIES;
    }
}

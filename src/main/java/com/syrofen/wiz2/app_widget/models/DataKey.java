/*
 * Enum of six keys with a cached Kotlin EnumEntries list. The constant names themselves are the
 * only data it carries.
 */
package com.syrofen.wiz2.app_widget.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DataKey {
    roomLevel,
    quickAction,
    homeLevel,
    roomInHome,
    fullNames,
    quickActionFolder,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DataKey> getEntries() {
        return $ENTRIES;
    }
}

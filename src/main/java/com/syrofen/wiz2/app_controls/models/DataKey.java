/*
 * Enum with a single constant, devices, plus a cached Kotlin EnumEntries list of its values.
 */
package com.syrofen.wiz2.app_controls.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataKey {
    devices;

    private static final EnumEntries<DataKey> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DataKey> getEntries() {
        return $ENTRIES;
    }
}

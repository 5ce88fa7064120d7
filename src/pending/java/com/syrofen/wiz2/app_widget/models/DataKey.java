package com.syrofen.wiz2.app_widget.models;

import B0.f_2;

import Bb.a_2;

public enum DataKey {
    /**
     * Constant names are lowercase, so name() yields these exact strings.
     */
    roomLevel,
    quickAction,
    homeLevel,
    roomInHome,
    fullNames,
    quickActionFolder,
    ;

    private static final a_2 $ENTRIES = f_2.t(values());

    public static a_2<DataKey> getEntries() {
        return $ENTRIES;
    }
}

package com.syrofen.wiz2.app_controls.models;

import B0.f_2;

import Bb.a_2;

public enum DataKey {
    devices;

    /**
     * Built once, when the class is initialized, from values().
     */
    private static final a_2 $ENTRIES = f_2.t(values());

    public static a_2<DataKey> getEntries() {
        return $ENTRIES;
    }
}

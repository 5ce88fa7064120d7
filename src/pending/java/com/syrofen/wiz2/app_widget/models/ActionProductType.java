package com.syrofen.wiz2.app_widget.models;

import B0.f_2;

import Bb.a_2;

import F7.b_2;

public enum ActionProductType {
    /**
     * Each constant carries a lowercase string through b_2; keep it when renaming.
     */
    @b_2("home")
    Home,
    @b_2("room")
    Room,
    @b_2("device")
    Device,
    @b_2("group")
    Group,
    ;

    private static final a_2 $ENTRIES = f_2.t(values());

    public static a_2<ActionProductType> getEntries() {
        return $ENTRIES;
    }
}

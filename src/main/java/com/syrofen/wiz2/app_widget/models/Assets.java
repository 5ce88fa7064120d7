/*
 * Enum that maps each icon constant to the relative path of an SVG asset, read through getPath. It
 * also keeps a cached Kotlin EnumEntries list of all constants.
 */
package com.syrofen.wiz2.app_widget.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Assets {

    IconAlert("assets/icons/icon_alert.svg"),
    IconWiz("assets/icons/icon_wiz.svg"),
    IconLightOff("assets/icons/icon_light_off.svg"),
    IconLightOn("assets/icons/icon_light_on.svg"),
    IconBulbOn("assets/icons/icon_bulb_on.svg"),
    IconBulbOff("assets/icons/icon_bulb_off.svg"),
    IconAddQuickAction("assets/icons/add_quick_action.svg"),
    IconBrighten("assets/icons/icon_brighten.svg"),
    IconDimDown("assets/icons/icon_dim_down.svg"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant at construction. All nine paths sit under assets/icons and end in .svg.
     */
    private final String path;

    Assets(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public static EnumEntries<Assets> getEntries() {
        return $ENTRIES;
    }
}

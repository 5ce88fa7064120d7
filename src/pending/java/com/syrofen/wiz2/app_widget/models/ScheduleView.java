package com.syrofen.wiz2.app_widget.models;

public final class ScheduleView extends FullNamesViewOption {

    /**
     * The private constructor makes this the only instance, built with a null superclass argument.
     */
    public static final ScheduleView INSTANCE = new ScheduleView();

    private ScheduleView() {
        super(null);
    }
}

package com.syrofen.wiz2.app_widget.models

/**
 * The only instance of the schedule page option.
 */
object ScheduleView : FullNamesViewOption()

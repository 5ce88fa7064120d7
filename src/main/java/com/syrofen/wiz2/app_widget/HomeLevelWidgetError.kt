/*
 * Holds an AppWidgetError as one kind of HomeLevelWidgetData.
 */
package com.syrofen.wiz2.app_widget

import com.syrofen.wiz2.app_widget.models.AppWidgetError

class HomeLevelWidgetError(val error: AppWidgetError) : HomeLevelWidgetData

/*
 * Holds a HomeLevel payload as one kind of HomeLevelWidgetData.
 */
package com.syrofen.wiz2.app_widget

import com.syrofen.wiz2.app_widget.models.HomeLevel

class HomeLevelWidgetHomeLevelData(val homeLevel: HomeLevel) : HomeLevelWidgetData

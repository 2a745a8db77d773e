package com.student.yxzjob.ui.tab.top

/**
 * One tab of a YxzTabTopLayout: its name, and the text colour and size unselected (default) and
 * selected (tint); the size changes only when isChangeSize. A colour is an Int colour or a "#rrggbb"
 * String.
 */
class YxzTabTopInfo<Color>(
    val tabName: String,
    val defaultColor: Color,
    val defaultSize: Float,
    val tintColor: Color,
    val selectSize: Float,
    val isChangeSize: Boolean
)

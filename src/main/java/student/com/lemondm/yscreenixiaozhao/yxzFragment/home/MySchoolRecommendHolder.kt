/*
 * Declares top-level view-type constants 100 to 104, one for each school-recommend row kind named
 * below.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

const val VT_SCHOOL_RECOMMEND_UNDERS_AND_TEACHIN = 100
const val VT_SCHOOL_RECOMMEND_CLASSMATE = 101
const val VT_SCHOOL_RECOMMEND_POSITION = 102
const val VT_SCHOOL_RECOMMEND_SCREEN = 103
const val VT_SCHOOL_RCW_RECOMMEND_POSITION = 104

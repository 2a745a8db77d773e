/*
 * View type ids: 0–6 for HomeAdapter rows, and 101 and 201 (101 + 100) for the money-profession
 * adapters.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

const val VT_BANNER = 0
const val VT_MONEY_PROFESSIONS = 1
const val VT_MALL = 2
const val VT_SCREEN = 3
const val VT_PROFESSIONS = 4
const val VT_LIVE_DATA = 5
const val VT_RCW_POSITION = 6

const val VT_MONEY_PROFESSIONS_FRAGMENT_ITEM = 101 + 100
const val VT_MONEY_PROFESSIONS_SON = 101

/*
 * Integer view-type codes that StarCompanyAdapter matches to choose each row's holder.
 */
package student.com.lemondm.yscreenixiaozhao.yxzFragment.home

const val VT_WEEK_START = 0
const val VT_STAR_COMPANY_SCREEN = 1
const val VT_STAR_COMPANY_ITEM = 2

/*
 * View type ids: the tag adapter uses 0, and the job detail adapter uses 101 to 104.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

//标签
const val VT_PROFESSIONS_DETAIL_TAG = 0

//基本信息
const val VT_PROFESSIONS_DETAIL_INFO = 101

//公司信息
const val VT_PROFESSIONS_DETAIL_COMPANY_INFO = 102

//推荐职位
const val VT_PROFESSIONS_DETAIL_RECOMMEND_TOP = 103

const val VT_PROFESSIONS_DETAIL_RECOMMEND_PROFESSIONS = 104

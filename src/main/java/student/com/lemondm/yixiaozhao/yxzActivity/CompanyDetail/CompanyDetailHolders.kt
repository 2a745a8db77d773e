/*
 * View-type codes for the company detail lists; the 2xx code marks the thumbnail entries that
 * CompanyDetailInfoVH builds.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

const val VT_COMPANY_DETAIL_ITEM1: Int = 101
const val VT_COMPANY_DETAIL_ITEM2: Int = 102
const val VT_COMPANY_DETAIL_ITEM3: Int = 103 // 公司介绍等文字
const val VT_COMPANY_DETAIL_ITEM4: Int = 104
const val VT_COMPANY_DETAIL_IMGS: Int = 201 // 公司视频/图片

package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

/**
 * 岗位详情页条目类型
 */
const val RCW_POSITION_DETAIL_INFO = 0x0065//岗位详情

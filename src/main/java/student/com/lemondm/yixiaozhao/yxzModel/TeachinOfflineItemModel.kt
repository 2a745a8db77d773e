package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Every field is nullable, so readers must handle null. Java serialization also needs each
 * ProfessionItemInfo in prefessionList to be Serializable, or it throws NotSerializableException.
 */
data class TeachinOfflineItemModel(
	val id: String?,//线下宣讲会Id
	val offlineTeachinId: String?,//订单id
	val name: String?,//线下宣讲会名称
	val companyName: String?,//企业名称
	val schoolName: String?,//院校名称
	val companyId: String?,//企业ID
	val status: String?,//状态(1:待确认;2:已确认;3:已取消)
	val teachinStatus: String?,//状态(1:待开始;2:已开始;3:已结束)
	val contact: String?,//联系人
	val mobile: String?,//手机号
	val offlineTeachinOrderId: String?,//宣讲会预约单编号
	val address: String?,//地址
	val updateDate: String?,//更新时间
	val createDate: String?,//创建时间
	val date: String?,//日期
	val startTime: String?,//开始时间
	val endTime: String?,//结束时间
	val dockingCollege: String?,	// 对接学院名称
	val prefessionList: List<ProfessionItemInfo>?  //专业列表信息
): Serializable

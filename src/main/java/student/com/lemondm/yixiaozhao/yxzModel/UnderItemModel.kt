package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Every field is nullable, so absent values stay null. Java serialization fails with
 * NotSerializableException if an Any? field holds an object that isn't Serializable.
 */
data class UnderItemModel(
    val id: String?, //主键id
    val startStatus: String?, //活动状态
    val type: Int?, //活动类型
    val title: String?, //标题
    val subTitle: String?, //子标题
    val startDate: String?, //开始日期
    val endDate: String?, //结束日期
    val signStart: String?, //报名开始
    val signEnd: String?, //报名结束
    val address: String?, //地址
    val number: Int?, //活动场数
    val schoolList: Any?, //巡展学校列表
    val schoolName: String?, //学校名
    val undersBoothList: Any?, //到场企业列表
    val sponsor: String?, //举办方
    val logoId: String?, //Logo图id
    val logo: String?, //Logo地址
    val companyNumber: Int?, //参与公司数量
    val unexpire: String?, //到期时间
    val signExpire: Int?, //报名有效期
    val haveEnroll: Any?, //参与公司列表
    val schoolLevel: String?, //高校级别
    val ongoing: Int?, //进行状态
    val signInStatus: String? //报名中标识
) : Serializable

package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Every field is a nullable String, including dates and counts, so callers must null-check and
 * parse. Serializable because TeachinListModel serializes its records list.
 */
data class TeachinItemModel(
    val id:String?,//宣讲ID
    val shelf:String?,//状态
    val logoUrl:String?,//头标
    val companyId:String?,//公司ID
    val companyName:String?,//公司名称
    val hrId:String?,//招聘人员ID
    val hrName:String?,//联系人
    val hrMobile:String?,//联系方式
    val schoolId:String?,//学校ID
    val schoolName:String?,//学校名称
    val professions:String?,
    val imgs:String?,//封面
    val video:String?,//视频地址
    val title:String?,//标题
    val date:String?,//日期
    val time:String?,//时间
    val startTime:String?,//开始时间
    val endTime:String?,//结束时间
    val content:String?,//宣讲简介
    val status:String?,
    val reviewStatus:String?,//审核状态
    val reviewNumber:String?,//报名人数
    val chatroomId:String?,//聊天室ID
    val teachinStatus:String?//宣讲状态
):Serializable

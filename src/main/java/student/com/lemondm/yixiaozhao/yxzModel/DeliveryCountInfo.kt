package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

// 学生投递数量信息
data class DeliveryCountInfo(
    val deliveryCount: String?, // 接收简历数量
    val stayInterviewCount: String?, // 待面试数量
    val inviteDeliveryCount: String? // 邀请投递数量
) : Serializable

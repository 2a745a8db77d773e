package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * @param tabName 选项卡名称
 */
data class TabsInfo(
        val tabName:String
):Serializable

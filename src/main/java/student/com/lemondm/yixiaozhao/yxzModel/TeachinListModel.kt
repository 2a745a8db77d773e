package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * @param records 宣讲会列表
 */
data class TeachinListModel(
        var records:List<TeachinItemModel>?
):Serializable

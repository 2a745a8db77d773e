/*
 * Data class holding an id, a name, a parentId and a child list.
 */
package student.com.lemondm.yixiaozhao.Net

data class testItem(
    val child: List<Any>,
    val id: Long,
    val name: String,
    val parentId: Any
)

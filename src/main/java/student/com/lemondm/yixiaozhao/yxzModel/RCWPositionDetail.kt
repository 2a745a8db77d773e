/*
 * Holds one position's details as a plain data holder: its id, its company's id, a nested
 * RCWCompanyInfo, and many string fields, several paired with a matching _Desc string. It has no
 * logic of its own, and every property is a nullable var that defaults to null.
 */
package student.com.lemondm.yixiaozhao.yxzModel

/**
 * Because every constructor parameter has a default, RCWPositionDetail() builds an instance with
 * all fields null. The generated equals, hashCode and copy cover every listed property, so
 * assigning any var afterwards changes the instance's hash.
 */
data class RCWPositionDetail(
// 岗位ID
    var id: Long? = null,
// 单位ID
    var fsrlzyCompanyId: Long? = null,
    // 单位基本信息
    var fsrlzyCompanyVO: RCWCompanyInfo? = null,
    var aab001: String? = null,
    var aab004: String? = null,
    var acb217: String? = null,
    var acb239: String? = null,
    var acb239_Desc: String? = null,
    var aac004a: String? = null,
    var aac004a_Desc: String? = null,
    var acb240: String? = null,
    var aab056: String? = null,
    var aab056_Desc: String? = null,
    var aac011: String? = null,
    var aac011_Desc: String? = null,
    var acc217: String? = null,
    var acc217_Desc: String? = null,
    var acb2412: String? = null,
    var bcd013: String? = null,
    var bcd013_Desc: String? = null,
    var acb216: String? = null,
    var aae396: String? = null,
    var ace751: String? = null,
    var ace751_Desc: String? = null,
    var ace752: String? = null,
    var ace752_Desc: String? = null,
    var aab01x: String? = null,
    var aab01x_Desc: String? = null,
    var aae036: String? = null,
    var aca111: String? = null,
    var aca111_Desc: String? = null,
    var aca112: String? = null,
    var aca112_Desc: String? = null,
    var aab022: String? = null,
    var aab022_Desc: String? = null,
    var label: String? = null,
    var aae395: String? = null,
    var aae398: String? = null
)

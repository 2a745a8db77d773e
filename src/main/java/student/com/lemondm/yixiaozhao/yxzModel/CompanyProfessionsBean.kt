/*
 * Serializable wrapper around a nullable list of CompanyProfessionsItemBean records.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

data class CompanyProfessionsBean(
    var records:List<CompanyProfessionsItemBean>?
):Serializable

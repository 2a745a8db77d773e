/*
 * Holds one company's detail record as a single mutable value whose properties are all nullable.
 * Being a data class, it gets equality, hashing, toString and copy over every property. It
 * implements Serializable, so Java serialization can write it as a whole.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

/**
 * Only scale, companyHrLoginFlag and hot (default 0) and isCollect (default false) may be omitted,
 * and every other argument must be passed, even if null. Serializing a non-null companyImages also
 * requires its elements to be serializable.
 */
data class CompanyDetailInfoModel (
        var id: String?,
        var name: String?,
        var shortName: String?,
        var contact: String?,
        var contactMobile: String?,
        var email: String?,

        var city: String?,
        var address: String?,
        var logo: String?,
        var industry: String?,
        var webSite: String?,
        var video: String?,

        var companyVideoCover: String?,
        var scale: Int? = 0,
        var nature: String?,
        var businessLicenceUrl: String?,
        var companyLogoUrl: String?,
        var intruduce: String?,
        var status: String?,
        var companyHrStatus: String?,
        var companyHrLoginFlag: Int? = 0,
        var refuse: String?,
        var bizType: String?,
        var licenseImgId: String?,
        var licenseUrl: String?,
        var indName: String?,
        var positionNumber: String?,
        var natureName: String?,
        var hot: Int? = 0,
        var comProfessionList: String?,
        var isCollect: Boolean? = false,
        var scaleName: String?,
        var companyImages : List<CompanyImagesBean>?,
        var evaruationScore : Double?
        ): Serializable

/*
 * Copies the companyId and undersId string extras from the launching intent into a
 * CompanyDetailActivity's fields when ARouter injection runs.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 类, 用于参数自动赋值
 */
class `CompanyDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CompanyDetailActivity
        // If the intent has no extras or lacks the key, the field keeps its current value, so a
        // missing extra leaves it null.
        substitute.companyId = substitute.intent.extras?.getString("companyId", substitute.companyId) ?: substitute.companyId
        substitute.undersId = substitute.intent.extras?.getString("undersId", substitute.undersId) ?: substitute.undersId
    }
}

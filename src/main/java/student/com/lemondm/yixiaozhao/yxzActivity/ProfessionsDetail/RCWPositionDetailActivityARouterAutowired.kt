/*
 * Copies the launching intent's "positionId" extra into RCWPositionDetailActivity.positionId; if
 * there are no extras or the key is absent, the field keeps its current value.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RCWPositionDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: RCWPositionDetailActivity = target as RCWPositionDetailActivity
        substitute.positionId = if (substitute.intent.extras == null) substitute.positionId
        else substitute.intent.extras!!.getString("positionId", substitute.positionId)
    }
}

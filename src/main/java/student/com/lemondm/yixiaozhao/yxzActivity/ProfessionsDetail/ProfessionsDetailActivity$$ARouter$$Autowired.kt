/*
 * Copies ProfessionsDetailActivity's seven String route parameters from the intent extras into the
 * fields of the same names. With no extras the method returns at once and every field keeps its
 * value. For a key that is absent or maps to null, getString returns the field's current value, so
 * only keys present in the bundle overwrite anything.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills ProfessionsDetailActivity's route parameters from its intent extras (what ARouter's
 * annotation processor generates for @Autowired fields; see the RCW position detail's).
 */
class `ProfessionsDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target class, so this injector works
        // only for that activity.
        val substitute: ProfessionsDetailActivity = target as ProfessionsDetailActivity
        val extras = substitute.intent.extras ?: return
        substitute.professionsId = extras.getString("professionsId", substitute.professionsId)
        substitute.redBagJobId = extras.getString("redBagJobId", substitute.redBagJobId)
        substitute.whetherMoneyReward = extras.getString("whetherMoneyReward", substitute.whetherMoneyReward)
        substitute.teachinId = extras.getString("teachinId", substitute.teachinId)
        substitute.undersId = extras.getString("undersId", substitute.undersId)
        substitute.liveAnchorId = extras.getString("liveAnchorId", substitute.liveAnchorId)
        substitute.liveId = extras.getString("liveId", substitute.liveId)
    }
}

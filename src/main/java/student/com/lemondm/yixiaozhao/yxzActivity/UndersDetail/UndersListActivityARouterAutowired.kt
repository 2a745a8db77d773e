/*
 * Copies the undersType and specialType extras from the launching Intent into an
 * UndersListActivity's fields. Each field stays unchanged when the Intent has no extras.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.UndersDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `UndersListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UndersListActivity
        val extras = substitute.intent.extras
        // getString with a default returns the field's current value when the key is absent, so
        // only a present key overwrites it.
        substitute.undersType = if (extras == null) substitute.undersType else extras.getString("undersType", substitute.undersType)
        substitute.specialType = if (extras == null) substitute.specialType else extras.getString("specialType", substitute.specialType)
    }
}

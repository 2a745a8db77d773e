/*
 * Copies the "formType" extra from the activity's intent into TypeSelectActivity.formType, after
 * fetching the serialization service.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.School

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TypeSelectActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  /**
   * Casts object to TypeSelectActivity, so any other type throws; with no extras, or no "formType"
   * key, the field keeps its current value.
   */
  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(
        SerializationService::class.java)
    // 目标类已替换为具体类型，而非Object对象
    val substitute = `object` as TypeSelectActivity?
    substitute!!.formType = if (null == substitute.intent.extras) substitute!!.formType else substitute.intent.extras!!.getString("formType", substitute!!.formType)
  }
}

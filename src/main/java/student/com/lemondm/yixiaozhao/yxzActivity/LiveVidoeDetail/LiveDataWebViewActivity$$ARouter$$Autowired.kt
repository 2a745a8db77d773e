/*
 * Copies the "liveVideoData" serializable extra from the launching intent into
 * LiveDataWebViewActivity's liveVideoData field when injection runs for that activity.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.LiveVidoeDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import student.com.lemondm.yixiaozhao.yxzModel.HomeLiveData

class `LiveDataWebViewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService =
      ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any other target type; a missing extra leaves
    // liveVideoData null.
    val substitute = target as LiveDataWebViewActivity
    substitute.liveVideoData = substitute.intent.getSerializableExtra("liveVideoData") as HomeLiveData?
  }
}

package student.com.lemondm.yixiaozhao.Service;

import cn.jpush.android.service.JCommonService;

//极光推送
public class PushService extends JCommonService {
}

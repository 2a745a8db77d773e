package student.com.lemondm.yixiaozhao.Utils;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNo(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }
}

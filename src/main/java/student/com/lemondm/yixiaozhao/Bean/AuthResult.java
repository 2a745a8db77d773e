/*
 * Unpacks the map returned by an Alipay auth call. The constructor copies the three known keys,
 * then splits result on & and takes the text after auth_code= and result_code= as authCode and
 * resultCode. It can optionally strip one leading and one trailing double quote from each. Unknown
 * keys are ignored, and a null map or a missing result leaves the later fields null.
 */
package student.com.lemondm.yixiaozhao.Bean;

import android.text.TextUtils;
import java.util.Map;

/**
 * Alipay auth result map (keys resultStatus, result, memo); result is a query string holding result_code and auth_code.
 */
public class AuthResult {

    public String resultStatus;
    public String result;
    public String memo;
    public String resultCode;
    public String authCode;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        // Example: for result_code=200&auth_code="x1", the loop sets resultCode to 200 and, with
        // removeBrackets true, authCode to x1; with removeBrackets false the quotes stay.
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Drops the first header.length() characters; it is only called after a startsWith check on
     * the matching key.
     */
    private String getValue(String header, String data) {
        return data.substring(header.length());
    }
}

/*
 * Returns a flat list of RcwEnumValueItem code and name pairs directly under result.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class RcwEnumValueBean {

    public String code;
    public String message;
    public List<RcwEnumValueItem> result;

    public List<RcwEnumValueItem> getResult() {
        return result;
    }
}

/*
 * Holds the same RcwEnumValueItem pairs as RcwEnumValueBean, but paged: the list sits under
 * result.records rather than directly under result.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class RcwEnumValuePageBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<RcwEnumValueItem> records;

        public List<RcwEnumValueItem> getRecords() {
            return records;
        }
    }
}

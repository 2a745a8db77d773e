/*
 * A list of major names. Unlike the other beans, the payload sits in data, not in result, and it
 * has no getter.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class MajorInfoBean {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String name;

        public String getName() {
            return name;
        }
    }
}

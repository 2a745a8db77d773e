/*
 * Holds id and name pairs under data rather than result, with setters so entries can also be built
 * in code.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class DictBean {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

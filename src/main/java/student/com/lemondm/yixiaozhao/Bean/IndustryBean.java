/*
 * An industry list response whose result holds id and name pairs. The entry class has only a
 * two-argument constructor, so each entry is built with both values at once.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class IndustryBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String name;

        public ResultBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * A dictionary response whose result is a list of id and label pairs. There is no getResult, so
 * the list is read from the field. Entries can also be built in code through the two-argument
 * constructor.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class GetDictBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String label;

        public ResultBean(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}

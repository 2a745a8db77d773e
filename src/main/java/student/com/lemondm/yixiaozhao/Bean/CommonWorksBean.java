/*
 * Models a response whose result is a plain list of text entries, each with content, an owning
 * company id and audit dates, with no paging data.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;

public class CommonWorksBean {

    public String code;
    public ArrayList<ResultBean> result;
    public String message;

    public static class ResultBean {

        public String updateDate;
        public Object remark;
        public String content;
        public String createBy;
        public String createDate;
        public String id;
        public String isDel;
        public Object updateBy;
        public Object studentId;
        public String companyId;
    }
}

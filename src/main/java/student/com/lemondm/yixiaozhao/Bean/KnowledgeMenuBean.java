/*
 * Models a two-level menu tree: a list of top entries, each holding a list of child entries with
 * the same fields. Every class implements Serializable, so the response can go through Java
 * serialization as long as the Object fields hold serializable values.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KnowledgeMenuBean implements Serializable {

    public String code;
    public String message;
    public ArrayList<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String createDate;
        public String id;
        public String name;
        public String parentId;
        public Object remark;
        public String sort;
        public String type;
        public String updateDate;
        public ArrayList<ChildBean> child;

        public static class ChildBean implements Serializable {

            public String createDate;
            public String id;
            public String name;
            public String parentId;
            public Object remark;
            public String sort;
            public String type;
            public String updateDate;
            /**
             * A child's own child is typed Object, so only two levels are typed and deeper data
             * stays untyped.
             */
            public Object child;
        }
    }
}

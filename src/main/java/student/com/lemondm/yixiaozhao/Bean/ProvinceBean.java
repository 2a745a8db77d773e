/*
 * Holds a three-level option tree: ResultBean entries contain ChildBeanX entries, which contain
 * ChildBean entries. Only the top level implements IPickerViewData, whose getPickerViewText
 * returns name as the label, so the deeper levels supply no picker label of their own.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean implements IPickerViewData {

        public List<ChildBeanX> child;
        public String id;
        public String name;
        public String parentId;

        @Override
        public String getPickerViewText() {
            return this.name;
        }

        public static class ChildBeanX {

            public List<ChildBean> child;
            public String id;
            public String name;
            public String parentId;

            public static class ChildBean {

                /**
                 * Typed Object, so the typed nesting stops at this innermost level.
                 */
                public Object child;
                public String id;
                public String name;
                public String parentId;
            }
        }
    }

}

/*
 * Holds a two-level option tree. Each top-level ResultBean implements the picker library's
 * IPickerViewData and uses its name as the option label, while ChildBean entries do not implement
 * it and end the nesting with an untyped child field.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class PosInfoListBean {

    public String code;
    public String message;
    public ArrayList<ResultBean> result;

    public static class ResultBean implements IPickerViewData {

        public ArrayList<ChildBean> child;
        public String id;
        public String name;
        public String parentId;
        public String remark;

        @Override
        public String getPickerViewText() {
            return this.name;
        }

        public static class ChildBean {

            public Object child;
            public String id;
            public String name;
            public String parentId;
            public String remark;
        }
    }
}

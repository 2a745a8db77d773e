package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class EducationBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;

        public String getId() {
            return id;
        }
    }
}

package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

/**
 * result holds the URLs of the uploaded images.
 */
public class ComplaintImageBean {

    public String code;
    public String message;
    public List<String> result;

    public List<String> getResult() {
        return result;
    }
}

/*
 * Holds the complaint labels as a plain list of strings in result.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class ComplaintLabelListBean {

    public String code;
    public String message;
    public List<String> result;

    public List<String> getResult() {
        return result;
    }
}

/*
 * Holds a reply whose result carries one count, reviewNumber, as a string.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class TeachInNumberBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String reviewNumber;
    }
}

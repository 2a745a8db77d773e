package student.com.lemondm.yixiaozhao.Bean;

/**
 * One value of a talent-network enumeration.
 */
public class RcwEnumValueItem {

    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

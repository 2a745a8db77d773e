/*
 * Pairs two identifiers, conpanyId and undersId, both kept as plain Strings.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class QrCompanyUndersSignBean {

    public String conpanyId;
    public String undersId;
}

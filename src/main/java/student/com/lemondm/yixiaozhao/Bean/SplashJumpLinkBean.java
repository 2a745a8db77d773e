/*
 * Maps type, whetherExhibition and param to Strings through @SerializedName, without the code and
 * message wrapper the other beans have.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

public class SplashJumpLinkBean {

    @SerializedName("type")
    public String type;
    @SerializedName("whetherExhibition")
    public String whetherExhibition;
    @SerializedName("param")
    public String param;

}

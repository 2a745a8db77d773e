/*
 * Lists anchors who are live now. Each entry has a user id, a numeric anchor id and the HR's
 * company id and name. Only the entry class and its company class implement Serializable.
 * ResultDTO and the outer class do not.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.io.Serializable;
import java.util.List;

public class LiveDoingBean {

    public String code;
    public String message;
    public ResultDTO result;

    public static class ResultDTO {

        public List<AnchorLiveDetailVOListDTO> anchorLiveDetailVOList;

        public static class AnchorLiveDetailVOListDTO implements Serializable {

            public String userId;
            public int liveAnchorId;
            public CompanyhrGetVODTO companyhrGetVO;

            public static class CompanyhrGetVODTO implements Serializable {

                public long companyId;
                public String companyName;
            }
        }
    }
}

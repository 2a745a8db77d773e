/*
 * Serializable holder whose nullable anchor id can be read from anywhere but assigned only inside
 * the class.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.io.Serializable

class BannerChild : Serializable {

    var liveAnchorId: String? = null
        private set
}

/*
 * A mutable list of position categories, each holding its own child list; both removal overrides
 * just delegate to ArrayList.
 */
package student.com.lemondm.yixiaozhao.yxzModel

import java.util.ArrayList

class PosInfoListModel : ArrayList<PosInfoListItemModel>(){
    override fun remove(posInfoListItemModel: PosInfoListItemModel): Boolean {
        return super.remove(posInfoListItemModel)
    }

    override fun removeAt(position: Int): PosInfoListItemModel {
        return super.removeAt(position)
    }
}

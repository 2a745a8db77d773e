/*
 * Gives the list of MySchoolNewestUndersPreachDataItemBean elements its own named type; each
 * override only forwards to ArrayList, so it behaves like a plain list.
 */
package student.com.lemondm.yixiaozhao.yxzModel

/**
 * remove, indexOf, lastIndexOf and contains match elements by the element type's equals, and
 * removeAt throws IndexOutOfBoundsException for any index outside 0 until size.
 */
class MySchoolNewestUndersPreachDataBean:ArrayList<MySchoolNewestUndersPreachDataItemBean>() {
    override fun remove(element: MySchoolNewestUndersPreachDataItemBean): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): MySchoolNewestUndersPreachDataItemBean {
        return super.removeAt(index)
    }

    override fun lastIndexOf(element: MySchoolNewestUndersPreachDataItemBean): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: MySchoolNewestUndersPreachDataItemBean): Int {
        return super.indexOf(element)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: MySchoolNewestUndersPreachDataItemBean): Boolean {
        return super.contains(element)
    }
}

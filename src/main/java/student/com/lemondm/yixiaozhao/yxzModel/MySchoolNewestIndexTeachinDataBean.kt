/*
 * Gives the list of teach-in item beans its own named type, so a whole array can be handled as one
 * class; each override only calls the ArrayList version and changes no behavior.
 */
package student.com.lemondm.yixiaozhao.yxzModel

/**
 * Matching in remove, indexOf, lastIndexOf and contains uses the item data class's equals, which
 * compares every field.
 */
class MySchoolNewestIndexTeachinDataBean:ArrayList<MySchoolNewestIndexTeachinItemBean>() {
    override fun remove(element: MySchoolNewestIndexTeachinItemBean): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): MySchoolNewestIndexTeachinItemBean {
        return super.removeAt(index)
    }

    override fun lastIndexOf(element: MySchoolNewestIndexTeachinItemBean): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: MySchoolNewestIndexTeachinItemBean): Int {
        return super.indexOf(element)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: MySchoolNewestIndexTeachinItemBean): Boolean {
        return super.contains(element)
    }
}

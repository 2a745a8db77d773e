/*
 * A mutable list of CityItemChildModel whose overrides forward unchanged to ArrayList, so lookup
 * and removal behave exactly like ArrayList's.
 */
package student.com.lemondm.yixiaozhao.yxzModel

class HotChildCiteModel : ArrayList<CityItemChildModel>() {

    public override fun contains(element: CityItemChildModel): Boolean {
        return super.contains(element)
    }

    public override val size: Int
        get() = super.size

    public override fun indexOf(element: CityItemChildModel): Int {
        return super.indexOf(element)
    }

    public override fun lastIndexOf(element: CityItemChildModel): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes by position and returns the removed element; an index outside 0 until size makes
     * ArrayList throw IndexOutOfBoundsException.
     */
    public fun remove_2(index: Int): CityItemChildModel {
        return removeAt(index)
    }

    public override fun remove(element: CityItemChildModel): Boolean {
        return super.remove(element)
    }

    public override fun removeAt(index: Int): CityItemChildModel {
        return super.removeAt(index)
    }
}

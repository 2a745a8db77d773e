/*
 * A mutable list of CityItemModel entries where every override only forwards to ArrayList, so
 * lookups and removals behave as a standard list and match entries through their equals.
 */
package student.com.lemondm.yixiaozhao.yxzModel

class CityModel : ArrayList<CityItemModel>() {
    override fun contains(model: CityItemModel): Boolean {
        return super.contains(model)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(model: CityItemModel): Int {
        return super.indexOf(model)
    }

    override fun lastIndexOf(model: CityItemModel): Int {
        return super.lastIndexOf(model)
    }

    override fun remove(model: CityItemModel): Boolean {
      return   super.remove(model)
    }

    /**
     * Throws IndexOutOfBoundsException when index lies outside 0 until size.
     */
    override fun removeAt(index: Int): CityItemModel {
     return super.removeAt(index)
    }
}

/*
 * A named list type for WeekStarCompanyItemModel entries. Every override only forwards to
 * ArrayList, so it behaves exactly like a plain ArrayList.
 */
package student.com.lemondm.yixiaozhao.yxzModel

class WeekStarCompanyModel : ArrayList<WeekStarCompanyItemModel>() {
    /**
     * None of these overrides add logic; each returns the superclass result unchanged.
     */
    override val size: Int
        get() = super.size

    override fun remove(model: WeekStarCompanyItemModel): Boolean {
        return super.remove(model)
    }

    override operator fun contains(model: WeekStarCompanyItemModel): Boolean {
        return super.contains(model)
    }

    override fun indexOf(model: WeekStarCompanyItemModel): Int {
        return super.indexOf(model)
    }

    override fun lastIndexOf(model: WeekStarCompanyItemModel): Int {
        return super.lastIndexOf(model)
    }

    override fun removeAt(index: Int): WeekStarCompanyItemModel {
        return super.removeAt(index)
    }
}

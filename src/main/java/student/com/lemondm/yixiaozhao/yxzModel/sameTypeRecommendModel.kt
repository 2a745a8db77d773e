/*
 * A named list type for ProfessionItemInfo entries. Each override forwards straight to ArrayList,
 * so it behaves exactly like a plain ArrayList.
 */
package student.com.lemondm.yixiaozhao.yxzModel

class sameTypeRecommendModel : ArrayList<ProfessionItemInfo>() {
    override val size: Int
        get() = super.size

    /**
     * The parameter has the same name as its type, ProfessionItemInfo; inside these bodies that
     * name refers to the argument value.
     */
    override fun remove(ProfessionItemInfo: ProfessionItemInfo): Boolean {
        return super.remove(ProfessionItemInfo)
    }

    override operator fun contains(ProfessionItemInfo: ProfessionItemInfo): Boolean {
        return super.contains(ProfessionItemInfo)
    }

    override fun indexOf(ProfessionItemInfo: ProfessionItemInfo): Int {
        return super.indexOf(ProfessionItemInfo)
    }

    override fun lastIndexOf(ProfessionItemInfo: ProfessionItemInfo): Int {
        return super.lastIndexOf(ProfessionItemInfo)
    }

    override fun removeAt(index: Int): ProfessionItemInfo {
        return super.removeAt(index)
    }
}

/*
 * A list of testItem values whose overridden members each call straight through to ArrayList. It
 * therefore behaves exactly like a plain ArrayList of testItem, with these members simply made
 * public.
 */
package student.com.lemondm.yixiaozhao.Net

import java.util.ArrayList

class test:ArrayList<testItem>(){
    public override fun contains(element: testItem): Boolean {
        return super.contains(element)
    }

    public override val size: Int
        get() = super.size

    public override fun indexOf(element: testItem): Int {
        return super.indexOf(element)
    }

    public override fun lastIndexOf(element: testItem): Int {
        return super.lastIndexOf(element)
    }

    public override fun remove(element: testItem): Boolean {
        return super.remove(element)
    }

    public override fun removeAt(index: Int): testItem {
        return super.removeAt(index)
    }
}

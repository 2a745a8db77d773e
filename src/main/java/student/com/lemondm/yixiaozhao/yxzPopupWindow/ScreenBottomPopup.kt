/*
 * Bottom-sheet filter where the user picks one salary range and one education level from fixed
 * lists, then publishes both choices. onCreate fills the two lists, then updateUi gives each list
 * a three-column grid adapter and wires the cancel and confirm buttons. Each grid keeps its choice
 * in an index field: its click handler updates the field and its binder reads it to style the
 * rows. Confirm looks up the chosen entries' ids and posts them under observerName through
 * YxzDataBus.
 */
package student.com.lemondm.yixiaozhao.yxzPopupWindow

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lxj.xpopup.core.BottomPopupView
import com.student.yxzjob.library.util.YxzDataBus
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel

class ScreenBottomPopup(context: Context, val observerName: String) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yxz_screen_popup
    }

    /**
     * The adapters hold these same list instances, so the lists must be filled before the grids
     * first lay out.
     */
    val salaryList by lazy { mutableListOf<SchoolItemModel>() }
    val eduList by lazy { mutableListOf<SchoolItemModel>() }

    /**
     * Positions into salaryList and eduList. Both start at 0, so the first entry of each list
     * shows as chosen until the user taps another.
     */
    var selectSalaryIndex = 0
    var selectEduIndex = 0

    override fun onCreate() {
        super.onCreate()
        // initData runs before updateUi so the adapters are built over lists that are already
        // filled.
        initData()
        updateUi()
    }


    private fun updateUi() {
        findViewById<RecyclerView>(R.id.screen_popup_recycler_salary).layoutManager =
            GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.screen_popup_recycler_edu).layoutManager =
            GridLayoutManager(context, 3)

        // convert styles each row from selectSalaryIndex. Both branches set the color and the
        // background, so a recycled row never keeps an old highlight.
        findViewById<RecyclerView>(R.id.screen_popup_recycler_salary).adapter =
            object : CommonAdapter<SchoolItemModel>(context, R.layout.yxz_ppw_text_item, salaryList) {
                override fun convert(
                    holder: ViewHolder?,
                    data: SchoolItemModel?,
                    position: Int
                ) {
                    holder?.setText(R.id.text, data?.name)

                    if (selectSalaryIndex == position) {
                        /**薪资*/
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.main_text_dark_color))
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_bg_stroke_radius_f5e929_8dp)
                    } else {
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.grey_color666))
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_bg_radius_color_fafaf7_8dp)
                    }

                    // Rebinds the old row first and then the new one, so exactly one row stays
                    // highlighted. Example: with index 0 chosen, tapping position 3 repaints row 0
                    // grey, sets the index to 3 and repaints row 3 with the outlined background.
                    holder?.setOnClickListener(R.id.text) {
                        findViewById<RecyclerView>(R.id.screen_popup_recycler_salary).adapter?.notifyItemChanged(selectSalaryIndex)
                        selectSalaryIndex = position
                        findViewById<RecyclerView>(R.id.screen_popup_recycler_salary).adapter?.notifyItemChanged(selectSalaryIndex)
                    }
                }
            }

        findViewById<RecyclerView>(R.id.screen_popup_recycler_edu).adapter =
            object : CommonAdapter<SchoolItemModel>(context, R.layout.yxz_ppw_text_item, eduList) {
                override fun convert(holder: ViewHolder?, data: SchoolItemModel?, position: Int) {
                    holder?.setText(R.id.text, data?.name)

                    if (selectEduIndex == position) {
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.main_text_dark_color))
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_bg_stroke_radius_f5e929_8dp)
                    } else {
                        holder?.setTextColor(R.id.text, resources.getColor(R.color.grey_color666))
                        holder?.setBackgroundRes(R.id.text, R.drawable.yxz_bg_radius_color_fafaf7_8dp)
                    }

                    // Same two-step rebind as the salary grid, using selectEduIndex.
                    holder?.setOnClickListener(R.id.text) {
                        findViewById<RecyclerView>(R.id.screen_popup_recycler_edu).adapter?.notifyItemChanged(selectEduIndex)
                        selectEduIndex = position
                        findViewById<RecyclerView>(R.id.screen_popup_recycler_edu).adapter?.notifyItemChanged(selectEduIndex)
                    }
                }
            }

        findViewById<MaterialButton>(R.id.screen_popup_dismiss).setOnClickListener {
            dismiss()
        }

        // Confirm posts one map keyed salaryId and eduId, holding the ids of the chosen entries.
        // The !! throws if an id is null, and no entry added in initData has a null id.
        findViewById<MaterialButton>(R.id.screen_popup_ok).setOnClickListener {
            val map = mutableMapOf<String, String>()
            map["salaryId"] = salaryList[selectSalaryIndex].id!!
            map["eduId"] = eduList[selectEduIndex].id!!

            YxzDataBus.with(observerName)
                .postStickyData(map)
            dismiss()
        }
    }

    private fun initData() {
        // The order of these calls sets the grid positions and the index mapping. Salary has seven
        // entries, giving rows of 3, 3 and 1, and education has five, giving rows of 3 and 2.
        salaryList.add(SchoolItemModel("", "不限"))
        salaryList.add(SchoolItemModel("2", "3-4k"))
        salaryList.add(SchoolItemModel("3", "4-5k"))
        salaryList.add(SchoolItemModel("4", "5-10k"))
        salaryList.add(SchoolItemModel("5", "10-20k"))
        salaryList.add(SchoolItemModel("6", "20-50k"))
        salaryList.add(SchoolItemModel("7", "50k以上"))


        eduList.add(SchoolItemModel("", "不限"))
        eduList.add(SchoolItemModel("2", "专科"))
        eduList.add(SchoolItemModel("3", "本科"))
        eduList.add(SchoolItemModel("4", "硕士"))
        eduList.add(SchoolItemModel("5", "博士"))


    }
}

/*
 * Lets a student create, edit or delete a job-intention record made of industry, positions, cities
 * and salary. onCreate reads the IntentExtras and initData then picks which buttons show, loads
 * the area and position lists into nested picker lists, and fills the labels from the server when
 * a record id is present. Industry and salary come back from DialogActivity through
 * onActivityResult. Positions and cities are exchanged with the selection screens over sticky
 * YxzDataBus channels. check gates savePrefer on all four id fields, and both saving and deleting
 * set result 800 before finishing.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.student.yxzjob.library.util.SPUtil
import com.student.yxzjob.library.util.YxzDataBus

import okhttp3.MediaType
import okhttp3.RequestBody

import student.com.lemondm.yixiaozhao.Activity.Other.DialogActivity
import student.com.lemondm.yixiaozhao.Bean.IntentExtras
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Bean.PosInfoListBean
import student.com.lemondm.yixiaozhao.Bean.PreferInfoBean
import student.com.lemondm.yixiaozhao.Bean.ProvinceBean
import student.com.lemondm.yixiaozhao.Global.BaseActivity
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.Utils.RCWUtils
import student.com.lemondm.yixiaozhao.yxzModel.CityItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.PosInfoListItemChildModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class IntentionActivity : BaseActivity(), View.OnClickListener {
    private var mHopeIndustryName: TextView? = null
    private var mHopePositionName: TextView? = null
    private var mHopeCityName: TextView? = null
    private var mHopeSalaryName: TextView? = null
    private var mUpdataLinear: LinearLayout? = null
    private var mSave: TextView? = null
    /**
     * Record id taken from the extras; when empty, no detail request is made and savePrefer sends
     * no "id" key.
     */
    private var mId: String? = null

    /**
     * Row index handed to DialogActivity as the current choice and replaced by the index it
     * returns.
     */
    private var industrySelected: Int = 0
    private var positionSelected: Int = 0
    private var salarySelected: Int = 0

    private var mRootView: RelativeLayout? = null

    /**
     * Picker data: addressItem1 holds provinces, addressItem2[i] holds the city names of province
     * i, and addressItem3 holds the district-name lists under each city.
     */
    private var addressItem1: ArrayList<ProvinceBean.ResultBean>? = null
    private var addressItem2: ArrayList<ArrayList<String>>? = null
    private var addressItem3: ArrayList<ArrayList<ArrayList<String>>>? = null

    /**
     * Two-level position data: parent beans, and for parent i the list of its child names.
     */
    private var posInfoListBeansSelect1: ArrayList<PosInfoListBean.ResultBean>? = null
    private var posInfoListBeansSelect2: ArrayList<ArrayList<String>>? = null

    /**
     * The four values check requires and savePrefer sends. The two multi-valued ones are
     * comma-joined id strings such as "3,7".
     */
    private var industryId: String? = null
    private var expectPositionTypeIds: String? = null
    private var expectCityIds: String? = null
    private var salaryId: String? = null
    private var extras: IntentExtras? = null
    /**
     * Current position choices, posted on "selectPositionCheck" when the position screen opens and
     * replaced by the "selectPosition" observer.
     */
    var selectPosition: MutableList<PosInfoListItemChildModel> = ArrayList()
    /**
     * Current city choices, exchanged the same way over "selectCityCheck" and "selectCity".
     */
    var selectCity: MutableList<CityItemChildModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intention)
        // The non-null cast throws if the launching code put no "extras" in the intent, so every
        // caller must supply it.
        extras = intent.getSerializableExtra("extras") as IntentExtras
        mId = extras!!.getmId()
        // initView must run first because initData writes to the views it looks up.
        initView()
        initData()
    }

    companion object {
        /**
         * REQUREST_CODE tags the DialogActivity launch; the HOPE_* values are the result codes
         * that tell onActivityResult which field the dialog answered.
         */
        const val REQUREST_CODE = 999
        const val HOPE_INDUSTRY = 900
        const val HOPE_POSITION = 901
        const val HOPE_SALARY = 902
    }

    private fun initView() {
        mRootView = findViewById(R.id.mRootView)
        findViewById<TextView>(R.id.mTitle).text = "求职意向"
        findViewById<LinearLayout>(R.id.mHopeIndustry).setOnClickListener(this)
        mHopeIndustryName = findViewById(R.id.mHopeIndustryName)
        findViewById<LinearLayout>(R.id.mHopePosition).setOnClickListener(this)
        mHopePositionName = findViewById(R.id.mHopePositionName)
        findViewById<LinearLayout>(R.id.mHopeCity).setOnClickListener(this)
        mHopeCityName = findViewById(R.id.mHopeCityName)
        findViewById<LinearLayout>(R.id.mHopeSalary).setOnClickListener(this)
        mHopeSalaryName = findViewById(R.id.mHopeSalaryName)

        mUpdataLinear = findViewById(R.id.mUpdataLinear)
        findViewById<TextView>(R.id.mDel).setOnClickListener(this)
        findViewById<TextView>(R.id.mUpdata).setOnClickListener(this)

        mSave = findViewById(R.id.mSave)
        mSave?.setOnClickListener(this)

    }

    private fun initData() {
        // "add" and "spl" show only the save button, and "update" shows only the delete/update
        // bar. Any other type leaves the layout's own visibility.
        when (extras!!.type) {
            "add", "spl" -> {
                mUpdataLinear!!.visibility = View.GONE
                mSave!!.visibility = View.VISIBLE
            }
            "update" -> {
                mSave!!.visibility = View.GONE
                mUpdataLinear!!.visibility = View.VISIBLE
            }
        }
        //获取地址列表
        NetApi.getAreaList(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            // Flattens the province→city→district tree into the three name lists. Example: a
            // province with cities A and B, each having two districts, adds ["A","B"] to
            // addressItem2 and [[a1,a2],[b1,b2]] to addressItem3.
            override fun onSuccess(result: String) {
                val addressBean = Gson().fromJson(result, ProvinceBean::class.java)
                if (addressBean.result != null && addressBean.result.size > 0) {
                    addressItem1 = ArrayList()
                    addressItem1!!.addAll(addressBean.result)
                    addressItem2 = ArrayList()
                    addressItem3 = ArrayList()
                    for (i in 0 until addressBean.result.size) {
                        val addressItem2Child = ArrayList<String>()
                        if (addressBean.result[i].child != null && addressBean.result[i].child.size > 0) {
                            val addressItem3Child = ArrayList<ArrayList<String>>()
                            for (j in 0 until addressBean.result[i].child.size) {
                                addressItem2Child.add(addressBean.result[i].child[j].name)
                                val addressItem4Child = ArrayList<String>()
                                if (addressBean.result[i].child[j].child != null && addressBean.result[i].child[j].child.size > 0) {
                                    for (k in 0 until addressBean.result[i].child[j].child.size) {
                                        addressItem4Child.add(addressBean.result[i].child[j].child[k].name)
                                    }
                                }
                                addressItem3Child.add(addressItem4Child)

                            }
                            addressItem3!!.add(addressItem3Child)
                        }

                        // Added even when the province has no cities, so addressItem2 keeps one
                        // entry per province in addressItem1.
                        addressItem2!!.add(addressItem2Child)
                    }
                }
                MyLogUtils.e("select", addressItem1.toString() + addressItem2.toString() + addressItem3.toString())
            }

            override fun onFault(errorMsg: String) {
                MyLogUtils.e("getAreaList====", "onFault===" + errorMsg)
            }

            override fun onNetError(errorMsg: String) {
                MyLogUtils.e("getAreaList====", "onNetError===" + errorMsg)
            }
        }))
        //获取职业列表
        NetApi.getPosInfoList(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            // Builds the two-level position lists the same way. A parent without children still
            // gets an empty name list, so indexes match posInfoListBeansSelect1.
            override fun onSuccess(result: String) {
                val posInfoListBean = Gson().fromJson(result, PosInfoListBean::class.java)
                if (posInfoListBean.result != null && posInfoListBean.result.size > 0) {
                    posInfoListBeansSelect1 = ArrayList()
                    posInfoListBeansSelect1!!.addAll(posInfoListBean.result)
                    posInfoListBeansSelect2 = ArrayList()
                    for (i in 0 until posInfoListBean.result.size) {
                        val posInfoListBeansSelect2Child: ArrayList<String> = ArrayList()
                        if (posInfoListBean.result[i].child != null && posInfoListBean.result[i].child.size > 0) {
                            for (j in 0 until posInfoListBean.result[i].child.size) {
                                posInfoListBeansSelect2Child.add(posInfoListBean.result[i].child[j].name)
                            }
                        }
                        posInfoListBeansSelect2!!.add(posInfoListBeansSelect2Child)
                    }
                }
                MyLogUtils.e("eeee", "" + posInfoListBeansSelect2)
            }

            override fun onFault(errorMsg: String) {
                // Fault messages arrive as JSON and are parsed into NetErrorBean so only its
                // message is shown.
                val bean = Gson().fromJson<NetErrorBean>(errorMsg, NetErrorBean::class.java)
                showMessage(bean.message)
            }

            override fun onNetError(errorMsg: String) {
                MyLogUtils.e("ReleaseActivity-getPosInfoList", errorMsg)
            }
        }))
        //获取期望详情
        if (!TextUtils.isEmpty(mId)) {
            val params = HashMap<String, Any?>()
            params["id"] = mId
            NetApi.getPerferInfo(params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    MyLogUtils.e("getPerferInfo====", "onSuccess====$result")
                    val preferInfoBean: PreferInfoBean = Gson().fromJson(result, PreferInfoBean::class.java)
                    industryId = preferInfoBean.result.industryId
                    mHopeIndustryName!!.text = preferInfoBean.result.industryName
                    mHopePositionName!!.text = preferInfoBean.result.professionTypeName
                    // Joins the id list with commas and then drops the trailing comma. For
                    // example, [12, 15] becomes "12,15," and then "12,15".
                    var prfoessionTypeIdsNew = ""
                    for (item in preferInfoBean.result.professionTypeIdList) {
                        prfoessionTypeIdsNew += "$item,"
                    }
                    if (prfoessionTypeIdsNew.last() == ',') {
                        prfoessionTypeIdsNew = prfoessionTypeIdsNew.substring(0, prfoessionTypeIdsNew.length - 1)
                    }
                    expectPositionTypeIds = prfoessionTypeIdsNew

                    var cityIdsNew = ""
                    for (item in preferInfoBean.result.cityIdList) {
                        cityIdsNew += "$item,"
                    }
                    if (cityIdsNew.last() == ',') {
                        cityIdsNew = cityIdsNew.substring(0, cityIdsNew.length - 1)
                    }
                    expectCityIds = cityIdsNew
                    mHopeCityName!!.text = preferInfoBean.result.cityName
                    // Turns the stored salary code into its label. Codes outside 2–7 leave the
                    // label unchanged, but salaryId is still set below.
                    when (preferInfoBean.result.salary) {
                        2 -> mHopeSalaryName!!.text = "3-4k"
                        3 -> mHopeSalaryName!!.text = "4-5k"
                        4 -> mHopeSalaryName!!.text = "5-10k"
                        5 -> mHopeSalaryName!!.text = "10-20k"
                        6 -> mHopeSalaryName!!.text = "20-50k"
                        7 -> mHopeSalaryName!!.text = "50k以上"
                    }
                    // Kept as the code's string form, so code 4 becomes "4". This is the same form
                    // the salary dialog returns through getmId.
                    salaryId = "" + preferInfoBean.result.salary
                }

                // Failures here are ignored. The id fields then stay empty, so check blocks saving
                // until the user picks each value.
                override fun onFault(errorMsg: String) {
                }

                override fun onNetError(errorMsg: String) {
                }
            }))
        }

        // Runs when the position screen posts a list on "selectPosition". It replaces
        // selectPosition, then builds comma-joined ids and slash-joined names. Items (3,"A") and
        // (7,"B") give "3,7" and "A/B".
        YxzDataBus.with("selectPosition").observerSticky(this, false) {
            selectPosition.clear()
            selectPosition.addAll(it as MutableList<PosInfoListItemChildModel>)
            var ids = ""
            this.expectPositionTypeIds = ""
            var names = ""
            it.forEach { item ->
                ids += "${item.id},"
                names += "${item.name}/"
            }
            if (ids.last() == ',') {
                ids = ids.substring(0, ids.length - 1)
            }
            if (names.last() == '/') {
                names = names.substring(0, names.length - 1)
            }
            this.expectPositionTypeIds = ids
            mHopePositionName?.text = names
        }

        // Same handling for cities: replaces selectCity, stores the joined ids in expectCityIds
        // and shows the slash-joined names.
        YxzDataBus.with("selectCity").observerSticky(this, false) {
            selectCity.clear()
            selectCity.addAll(it as MutableList<CityItemChildModel>)
            var ids = ""
            this.expectCityIds = ""
            var names = ""
            it.forEach { item ->
                ids += "${item.id},"
                names += "${item.name}/"
            }
            if (ids.last() == ',') {
                ids = ids.substring(0, ids.length - 1)
            }
            if (names.last() == '/') {
                names = names.substring(0, names.length - 1)
            }
            this.expectCityIds = ids
            mHopeCityName?.text = names
        }

    }

    override fun onClick(v: View) {
        // Built up front but only used by the industry and salary branches; every other branch
        // returns before the launch.
        val intentDialog = Intent(this, DialogActivity::class.java)
        val extras = IntentExtras()
        when (v.id) {
            R.id.mHopeIndustry -> {
                extras.type = "Industry"
                // Passes the last chosen row index so the dialog can start on it.
                extras.selected = industrySelected
                extras.title = "请选择期望行业"
            }
            R.id.mHopePosition -> {
                showPickerPosInfo()
                return
            }
            R.id.mHopeCity -> {
                showPickerView()
                return
            }
            R.id.mHopeSalary -> {
                extras.type = "Wages"
                extras.selected = salarySelected
                extras.title = "请选择期望薪资"
            }
            R.id.mDel -> {
                delPrefer()
                return
            }
            R.id.mSave -> {
                // Save and update both validate first; nothing is sent if check fails.
                if (check()) {
                    savePrefer(1)
                }

                return
            }
            R.id.mUpdata -> {
                if (check()) {
                    savePrefer(2)
                }

                return
            }
            else -> {}
        }
        // Only the industry and salary branches reach here. They open DialogActivity under
        // REQUREST_CODE, and onActivityResult handles the answer.
        intentDialog.putExtra("extras", extras)
        startActivityForResult(intentDialog, REQUREST_CODE)
    }

    /**
     * Deletes the record by sending mId as "preferId". On success it returns result 800 and closes
     * through ActivityCollector. Faults show the server message and network errors are ignored.
     */
    private fun delPrefer() {
        val params = HashMap<String, Any?>()
        params["preferId"] = mId
        NetApi.delPerfer(params, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onSuccess(result: String) {
                setResult(800)
                ActivityCollector.finishActivity(this@IntentionActivity)
            }

            override fun onFault(errorMsg: String) {
                val bean = Gson().fromJson<NetErrorBean>(errorMsg, NetErrorBean::class.java)
                showMessage(bean.message)
            }

            override fun onNetError(errorMsg: String) {
            }
        }))
    }

    /*
    *职位选择器的显示
    * */
    private fun showPickerPosInfo() {
        // Publishes the current choices as sticky data before opening the selection screen. The
        // observer on "selectPosition" in initData receives the new list.
        YxzDataBus.with("selectPositionCheck").postStickyData(selectPosition)
        YxzRoute.startActivity(context, Bundle(), YxzRoute.Destination.SELECT_POSITION)

    }

    /**
     * Checks industry, positions, cities and salary in that order. The first empty one shows its
     * toast and returns false.
     */
    private fun check(): Boolean {
        if (TextUtils.isEmpty(industryId)) {
            Toast.makeText(this, "请选择期望行业", Toast.LENGTH_SHORT).show()
            return false
        }
        if (TextUtils.isEmpty(expectPositionTypeIds)) {
            Toast.makeText(this, "请选择期望职位", Toast.LENGTH_SHORT).show()
            return false
        }
        if (TextUtils.isEmpty(expectCityIds)) {
            Toast.makeText(this, "请选择期望城市", Toast.LENGTH_SHORT).show()
            return false
        }
        if (TextUtils.isEmpty(salaryId)) {
            Toast.makeText(this, "请选择期望薪资", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun savePrefer(type: Int) {
        val params = HashMap<String, Any?>()
        // New records carry no "id" key; only an edit sends the existing id.
        if (!TextUtils.isEmpty(mId)) {
            params["id"] = mId
        }
        params["cityIds"] = expectCityIds
        params["industryId"] = industryId
        params["professionTypeIds"] = expectPositionTypeIds
        params["salary"] = salaryId
        // The student id is read from shared preferences under "USER_ID".
        params["studentId"] = SPUtil.getString("USER_ID")

        // With Gson's defaults, map entries whose value is null are left out of the JSON body.
        val stringJson = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringJson)
        NetApi.savePerfer(requestBody, OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            // Sets result 800, then fetches the student info. If that info has isFky set, the
            // resume is synced before closing; otherwise the screen closes at once, including when
            // the info is null.
            override fun onSuccess(result: String) {
                setResult(800)
                RCWUtils.getStuInfo {
                    if (it != null && it.isFky) {
                        RCWUtils.syncRCWResume(this@IntentionActivity) {
                            ActivityCollector.finishActivity(this@IntentionActivity)
                        }
                    } else {
                        ActivityCollector.finishActivity(this@IntentionActivity)
                    }
                }
            }

            override fun onFault(errorMsg: String) {
                val bean = Gson().fromJson<NetErrorBean>(errorMsg, NetErrorBean::class.java)
                showMessage(bean.message)
            }

            // Network errors show the raw message text, while faults above show the parsed server
            // message.
            override fun onNetError(errorMsg: String) {
                showMessage(errorMsg)
            }
        }))
    }

    /*
    * 地址选择器的显示
    * */
    private fun showPickerView() {
        // Same sticky hand-off as showPickerPosInfo, but for cities. The "selectCity" observer in
        // initData takes the result.
        YxzDataBus.with("selectCityCheck").postStickyData(selectCity)
        YxzRoute.startActivity(this, Bundle(), YxzRoute.Destination.SELECT_CITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only answers from DialogActivity that carry data are handled, and the result code
        // selects which field to update.
        if (requestCode == REQUREST_CODE && data != null) {
            val extras: IntentExtras = data.getSerializableExtra("extras") as IntentExtras
            when (resultCode) {
                HOPE_INDUSTRY -> {
                    industrySelected = extras.selected
                    industryId = extras.getmId()
                    mHopeIndustryName!!.text = extras.getmName()
                }
                // Updates only the label and index. Position ids come from the "selectPosition"
                // observer instead.
                HOPE_POSITION -> {
                    positionSelected = extras.selected
                    mHopePositionName!!.text = extras.getmName()
                }
                HOPE_SALARY -> {
                    // The dialog returns the salary code as its id, matching the form check and
                    // savePrefer expect.
                    salaryId = extras.getmId()
                    salarySelected = extras.selected
                    mHopeSalaryName!!.text = extras.getmName()
                }
            }
        }
    }
}

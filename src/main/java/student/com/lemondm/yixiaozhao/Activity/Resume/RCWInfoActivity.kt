/*
 * Lets the student edit a set of résumé fields, then validates them and submits them as JSON
 * through NetApi.fkyCompleteResumeInfo. All state lives in rcwParams: loadData fills it from the
 * server, the three TextWatchers and onActivityResult update it, flushView copies it into the
 * views, and saveRCWInfo reads it back to build the request. The order at startup matters:
 * onCreate binds the views in initView before getStu runs, because getStu's callback toggles
 * mRcwArea and only then calls loadData. Every picker screen is launched with REQUREST_CODE and
 * reports back through one branch of onActivityResult, keyed by the picked enum code.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.student.yxzjob.library.util.SPUtil
import com.student.yxzjob.library.util.xUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import student.com.lemondm.yixiaozhao.Activity.Other.ChooseIdActivity
import student.com.lemondm.yixiaozhao.Activity.Other.DialogActivity
import student.com.lemondm.yixiaozhao.Bean.IntentExtras
import student.com.lemondm.yixiaozhao.Bean.RCWStudentResumeInfoBean
import student.com.lemondm.yixiaozhao.Global.BaseActivity
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils
import student.com.lemondm.yixiaozhao.Utils.RCWUtils

/**
 * Implements View.OnClickListener itself, so every row registered in initView goes through the
 * single when in onClick, which dispatches on the view id.
 */
class RCWInfoActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * One request code is shared by every ChooseIdActivity and DialogActivity launch;
         * onActivityResult ignores results that carry any other request code.
         */
        const val REQUREST_CODE = 999
        /**
         * A picker must return this result code for its choice to be stored. Any other result,
         * such as a cancel, leaves rcwParams unchanged.
         */
        const val RCW_RESULT_CODE = 910
    }

    private var extras: IntentExtras? = null
    private var mId: String? = null
    private var mRootView: RelativeLayout? = null
    private var mSave: TextView? = null

    /**
     * Set in getStu from the student info bean, and false when no bean comes back. In this class
     * it decides only whether mRcwArea is shown.
     */
    private var isFKY: Boolean = false

    //专业
    private var mRcwArea: View? = null //所在地
    private var mRcwMajor: View? = null
    private var mRcwMajorText: TextView? = null
    //基本信息
    private var mRcwCardType: View? = null
    private var mRcwCardTypeText: TextView? = null
    private var mRcwCardNoText: EditText? = null
    private var mRcwNation: View? = null
    private var mRcwNationText: TextView? = null
    private var mRcwRegistered: View? = null
    private var mRcwRegisteredText: TextView? = null
    private var mRcwAddressText: EditText? = null
    private var mRcwAddressCode: View? = null
    private var mRcwAddressCodeText: TextView? = null
    private var mRcwWorkType: View? = null
    private var mRcwWorkTypeText: TextView? = null
    private var mRcwWorkExp: View? = null
    private var mRcwWorkExpText: TextView? = null
    private var mRcwSkillLV: View? = null
    private var mRcwSkillLVText: TextView? = null
    private var mRcwProName: View? = null
    private var mRcwProNameText: TextView? = null
    private var mRcwBIONameText: EditText? = null

    private var mRcwAlterJobCode: View? = null   //改后职业
    private var mRcwAlterJobCodeText: TextView? = null
    private var mRcwUserType: View? = null //人员类别
    private var mRcwUserTypeText: TextView? = null

    /**
     * Picker fields are kept as a pair: "<key>_code" holds the value that gets submitted and
     * "<key>_name" holds the label that flushView shows. Typed fields ("aac002", "aac010",
     * "acc216") are kept under their bare key. Keys the map lacks read as null, and the save
     * checks treat null as empty.
     */
    private var rcwParams: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Fetches the student info first, then loads the résumé. Because loadData runs inside the
     * callback, the server values are filled in only after isFKY and mRcwArea's visibility have
     * been set.
     */
    private fun getStu() {
        RCWUtils.getStuInfo { bean ->
            isFKY = if (bean != null) bean!!.isFky else false
            mRcwArea?.visibility = if (!isFKY) View.GONE else View.VISIBLE;
            loadData()
        }
    }

    /**
     * Parses the response into RCWStudentResumeInfoBean and copies every field into rcwParams. A
     * missing value is stored as "" rather than null, so every key exists afterwards. As a result
     * flushView overwrites every view, and the empty checks in saveRCWInfo still catch the blank
     * fields. onFault and onNetError do nothing, so a failed load leaves the map and the views as
     * they were.
     */
    private fun loadData() {
        NetApi.getCurStuResumeInfo(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
            override fun onFault(errorMsg: String) {
            }

            override fun onNetError(errorMsg: String) {
            }

            override fun onSuccess(result: String) {
                var info = Gson().fromJson(result, RCWStudentResumeInfoBean::class.java)
                rcwParams?.put("aac058_code", info.result.aac058 ?: "")//证件类型 code
                rcwParams?.put("aac058_name", info.result.aac058_Desc ?: "")//证件类型 name
                rcwParams?.put("aac002", info.result.aac002 ?: "")           //证件号码
                // Some codes, such as "aac004", "aac006", "aae015" and "aac045", have no view on
                // this screen. They are still read here so that saveRCWInfo sends them back
                // unchanged with the edited fields.
                rcwParams?.put("aac004_code", info.result.aac004 ?: "")
                rcwParams?.put("aac004_name", info.result.aac004_Desc ?: "")
                rcwParams?.put("aac005_code", info.result.aac005 ?: "")//民族 code
                rcwParams?.put("aac005_name", info.result.aac005_Desc ?: "")//民族 name
                rcwParams?.put("aac006_code", info.result.aac006 ?: "")
                rcwParams?.put("aac009_code", info.result.aac009 ?: "") //户口性质 code
                rcwParams?.put("aac009_name", info.result.aac009_Desc ?: "") //户口性质 name
                rcwParams?.put("aac010", info.result.aac010 ?: "") //户口所在地详细地址
                rcwParams?.put("aae015_code", info.result.aae015 ?: "")
                rcwParams?.put("aab299_code", info.result.aab299 ?: "") //户口所在地区code
                rcwParams?.put("aab299_name", info.result.aab299_Desc ?: "") //户口所在地区name
                rcwParams?.put("aae008_code", info.result.aae008 ?: "")
                rcwParams?.put("aac011_code", info.result.aac011 ?: "")
                rcwParams?.put("aac011_name", info.result.aac011_Desc ?: "")
                rcwParams?.put("aac01y_code", info.result.aac01y ?: "")
                rcwParams?.put("aac045_code", info.result.aac045 ?: "")
                rcwParams?.put("aac046_code", info.result.aac046 ?: "")
                rcwParams?.put("acc01g_code", info.result.acc01g ?: "") //专业
                rcwParams?.put("acc01g_name", info.result.acc01g_Desc ?: "") //专业
                rcwParams?.put("acb239_code", info.result.acb239 ?: "") //工作性质
                rcwParams?.put("acb239_name", info.result.acb239_Desc ?: "") //工作性质
                rcwParams?.put("acc217_code", info.result.acc217 ?: "") //工作经验
                rcwParams?.put("acc217_name", info.result.acc217_Desc ?: "") //工作经验
                rcwParams?.put("aac015_code", info.result.aac015 ?: "") //技术等级
                rcwParams?.put("aac015_name", info.result.aac015_Desc ?: "") //技术等级
                rcwParams?.put("bac014_code", info.result.bac014 ?: "") //专业技术职务名称
                rcwParams?.put("bac014_name", info.result.bac014_Desc ?: "") //专业技术职务名称
                rcwParams?.put("acb21a_code", info.result.acb21a ?: "")
                rcwParams?.put("acb21a_name", info.result.acb21a_Desc ?: "")
                rcwParams?.put("aab022_code", info.result.aab022 ?: "")
                rcwParams?.put("aab022_name", info.result.aab022_Desc ?: "")
                rcwParams?.put("acc216", info.result.acc216 ?: "") //简历名称
                rcwParams?.put("aca111_code", info.result.aca111 ?: "") //改后职业
                rcwParams?.put("aca111_name", info.result.aca111_Desc ?: "")
                rcwParams?.put("acc20c_code", info.result.acc20c ?: "")
                rcwParams?.put("acc20c_name", info.result.acc20c_Desc ?: "")
                rcwParams?.put("aac02a_code", info.result.aac02a ?: "")
                rcwParams?.put("aac02a_name", info.result.aac02a_Desc ?: "")
                rcwParams?.put("acc01y_code", info.result.acc01y ?: "") //人员类别
                rcwParams?.put("acc01y_name", info.result.acc01y_Desc ?: "") //人员类别
                rcwParams?.put("acc20es_code", info.result.acc20es ?: "")
                rcwParams?.put("acc20es_name", info.result.acc20es_Desc ?: "")
                rcwParams?.put("acb202_code", info.result.acb202 ?: "")
                rcwParams?.put("acb202_name", info.result.acb202_Desc ?: "")
                // Called once after all the puts, so the views show the complete loaded state at
                // once.
                flushView()

            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rcw_info)
        // The cast needs an IntentExtras under "extras". If the extra is absent, the cast fails
        // and onCreate throws.
        extras = intent.getSerializableExtra("extras") as IntentExtras
        mId = extras!!.mId
        // initView must run before getStu, because the getStu callback and flushView write to the
        // views bound here.
        initView()
        getStu()
    }


    private fun initView() {
        mRootView = findViewById(R.id.mRootView)

        var mTitle = findViewById<TextView>(R.id.mTitle)
        mTitle.setText("其他信息")
        mSave = findViewById(R.id.mSave)
        mSave?.setOnClickListener(this)

        //专业
        mRcwArea = findViewById(R.id.mRcwArea)
        mRcwArea?.setOnClickListener(this)
        mRcwMajor = findViewById(R.id.mRcwMajor)
        mRcwMajor?.setOnClickListener(this)
        mRcwMajorText = findViewById(R.id.mRcwMajorText)

        //基本信息
        mRcwCardType = findViewById(R.id.mRcwCardType)
        mRcwCardType?.setOnClickListener(this)
        mRcwCardTypeText = findViewById(R.id.mRcwCardTypeText)
        mRcwCardNoText = findViewById(R.id.mRcwCardNoText)
        // Each edit replaces "aac002" with the whole current text, so the map always mirrors the
        // field. The setText calls in flushView also fire this watcher, which writes the same
        // value back. This does not loop, because the watcher never calls setText.
        mRcwCardNoText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                rcwParams.put("aac002", s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mRcwNation = findViewById(R.id.mRcwNation)
        mRcwNation?.setOnClickListener(this)
        mRcwNationText = findViewById(R.id.mRcwNationText)
        mRcwRegistered = findViewById(R.id.mRcwRegistered)
        mRcwRegisteredText = findViewById(R.id.mRcwRegisteredText)
        mRcwRegistered?.setOnClickListener(this)
        mRcwAddressText = findViewById(R.id.mRcwAddressText)
        // Keeps "aac010" equal to the address text, in the same way as the card-number watcher.
        mRcwAddressText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                rcwParams.put("aac010", s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mRcwAddressCode = findViewById(R.id.mRcwAddressCode)
        mRcwAddressCode?.setOnClickListener(this)
        mRcwAddressCodeText = findViewById(R.id.mRcwAddressCodeText)
        mRcwWorkType = findViewById(R.id.mRcwWorkType)
        mRcwWorkType?.setOnClickListener(this)
        mRcwWorkTypeText = findViewById(R.id.mRcwWorkTypeText)
        mRcwWorkExp = findViewById(R.id.mRcwWorkExp)
        mRcwWorkExpText = findViewById(R.id.mRcwWorkExpText)
        mRcwWorkExp?.setOnClickListener(this)
        mRcwSkillLV = findViewById(R.id.mRcwSkillLV)
        mRcwSkillLVText = findViewById(R.id.mRcwSkillLVText)
        mRcwSkillLV?.setOnClickListener(this)
        mRcwProName = findViewById(R.id.mRcwProName)
        mRcwProNameText = findViewById(R.id.mRcwProNameText)
        mRcwProName?.setOnClickListener(this)
        mRcwBIONameText = findViewById(R.id.mRcwBIONameText)
        // Keeps "acc216" equal to the résumé-name text. The save check reads this key directly.
        mRcwBIONameText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                rcwParams.put("acc216", s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mRcwAlterJobCode = findViewById(R.id.mRcwAlterJobCode)
        mRcwAlterJobCodeText = findViewById(R.id.mRcwAlterJobCodeText)
        mRcwAlterJobCode?.setOnClickListener(this)
        mRcwUserType = findViewById(R.id.mRcwUserType)
        mRcwUserTypeText = findViewById(R.id.mRcwUserTypeText)
        mRcwUserType?.setOnClickListener(this)
    }

    /**
     * Three rows (major, address area and "aca111") open ChooseIdActivity, and the other pickers
     * open DialogActivity through openRcwDialog. In both cases the rcwEnumCode sent out comes back
     * as the key prefix in onActivityResult, so it must match the prefixes that flushView and
     * saveRCWInfo read.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.mSave -> {
                // saveRCWInfo does the required-field checks itself and shows a toast for the
                // first field that is missing.
                if (check()) {
                    saveRCWInfo()
                }
            }
            R.id.mRcwMajor -> {
                var intent = Intent(this, ChooseIdActivity::class.java)
                var extras = IntentExtras()
                extras.type = "rcw"
                // For example, choosing a major comes back with rcwEnumCode "acc01g".
                // onActivityResult then writes "acc01g_code" and "acc01g_name", which are the keys
                // read by the first save check and by mRcwMajorText.
                extras.rcwEnumCode = "acc01g"
                intent.putExtra("extras", extras)
                startActivityForResult(intent, REQUREST_CODE)
            }
            R.id.mRcwCardType -> {
                openRcwDialog("aac058", "请选择证件类型")
            }
            R.id.mRcwNation -> {
                openRcwDialog("aac005", "请选择民族")
            }
            R.id.mRcwRegistered -> {
                openRcwDialog("aac009", "请选择户口性质")
            }
            R.id.mRcwAddressCode -> {
                var intent = Intent(this, ChooseIdActivity::class.java)
                var extras = IntentExtras()
                extras.type = "rcw"
                extras.rcwEnumCode = "aab299"
                intent.putExtra("extras", extras)
                startActivityForResult(intent, REQUREST_CODE)
            }
            R.id.mRcwWorkType -> {
                openRcwDialog("acb239", "请选择工作性质")
            }
            R.id.mRcwWorkExp -> {
                openRcwDialog("acc217", "请选择工作经验")
            }
            R.id.mRcwSkillLV -> {
                openRcwDialog("aac015", "请选择技术等级")
            }
            R.id.mRcwProName -> {
                openRcwDialog("bac014", "请选择专业技术职务名称")
            }
            R.id.mRcwAlterJobCode -> {
                var intent = Intent(this, ChooseIdActivity::class.java)
                var extras = IntentExtras()
                extras.type = "rcw"
                extras.rcwEnumCode = "aca111"
                intent.putExtra("extras", extras)
                startActivityForResult(intent, REQUREST_CODE)
            }
            R.id.mRcwUserType -> {
                openRcwDialog("acc01y", "请选择人员类别")
            }
        }
    }

    /**
     * Sends DialogActivity the enum code to list and the prompt to show. The code passed here
     * becomes the "_code"/"_name" prefix when the result comes back.
     */
    private fun openRcwDialog(code: String, title: String) {
        var intent = Intent(this, DialogActivity::class.java);
        var extras = IntentExtras()
        extras.type = "rcw"
        extras.title = title
        extras.rcwEnumCode = code
        intent.putExtra("extras", extras)
        startActivityForResult(intent, REQUREST_CODE)
    }

    /**
     * Checks the required fields in a fixed order and stops at the first gap with a toast. Only if
     * all of them pass does it flatten rcwParams into a request and submit it. Nothing is sent
     * while any check fails.
     */
    private fun saveRCWInfo() {
        when {
            // Only the first missing field is reported, in this order. Picker codes, "aac002",
            // "aac010" and "acc216" require a non-empty value.
            rcwParams["acc01g_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择人才网专业")
            rcwParams["aac058_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择证件类型")
            // This is the same test as the isNullOrEmpty lines, written out in full. A missing key
            // fails containsKey, and a key set to "" fails the final check, so either case shows
            // the toast.
            !(rcwParams.containsKey("aac002") && rcwParams?.get("aac002") != null && !rcwParams?.get("aac002").toString()
                    .isNullOrEmpty()) -> xUtils.showToast("请输入证件号码")
            rcwParams["aac005_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择民族")
            rcwParams["aac009_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择户口性质")
            rcwParams["aac010"]?.toString().isNullOrEmpty() -> xUtils.showToast("请输入户口所在地详细地址")
            rcwParams["aab299_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择户口所在地区")
            rcwParams["acb239_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择工作性质")
            rcwParams["acc217_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择工作经验")
            rcwParams["aac015_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择技术等级")
            rcwParams["bac014_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择专业技术职务名称")
            !(rcwParams.containsKey("acc216") && rcwParams?.get("acc216") != null && !rcwParams?.get("acc216").toString()
                    .isNullOrEmpty()) -> xUtils.showToast("请输入简历名称")
            rcwParams["aca111_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择择业工种")
            rcwParams["acc01y_code"]?.toString().isNullOrEmpty() -> xUtils.showToast("请选择人员类别")

            else -> {
                // Builds the submitted map from every entry except the display labels. Each key is
                // cut at its first underscore, so "aac058_code" becomes "aac058" while "aac002"
                // stays "aac002". The values are stringified.
                val params = mutableMapOf<String, String>()
                for ((key, value) in rcwParams) {
                    // The "_name" entries only feed the UI. Dropping them here also stops "x_name"
                    // from colliding with "x_code" after the split, since both would become "x".
                    if (!key.endsWith("_name")) {
                        params.put(key.split("_").get(0), value.toString())
                    }
                }
                // The !! throws if no USER_ID has been stored in SPUtil.
                var stuId = SPUtil.getString("USER_ID")!!
                params.put("stuId", stuId)
                print("参数:" + params)
                // The flattened map plus stuId is sent as a JSON object of string values.
                var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
                NetApi.fkyCompleteResumeInfo(
                        body,
                OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                    override fun onSuccess(result: String) {
                        MyLogUtils.e("fkyCompleteResumeInfo===", "onSuccess===" + result)
                        // The screen closes only after RCWUtils.syncRCWResume reports back, so the
                        // sync step follows every successful save. Failures leave the activity
                        // open with no message.
                        RCWUtils.syncRCWResume(this@RCWInfoActivity) {
                            finish()
                        }

                    }

                    override fun onFault(errorMsg: String) {

                    }

                    override fun onNetError(errorMsg: String) {

                    }

                }))
            }
        }

    }

    /**
     * One handler serves both picker kinds. It stores the returned id and name under the returned
     * enum code and then redraws the labels.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If data is null, for example when the user backs out without choosing, nothing changes.
        if (requestCode == REQUREST_CODE && data != null) {
            var extras = data?.getSerializableExtra("extras") as IntentExtras
            if (resultCode == RCW_RESULT_CODE) {
                // For example, a pick returned with rcwEnumCode "aac005", mId and mName adds the
                // pair "aac005_code"/"aac005_name". A later pick for the same code overwrites that
                // pair.
                rcwParams.put(extras?.rcwEnumCode + "_code", extras?.mId)
                rcwParams.put(extras?.rcwEnumCode + "_name", extras?.mName)
                // 刷新界面
                flushView()
            }
        }
    }



    /**
     * Copies the map into the views, touching only keys that are present. Before loadData
     * finishes, a picker result updates just its own label. After loadData, every key exists, so
     * every view is written, even with "".
     */
    private fun flushView(){

        if (rcwParams.containsKey("acc01g_name")) {
            mRcwMajorText?.setText(rcwParams.get("acc01g_name").toString())
        }
        if (rcwParams.containsKey("aac058_name")) {
            mRcwCardTypeText?.setText(rcwParams.get("aac058_name").toString())
        }
        if (rcwParams.containsKey("aac005_name")) {
            mRcwNationText?.setText(rcwParams.get("aac005_name").toString())
        }
        if (rcwParams.containsKey("aac009_name")) {
            mRcwRegisteredText?.setText(rcwParams.get("aac009_name").toString())
        }
        if (rcwParams.containsKey("aab299_name")) {
            mRcwAddressCodeText?.setText(rcwParams.get("aab299_name").toString())
        }
        if (rcwParams.containsKey("acb239_name")) {
            mRcwWorkTypeText?.setText(rcwParams.get("acb239_name").toString())
        }
        if (rcwParams.containsKey("acc217_name")) {
            mRcwWorkExpText?.setText(rcwParams.get("acc217_name").toString())
        }
        if (rcwParams.containsKey("aac015_name")) {
            mRcwSkillLVText?.setText(rcwParams.get("aac015_name").toString())
        }
        if (rcwParams.containsKey("bac014_name")) {
            mRcwProNameText?.setText(rcwParams.get("bac014_name").toString())
        }
        if (rcwParams.containsKey("aca111_name")) {
            mRcwAlterJobCodeText?.setText(rcwParams.get("aca111_name").toString())
        }
        if (rcwParams.containsKey("acc01y_name")) {
            mRcwUserTypeText?.setText(rcwParams.get("acc01y_name").toString())
        }

        // Setting the EditTexts fires their TextWatchers, which store the same text back under the
        // same key. The map is not changed by this.
        if (rcwParams.containsKey("aac002")) {
            mRcwCardNoText?.setText(rcwParams.get("aac002").toString())
        }
        if (rcwParams.containsKey("aac010")) {
            mRcwAddressText?.setText(rcwParams.get("aac010").toString())
        }

        if (rcwParams.containsKey("acc216")) {
            mRcwBIONameText?.setText(rcwParams.get("acc216").toString())
        }

    }


    private fun check(): Boolean {
        return true
    }
}

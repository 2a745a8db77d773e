/*
 * Lets the user pick up to three target cities from a two-level region list, a hot-city list, a
 * keyword search or the device's current location, and returns them through a sticky data-bus
 * event. A tap on the left list, the hot tab or a search result fills the shared child list and
 * updates the shared selection, and every tap then refreshes the right grid, the selected strip
 * and the counter text together. Network calls and AMap location run asynchronously once the views
 * and adapters exist. Any earlier location client is released before a new attempt and again in
 * onDestroy.
 */
package student.com.lemondm.yixiaozhao.yxzActivity.SelectActivityAll

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.student.yxzjob.common.ui.component.YxzBaseActivity
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import com.student.yxzjob.library.util.YxzDataBus
import com.student.yxzjob.library.util.statusbar.YxzDisplayUtil
import com.student.yxzjob.library.util.xUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_address.*
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.SchoolApi
import student.com.lemondm.yixiaozhao.yxzModel.CityItemChildModel
import student.com.lemondm.yixiaozhao.yxzModel.CityItemModel
import student.com.lemondm.yixiaozhao.yxzModel.CityModel
import student.com.lemondm.yixiaozhao.yxzModel.HotChildCiteModel
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute

class AddressActivity : YxzBaseActivity() {

    /**
     * Created afresh for each location attempt and set back to null by destroyLocation, so at most
     * one client is live at a time.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null

    /**
     * Assigned in onCreate before any click can fire; the search callback uses it to hide the soft
     * keyboard.
     */
    lateinit var manager: InputMethodManager

    /**
     * Top-level regions backing the left list. The lists in this class are only cleared and
     * refilled, never reassigned, because each adapter keeps a reference to the list instance it
     * was given.
     */
    var cityModelData = mutableListOf<CityItemModel>()
    var hotCityModelData = mutableListOf<CityItemChildModel>()
    /**
     * Backs the right grid and holds either a copy of the hot list or the tapped region's
     * children, depending on selectLeftPosition.
     */
    var childCityModelData = mutableListOf<CityItemChildModel>()

    /**
     * -1 means the hot tab is active and no left row is highlighted; otherwise it is the adapter
     * position of the highlighted region.
     */
    var selectLeftPosition = -1
    /**
     * Current selection, shown in the horizontal strip and posted on submit. Each tap path that
     * adds checks size >= 3 first, and contains/remove rely on CityItemChildModel's equals.
     */
    var selectRightCity = mutableListOf<CityItemChildModel>()

    /**
     * Set only after a successful location fix, so readers outside the listener must check
     * ::localCityModel.isInitialized.
     */
    lateinit var localCityModel : CityItemChildModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Injection runs before the layout is inflated, and initView must precede initData so the
        // adapters exist when the asynchronous callbacks call notifyDataSetChanged.
        YxzRoute.inject(this)
        setContentView(R.layout.activity_address)
        initView()
        initData()
    }

    private fun initView() {
        activity_address_back.setOnClickListener {
            finish()
        }

        activity_address_cancel.setOnClickListener {
            finish()
        }

        // Posts the same selectRightCity instance as sticky data, so an observer registered later
        // still receives it; an empty selection shows a toast and keeps the screen open.
        activity_address_submit.setOnClickListener {
            if (selectRightCity.size > 0) {
                YxzDataBus.with("selectCity").postStickyData(selectRightCity)
                finish()
            } else {
                xUtils.showToast("您未勾选意向城市")
            }
        }

        activity_address_city_recyclerview1.layoutManager = LinearLayoutManager(this)
        activity_address_search_rl.layoutManager = LinearLayoutManager(this)
        activity_address_city_recyclerview2.layoutManager = GridLayoutManager(this, 2)
        activity_address_select_recyclerview.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }

        // All three adapters are bound here to the backing lists, which start empty, so later data
        // only needs a notify call.
        setLeftRecyclerAdapter()
        setRightRecyclerAdapter()
        setSelectRecyclerAdapter()

        // Resetting to -1 before rechageHot makes it take the hot branch and reload the hot cities
        // into the right grid.
        activity_address_hot_text.setOnClickListener {
            selectLeftPosition = -1
            rechageHot()
        }

        // Seeds the selection from the last sticky value on "selectCityCheck", replacing the
        // contents in place so the strip adapter, which holds this list, sees the change.
        YxzDataBus.with("selectCityCheck").observerSticky(this, true) { list: MutableList<CityItemChildModel> ->
            selectRightCity.clear()
            selectRightCity.addAll(list)
            activity_address_select_num_text.text = "已选择  ${selectRightCity.size}/3"
            activity_address_select_recyclerview.adapter?.notifyDataSetChanged()
            activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
        }

        // One button toggles between searching and closing results. Its label is set to "取消" after
        // a successful search, so the next tap takes the else branch, hides the results and
        // restores "搜索".
        activity_address_search.setOnClickListener {
            activity_address_search_rl.visibility = View.GONE
            val keyword = activity_address_search_et.text.toString().trim()
            if (!TextUtils.isEmpty(keyword) && activity_address_search.text.toString().trim() != "取消") {
                ApiFactory.create(SchoolApi::class.java).searchProfessionAreasCity(keyword).enqueue(object : YxzCallback<CityModel> {
                    override fun onFailed(throwable: Throwable) {
                        xUtils.showToast("搜索无结果")
                    }

                    override fun onSuccess(response: YxzResponse<CityModel>) {
                        if (response.successful() && response.data != null) {
                            // model and listString are filled in the same order, so a row position
                            // in the string adapter indexes the matching city in model. For
                            // example, region A with children x and y gives rows "x （A）" and "y
                            // （A）" at positions 0 and 1.
                            val model = mutableListOf<CityItemChildModel>()
                            val listString = mutableListOf<String>()
                            response.data?.forEach { city ->
                                city.child?.let {
                                    val item = it
                                    item.forEach { chilItem ->
                                        model.add(chilItem)
                                        listString.add("${chilItem.name} （${city.name}）")
                                    }
                                }
                            }
                            activity_address_search_rl.adapter = object : CommonAdapter<String>(this@AddressActivity, R.layout.yxz_search_rl_text_item, listString) {
                                override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                                    holder?.setText(R.id.text, t)
                                    holder?.setOnClickListener(R.id.ll_text) {
                                        if (selectRightCity.size >= 3) {
                                            xUtils.showToast("最多只能选三个")
                                            return@setOnClickListener
                                        }
                                        // A duplicate tap does nothing to the list but still
                                        // refreshes the counter and both lists.
                                        if (!selectRightCity.contains(model[position])) selectRightCity.add(model[position])
                                        activity_address_select_num_text.text = "已选择  ${selectRightCity.size}/3"
                                        activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
                                        activity_address_select_recyclerview.adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                            activity_address_search_rl.visibility = View.VISIBLE
                            activity_address_search.text = "取消"
                            if (manager.isActive) {
                                manager.hideSoftInputFromWindow(activity_address_search_et.applicationWindowToken, 0)
                            }
                        } else {
                            xUtils.showToast("搜索无结果")
                        }
                    }
                })
            } else {
                activity_address_search_rl.visibility = View.GONE
                activity_address_search.text = "搜索"
            }
        }
    }

    private fun setSelectRecyclerAdapter() {
        // Binds the live selection list, so the strip reflects every add or remove once it is
        // notified.
        activity_address_select_recyclerview.adapter = object : CommonAdapter<CityItemChildModel>(this, R.layout.yxz_ppw_text_item, selectRightCity) {
            override fun convert(holder: ViewHolder?, t: CityItemChildModel?, index: Int) {
                val textView = holder?.getView(R.id.text) as TextView?
                val params = textView?.layoutParams
                // Fixes each chip at 106dp wide so chips in the horizontal strip line up evenly.
                params?.width = YxzDisplayUtil.dp2px(106f)
                textView?.layoutParams = params
                holder?.setText(R.id.text, t?.name)
                holder?.setBackgroundRes(R.id.text, R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
                holder?.setOnClickListener(R.id.text){
                    // Removes by the bound position; the full notify below rebinds every chip, so
                    // the positions captured by later clicks match the shortened list.
                    selectRightCity.removeAt(index)
                    // Clears the local-city chip's highlight when the removed entry was the
                    // located city, keeping it in step with the strip.
                    if (::localCityModel.isInitialized && !selectRightCity.contains(localCityModel)) {
                        activity_address_local_text.setBackgroundResource(R.drawable.yxz_radius_colof_f5f5f5_8dp)
                    }
                    activity_address_select_num_text.text = "已选择  ${selectRightCity.size}/3"
                    activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
                    activity_address_select_recyclerview.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setRightRecyclerAdapter() {
        activity_address_city_recyclerview2.adapter = object : CommonAdapter<CityItemChildModel>(this, R.layout.yxz_ppw_text_item, childCityModelData) {
            override fun convert(holder: ViewHolder?, t: CityItemChildModel?, position: Int) {
                holder?.setText(R.id.text, t?.name)
                // Toggles membership: a selected city is removed, and an unselected one is added
                // only while fewer than three are chosen, so a fourth tap only shows a toast.
                holder?.setOnClickListener(R.id.text) {
                    if (selectRightCity.contains(t)) {
                        selectRightCity.remove(t)
                    } else {
                        if (selectRightCity.size >= 3) {
                            xUtils.showToast("最多只能选三个")
                            return@setOnClickListener
                        }
                        selectRightCity.add(t!!)
                    }
                    activity_address_select_num_text.text = "已选择  ${selectRightCity.size}/3"
                    activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
                    activity_address_select_recyclerview.adapter?.notifyDataSetChanged()
                }
                // The background is recomputed on every bind from selectRightCity, so any path
                // that changes the selection must notify this adapter to keep highlights right.
                if (selectRightCity.contains(t)) {
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
                } else {
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_colof_f5f5f5_8dp)
                }
            }
        }
    }

    private fun setLeftRecyclerAdapter() {
        activity_address_city_recyclerview1.adapter = object : CommonAdapter<CityItemModel>(this, R.layout.yxz_text_bg_f5, cityModelData) {
            override fun convert(holder: ViewHolder?, t: CityItemModel?, position: Int) {
                holder?.setText(R.id.text, t?.name)
                if (selectLeftPosition == position) {
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_theme_color_8dp)
                } else {
                    holder?.setBackgroundRes(R.id.text, R.drawable.yxz_radius_colof_f5f5f5)
                }
                // Records the tapped row, lets rechageHot switch the hot tab styling off and hide
                // the local-address row, then replaces the grid's contents with this region's
                // children, or leaves it empty when child is null.
                holder?.setOnClickListener(R.id.text) {
                    selectLeftPosition = position
                    rechageHot()
                    activity_address_city_recyclerview1.adapter?.notifyDataSetChanged()
                    childCityModelData.clear()
                    t?.child?.let {
                        childCityModelData.addAll(it)
                    }
                    activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
                }
                activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initData() {
        // The three requests run independently; results can arrive in any order, and each one only
        // touches its own list and views.
        getHotAddress()
        getAddress()
        CheckLocalPre()
    }

    private fun getHotAddress() {
        ApiFactory.create(SchoolApi::class.java).getProfessionHotAreas().enqueue(object : YxzCallback<HotChildCiteModel> {
            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("热门城市获取失败")
            }

            // The hot list is shown immediately only when the hot tab is still active, through
            // rechageHot's -1 branch.
            override fun onSuccess(response: YxzResponse<HotChildCiteModel>) {
                if (response.successful() && response.data != null) {
                    hotCityModelData.clear()
                    hotCityModelData.addAll(response.data!!)
                    rechageHot()
                } else {
                    xUtils.showToast("热门获取失败")
                }
            }
        })
    }

    private fun getAddress() {
        ApiFactory.create(SchoolApi::class.java).getProfessionAreas().enqueue(object : YxzCallback<CityModel> {
            // Without the region list the screen is unusable, so both failure paths close it,
            // unlike the hot-city request, which only shows a toast.
            override fun onFailed(throwable: Throwable) {
                xUtils.showToast("城市获取失败")
                finish()
            }

            override fun onSuccess(response: YxzResponse<CityModel>) {
                if (response.successful() && response.data != null) {
                    cityModelData.clear()
                    cityModelData.addAll(response.data!!)
                    activity_address_city_recyclerview1.adapter?.notifyDataSetChanged()
                } else {
                    xUtils.showToast("城市获取失败")
                    finish()
                }
            }

        })
    }

    /**
     * With -1, highlights the hot tab, shows the local-address row, copies the hot cities into the
     * grid and refreshes the left list so no region stays highlighted. With any other value it
     * only restyles the tab and hides that row.
     */
    fun rechageHot() {
        if (selectLeftPosition == -1) {
            activity_address_hot_text.setBackgroundResource(R.drawable.yxz_radius_theme_color_8dp)
            activity_address_local_address_ll.visibility = View.VISIBLE
            childCityModelData.clear()
            childCityModelData.addAll(hotCityModelData)
            activity_address_city_recyclerview2.adapter?.notifyDataSetChanged()
            activity_address_city_recyclerview1.adapter?.notifyDataSetChanged()
        } else {
            activity_address_hot_text.setBackgroundResource(R.drawable.yxz_radius_colof_f5f5f5_8dp)
            activity_address_local_address_ll.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the AMap client after the base class's teardown, as the comment in
        // destroyLocation requires.
        destroyLocation()
    }

    /**
     * Receives the single fix requested by getDefaultOption. errorCode 0 means success; a failure
     * or a null location turns the chip into a retry button that reruns the permission check.
     */
    var locationListener = AMapLocationListener { location ->
        if (location != null) {
            if (location.errorCode == 0) {
                activity_address_local_text.text = location.city
                // Derives codes from the area code: "123456" gives the city code "123400" and the
                // province code "120000", passed to CityItemChildModel in the order code,
                // province, city.
                val code = location.adCode.dropLast(2) + "00"
                val province = location.adCode.dropLast(4) + "0000"
                val city = location.city
                localCityModel = CityItemChildModel(code , province , city)

                // The selection may already hold an equal city from the sticky preselection or the
                // grid, so the chip's highlight starts from membership rather than always
                // unselected.
                if (selectRightCity.contains(localCityModel)) {
                    activity_address_local_text.setBackgroundResource(R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
                } else {
                    activity_address_local_text.setBackgroundResource(R.drawable.yxz_radius_colof_f5f5f5_8dp)
                }

                // Same toggle and three-city limit as the right grid, but it only refreshes the
                // strip and the counter.
                activity_address_local_text.setOnClickListener {
                    if (selectRightCity.contains(localCityModel)) {
                        selectRightCity.remove(localCityModel)
                        activity_address_local_text.setBackgroundResource(R.drawable.yxz_radius_colof_f5f5f5_8dp)
                    } else {
                        if (selectRightCity.size >= 3) {
                            xUtils.showToast("最多只能选三个")
                            return@setOnClickListener
                        }
                        selectRightCity.add(localCityModel)
                        activity_address_local_text.setBackgroundResource(R.drawable.yxz_card_select_radius_theme_color_8dp_bgfffde0)
                    }
                    activity_address_select_num_text.text = "已选择  ${selectRightCity.size}/3"
                    activity_address_select_recyclerview.adapter?.notifyDataSetChanged()
                }
            } else {
                activity_address_local_text.text = "重新定位"
                activity_address_local_text.setOnClickListener {
                    CheckLocalPre()
                }
            }
        } else {
            activity_address_local_text.text = "重新定位"
            activity_address_local_text.setOnClickListener {
                CheckLocalPre()
            }
        }
    }

    private fun localGDLocal() {
        // initLocation must run first, because startLocation acts on the client it creates and
        // does nothing while the client is null.
        initLocation()
        startLocation()
    }

    private fun initLocation() {
        // Destroys any client left from an earlier attempt, so a retry does not leave two
        // listeners reporting.
        destroyLocation()
        locationClient = AMapLocationClient(applicationContext)
        locationOption = getDefaultOption()
        locationClient?.setLocationOption(locationOption)
        locationClient?.setLocationListener(locationListener)
    }

    private fun startLocation() {
        locationClient?.setLocationOption(locationOption)
        locationClient?.startLocation()
    }

    /**
     * Requests a single high-accuracy fix with address information, since the listener reads city
     * and adCode from the result.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mOption.isGpsFirst = false//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.httpTimeOut = 30000//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.interval = 2000//可选，设置定位间隔。默认为2秒
        mOption.isNeedAddress = true//可选，设置是否返回逆地理地址信息。默认是true
        mOption.isOnceLocation = true//可选，设置是否单次定位。默认是false
        mOption.isOnceLocationLatest = false//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//可选， 设置网络请求的协 议。可选HTTP或者HTTPS。默认为HTTP
        mOption.isSensorEnable = false//可选，设置是否使用传感器。默认是false
        mOption.isWifiScan = true//可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.isLocationCacheEnable = true//可选，设置是否使用缓存定位，默认为true
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption
    }

    private fun destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient?.onDestroy()
            locationClient = null
            locationOption = null
        }
    }

    private fun CheckLocalPre(){
        // Both coarse and fine location are requested together; hasPermission only skips the
        // request when all of them are already granted.
        val locationPres = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (XXPermissions.hasPermission(this, locationPres)) {
            localGDLocal()
        } else {
            XXPermissions.with(this)
                .permission(locationPres)
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                        // Starts locating even when only part of the request was granted, since
                        // the all flag is not checked.
                        localGDLocal()
                    }
                    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                        // quick is true when the request was refused without a dialog, so the
                        // app's permission settings page is opened instead of a toast.
                        if (quick) {
                            XXPermissions.startPermissionActivity(this@AddressActivity)
                        } else {
                            xUtils.showToast("您未同意授权定位权限")
                        }
                        // After any refusal, the chip becomes a retry button that runs the whole
                        // check again.
                        activity_address_local_text.text = "重新获取"
                        activity_address_local_text.setOnClickListener {
                            CheckLocalPre()
                        }
                    }
                })
        }

    }


}

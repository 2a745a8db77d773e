/*
 * Each request method creates a new MutableLiveData, starts an asynchronous call on a SchoolApi
 * made by ApiFactory, and returns that LiveData at once, before any value is set. A success
 * callback with data publishes the page's records, and every other outcome publishes null, so
 * observers must read null as failure. The methods share no state, so every call yields a separate
 * LiveData that needs its own observer.
 */
package student.com.lemondm.yixiaozhao.yxzFragment.School

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.SchoolApi
import student.com.lemondm.yixiaozhao.yxzModel.CollegeItemModel
import student.com.lemondm.yixiaozhao.yxzModel.CollegeListModel
import student.com.lemondm.yixiaozhao.yxzModel.SchoolItemModel
import student.com.lemondm.yixiaozhao.yxzModel.SchoolListModel

class SelectViewModel(private val savedState: SavedStateHandle) : ViewModel() {


	/**
	 * The returned LiveData holds no value until the callback runs, so callers must observe it
	 * rather than read it right away.
	 */
	fun getSchoolList(pageNum: Int,name:String=""): MutableLiveData<List<SchoolItemModel>> {
		val data = MutableLiveData<List<SchoolItemModel>>()

		ApiFactory.create(SchoolApi::class.java).getSchoolList(pageNum = pageNum, name = name)
			.enqueue(object : YxzCallback<SchoolListModel> {
				override fun onSuccess(response: YxzResponse<SchoolListModel>) {

					// An unsuccessful response or null data sets null, as a failed request does.
					if (response.successful() && response.data != null) {
						// This stays null when data is present but its records are null.
						data.value = response.data?.records
					} else {
						data.value = null
					}

				}

				override fun onFailed(throwable: Throwable) {
					data.value = null
				}

			})

		return data
	}

	fun getCollegeList(pageNum: Int,schoolId:String,name:String=""): MutableLiveData<List<CollegeItemModel>> {
		val data = MutableLiveData<List<CollegeItemModel>>()

		ApiFactory.create(SchoolApi::class.java).getCollegeList(pageNum = pageNum, schoolId = schoolId, name = name)
			.enqueue(object : YxzCallback<CollegeListModel> {
				override fun onSuccess(response: YxzResponse<CollegeListModel>) {

					// Same outcome rule as getSchoolList: records on success, null on any other
					// result.
					if (response.successful() && response.data != null) {
						data.value = response.data?.records
					} else {
						data.value = null
					}

				}

				override fun onFailed(throwable: Throwable) {
					data.value = null
				}

			})

		return data
	}

	/**
	 * Majors are parsed with the school list and item models, so they reach observers as
	 * SchoolItemModel entries.
	 */
	fun getMajorList(pageNum: Int,departId:String,name:String=""): MutableLiveData<List<SchoolItemModel>> {
		val data = MutableLiveData<List<SchoolItemModel>>()

		// Arguments are positional here, so their order must match the parameter order of
		// SchoolApi.getMajorList.
		ApiFactory.create(SchoolApi::class.java).getMajorList(pageNum,departId,name)
			.enqueue(object : YxzCallback<SchoolListModel> {
				override fun onSuccess(response: YxzResponse<SchoolListModel>) {

					if (response.successful() && response.data != null) {
						data.value = response.data?.records
					} else {
						data.value = null
					}

				}

				override fun onFailed(throwable: Throwable) {
					// The throwable is dropped, so observers cannot tell a network error from an
					// unsuccessful response.
					data.value = null
				}

			})

		return data
	}

}

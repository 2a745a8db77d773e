/*
 * Shows a two-column grid of replay records that are fetched page by page from the server, with
 * pull-to-refresh and automatic load-more. onCreateView sets up the views and then requests the
 * first page. The refresh listener resets or advances the shared mPage counter and calls
 * getReplayList again. Each response is parsed with Gson and handed to the adapter on the
 * recycler's message queue, which also shows or hides the empty-state text. Any failure rolls the
 * page counter back.
 */
package student.com.lemondm.yixiaozhao.Fragments.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.andview.refreshview.XRefreshView
import com.google.gson.Gson

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import student.com.lemondm.yixiaozhao.Adapter.ReplayListAdapter
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean
import student.com.lemondm.yixiaozhao.Bean.ReplayBean
import student.com.lemondm.yixiaozhao.Global.BaseFragment
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R

class ReplayListFragment:BaseFragment() {
    /**
     * Backing list passed to the adapter when it is created; both are lazy, so they come into
     * being when initView first reads the adapter.
     */
    private val dataList by lazy { ArrayList<ReplayBean.ResultDTO.RecordsDTO>() }
    private val adapter by lazy { ReplayListAdapter(context,R.layout.layout_replay_list_item_new,dataList) }
    private lateinit var mRecycler: RecyclerView
    private lateinit var xRefreshView:XRefreshView
    private lateinit var listNotData:TextView
    /**
     * Number of the last requested page, starting at 1. It rises by one before a load-more request
     * and drops back by one on failure, so the next load-more asks for the same page again.
     */
    private var mPage=1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_replay_list,container,false)
        initView(view)
        // Loads page 1 only after initView, so the recycler and refresh view fields are assigned
        // before the callbacks use them.
        getReplayList()
        return view
    }

    private fun initView(view: View) {
        listNotData = view.findViewById(R.id.listNotData)
        listNotData.text = "暂无回放哦～"
        mRecycler = view.findViewById(R.id.mRecycler)
        mRecycler.layoutManager = GridLayoutManager(context,2)
        mRecycler.adapter = adapter
        xRefreshView = view.findViewById(R.id.xRefreshview)
        // Starts the refresh indicator before the listener is attached below, matching the request
        // made in onCreateView.
        xRefreshView.startRefresh()
        xRefreshView.setPullRefreshEnable(true)
        xRefreshView.setPullLoadEnable(true)
        xRefreshView.setMoveForHorizontal(true)
        xRefreshView.setAutoLoadMore(true)
        xRefreshView.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener(){
            override fun onLoadMore(isSilence: Boolean) {
                super.onLoadMore(isSilence)
                // Advances before requesting: with pages 1 and 2 shown, mPage becomes 3 and page 3
                // is fetched.
                mPage += 1
                getReplayList()
            }

            override fun onRefresh(isPullDown: Boolean) {
                super.onRefresh(isPullDown)
                // Pull-down always starts again from page 1.
                mPage =1
                getReplayList()
            }
        })
    }

    private fun getReplayList() {
        val obj = JSONObject()
        try {
            obj.put("pageNum",mPage)
            // pageSize is sent as the string "10", while pageNum is sent as a number.
            obj.put("pageSize","10")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The body is the JSON object sent as UTF-8 JSON, e.g. {"pageNum":2,"pageSize":"10"}.
        NetApi.getReplayList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString()),
            OnSuccessAndFaultSub(object :OnSuccessAndFaultListener{
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result,ReplayBean::class.java)
                    // The adapter and empty-text updates are posted to the recycler; the refresh
                    // view is stopped below without waiting for them.
                    mRecycler.post(Runnable {
                        if (bean.result != null && bean.result.records != null){
                            // The records and the current page number go to the adapter together.
                            adapter.setNewData(bean.result.records,mPage)
                        }else{
                            // A missing result or record list is passed on as an empty list with
                            // page 1.
                            adapter.setNewData(ArrayList(),1)
                        }
                        // The empty state follows the adapter's total item count after the update,
                        // not just this page's records.
                        val itemCount = adapter.itemCount
                        if (itemCount == 0){
                            listNotData.visibility = View.VISIBLE
                        }else{
                            listNotData.visibility = View.GONE
                        }
                    })
                    xRefreshView.stopLoadMore()
                    xRefreshView.stopRefresh()
                }

                override fun onFault(errorMsg: String) {
                    // Undoes the load-more increment without going below 1: a failed request for
                    // page 3 leaves mPage at 2, while a failed page 1 stays at 1.
                    if (mPage > 1) mPage -= 1
                    // The fault text is parsed as NetErrorBean JSON, and its message is shown to
                    // the user.
                    val bean = Gson().fromJson(errorMsg, NetErrorBean::class.java)
                    showMessage(bean.message)
                    xRefreshView.stopLoadMore()
                    xRefreshView.stopRefresh()
                }

                // Network errors roll the page back the same way but show no message.
                override fun onNetError(errorMsg: String) {
                    if (mPage > 1) mPage -= 1
                    xRefreshView.stopLoadMore()
                    xRefreshView.stopRefresh()
                }
            })
        )
    }


}

/*
 * Shows a company's description, location and website in a fragment, loading the details once the
 * view is being created. onCreateView reads the company id from the arguments and starts a
 * coroutine that runs the network request on the IO dispatcher, turning the callback API into a
 * suspend call that gives null on any failure. On success the host activity, if it is a
 * LiveCompanyDetailActivity, receives the collect status and the info, and three text views get
 * bold headings built by paintDesc. onDestroyView cancels the job.
 */
package student.com.lemondm.yixiaozhao.Fragments.live

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.student.yxzjob.common.ui.view.IconFontTextView
import com.student.yxzjob.library.restful.YxzCallback
import com.student.yxzjob.library.restful.YxzResponse

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.Activity.live.LiveCompanyDetailActivity
import student.com.lemondm.yixiaozhao.Global.BaseFragment
import student.com.lemondm.yixiaozhao.yxzHttp.ApiFactory
import student.com.lemondm.yixiaozhao.yxzHttp.api.CompanyApi
import student.com.lemondm.yixiaozhao.yxzModel.CompanyDetailInfoModel

class LiveCompanyDescFragment : BaseFragment(), CoroutineScope by MainScope() {
    /**
     * Filled from the "company_id" argument in onCreateView, and stays empty when there are no
     * arguments.
     */
    var companyId: String = ""
    /**
     * Whether the description is expanded; only the expand button's click listener changes it.
     */
    private var isOpen = false
    /**
     * Kept so that onDestroyView can cancel a request that is still running.
     */
    private var detailJob: Job? = null

    companion object {
        /**
         * Stores the id under "company_id", the same key that onCreateView reads back.
         */
        fun newInstance(companyId: String): LiveCompanyDescFragment {
            val args = Bundle();
            args.putString("company_id", companyId)
            var f = LiveCompanyDescFragment();
            f.arguments = args;
            return f;
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arg = arguments
        if (arg != null) {
            companyId = arg.getString("company_id", "")
        }

        // The coroutine runs on the main dispatcher, so its results are applied only after this
        // method has returned the inflated view.
        getDetail()
        return inflater.inflate(R.layout.fragment_live_company_desc, container, false)
    }


    override fun onDestroyView() {
        // Cancelling before the view is gone stops a late result from reaching updateUi, where
        // requireView would throw.
        detailJob?.cancel()
        super.onDestroyView()
    }

    private fun getDetail() {
        detailJob = launch {
            val result = withContext(Dispatchers.IO) {
                getCompanyInfoApi(companyId)
            }
            result?.let {
                updateUi(it)
            }
        }
    }

    /**
     * Resumes exactly once from whichever callback fires. An unsuccessful response, null data and
     * a failure all give null, and getDetail's let then skips the UI update.
     */
    suspend fun getCompanyInfoApi(companyId: String): CompanyDetailInfoModel? =
        suspendCancellableCoroutine { task ->
            ApiFactory.create<CompanyApi>(CompanyApi::class.java)
                .getCompanyDetail("appstudent", companyId)
                .enqueue(object : YxzCallback<CompanyDetailInfoModel> {
                    override fun onSuccess(response: YxzResponse<CompanyDetailInfoModel>) {
                        if (response.successful() && response.data != null) {
                            task.resume(
                                response.data!!
                            )
                        } else {
                            task.resume(null)
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                        task.resume(null)
                    }
                })
        }

    private fun updateUi(item: CompanyDetailInfoModel) {
        val parent = activity
        // If the fragment is hosted by any other activity, the header update is skipped and only
        // the text views are filled.
        if (parent is LiveCompanyDetailActivity) {
            // isCollect is nullable, so comparing with true turns null into false.
            parent.updateCollectStatus(item.isCollect == true)
            parent.displayCompanyInfo(item)
        }
        requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_desc)
            .let {
                // The prefix puts a blank line between heading and body, so a heading "H" with
                // body "B" reads "H\n\n B".
                it.text = paintDesc(getString(R.string.company_detail_desc_companyinfo), "\n\n " + item.intruduce)
            }
        requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_location)
            .let {
                it.text = paintDesc(getString(R.string.company_detail_desc_companylocation), "\n\n " + item.address)
            }

        requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_company_url)
            .text = paintDesc(getString(R.string.company_detail_desc_companyurl), "\n\n " + item.webSite)


        // The first click expands the text to 1000 lines because isOpen starts false; the next
        // click collapses it back to 5.
        requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_desc_open)
            .setOnClickListener {
                if (!isOpen) {
                    requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_desc)
                        .maxLines = 1000
                    requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_desc_open).text =
                        getString(R.string.put_away)
                } else {
                    requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_desc)
                        .maxLines = 5
                    requireView().findViewById<IconFontTextView>(R.id.company_detail_item3_desc_open).text =
                        getString(R.string.company_desc_open)
                }
                isOpen = !isOpen
            }
    }

    /**
     * Only textBold1 is colored and bolded. With SPAN_INCLUSIVE_EXCLUSIVE the spans do not grow
     * over text appended at their end, so text2 stays plain.
     */
    fun paintDesc(textBold1: String, text2: String): CharSequence {
        val span = SpannableString(textBold1)
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            span.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            span.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val text = SpannableStringBuilder()
        text.append(span)
            .append(text2)
        return text
    }
}

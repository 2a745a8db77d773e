/*
 * Checks and syncs the student's talent-network resume through NetApi, caching results in
 * companion flags that every caller shares. syncRCWResume drives the flow: it asks whether the
 * resume is complete, then whether syncing was already agreed, and then either syncs at once or
 * asks the user first in a confirm dialog. Each network answer is parsed with Gson and handed to a
 * Boolean or nullable callback. Fault and network-error paths report false or null, except in the
 * dialog-only completeness check, which stays silent. Once completeness is confirmed or the sync
 * status is fetched, later checks answer from memory without a request.
 */
package student.com.lemondm.yixiaozhao.Utils

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity
import student.com.lemondm.yixiaozhao.Bean.NewUserInfoBean
import student.com.lemondm.yixiaozhao.Net.NetApi
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub
import student.com.lemondm.yixiaozhao.R
import student.com.lemondm.yixiaozhao.yxzModel.CheckIsCompleteRCWResumeResp
import student.com.lemondm.yixiaozhao.yxzModel.CheckIsSyncRCWResumeResp
import student.com.lemondm.yixiaozhao.yxzModel.SyncRCWResumeResp

class RCWUtils {
    companion object {
        const val RCW_TAG = "RCW_TAG"
        const val FKY_SCHOOL_ID="1289065352830087170"
        const val FKY_SCHOOL_ID_LONG=1289065352830087170
        /**
         * Holds the last known sync status; it only means something once isFetchSyncInfo is true.
         */
        var isSync = false
        /**
         * Set after the first successful status fetch or after user consent; while it is true,
         * checkIsSyncRCWResume returns isSync with no request.
         */
        var isFetchSyncInfo = false
        /**
         * Once true, both completeness checks return early; it changes only on a successful
         * response.
         */
        var isCompleted = false


        /**
         * 以回调形式判断是否填写人才网信息
         */
        fun checkIsCompleteRCWResume(callback: (Boolean) -> Unit) {
            // A cached completion skips the request and answers true synchronously, before this
            // function returns.
            if (isCompleted) {
                callback(true)
                return
            }
            NetApi.checkIsCompleteInfo(
                OnSuccessAndFaultSub(
                    object : OnSuccessAndFaultListener {
                        override fun onSuccess(result: String) {
                            val checkIsCompleteResp = Gson().fromJson(
                                result,
                                CheckIsCompleteRCWResumeResp::class.java
                            )
                            val data = checkIsCompleteResp.result
                            // A response with no result counts as complete, so a null payload lets
                            // the flow continue rather than block it.
                            isCompleted = data?.isComplete ?: true

                            callback(isCompleted)
                        }

                        override fun onFault(errorMsg: String) {
                            // Server faults and network errors both read as incomplete, which
                            // makes syncRCWResume stop with false.
                            callback(false)
                        }

                        override fun onNetError(errorMsg: String) {
                            callback(false)
                        }

                    }
                )
            )
        }

        /**
         * Marks sync as agreed and fetched without any request, so the next checkIsSyncRCWResume
         * skips the network and yields true.
         */
        fun updateSync2Sync(context: Context) {
            /**
             * 更新同步信息为已经同步
             */
            isFetchSyncInfo = true
            isSync = true
        }

        /**
         * 手动同步人才网简历信息
         */
        internal fun manualSyncRCWResume(callback: (Boolean) -> Unit) {
            NetApi.manualSyncRCWInfo(OnSuccessAndFaultSub(object :
                OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    val syncRCWResumeResp =
                        Gson().fromJson(result, SyncRCWResumeResp::class.java)
                    // Success is reported for any response that reaches onSuccess and parses.
                    callback(true)
                    print("手动同步人才网信息成功")
                }

                override fun onFault(errorMsg: String) {
                    callback(false)
                }

                override fun onNetError(errorMsg: String) {
                    callback(false)
                }

            }))
        }


        /**
         * 以回调形式判断是否已经同步
         */
        fun checkIsSyncRCWResume(context: Context, callback: (Boolean) -> Unit) {
            if (!isFetchSyncInfo) {

                val subscriber = OnSuccessAndFaultSub(object :
                    OnSuccessAndFaultListener {
                    override fun onSuccess(result: String) {
                        val data = Gson().fromJson(result, CheckIsSyncRCWResumeResp::class.java)
                        // Only a result of exactly 1 means synced; any other value, including
                        // null, gives false.
                        isSync = data.result == 1

                        // The flag is set only here, on success, so a failed fetch is retried on
                        // the next call.
                        isFetchSyncInfo = true
                            callback(isSync)
                    }

                    override fun onFault(errorMsg: String) {
                        callback(false)
                    }

                    override fun onNetError(errorMsg: String) {
                        callback(false)
                    }

                })
                NetApi.checkIsSyncRcwInfo(subscriber)
            } else {
                callback(isSync)
            }
        }


        /**
         * 检查是否完善,是否同步,没有完善则返回false,没有同步则征求用户同意同步信息,同步则手动同步信息
         * @param context
         * @param callback 最终是同步成功还是失败. true -->同步成功 false-->未完善、同步失败或者取消同步
         */
        fun syncRCWResume(context: Context, callback: (Boolean) -> Unit) {

            // Order matters: completeness gates everything, and the sync status decides between
            // syncing silently and asking the user. For example, a complete and already synced
            // resume goes straight to manualSyncRCWResume, a complete but unsynced one opens the
            // dialog, and an incomplete one ends with false.
            checkIsCompleteRCWResume {
                if (it) {
                    checkIsSyncRCWResume(context) {
                        if (it) {
                            // Already synced means consent was given earlier, so the upload
                            // proceeds with no prompt.
                            manualSyncRCWResume { success ->
                                callback(success)
                            }
                        } else {
                            //未同步则提示用户同步
                            tipSyncAndManualSync(context, callback)
                        }
                    }
                } else {
                    callback(false)
                }
            }
        }

        /**
         * 提示用户同步,如果用户点击是,则进行同步
         */
        fun tipSyncAndManualSync(context: Context, callback: (Boolean) -> Unit) {
            // The dialog cannot be closed by back press or by an outside touch, so only its two
            // buttons end it, and each one reports through the callback.
            XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .autoDismiss(true)
                .asConfirm(
                    "提示",
                    "简历信息将同步至人才网，是否同步？",
                    "否",
                    "是",
                    {
                        //如果点击是
                        updateSync2Sync(context)
                        // The flags are updated before the request, so sync counts as agreed even
                        // if this upload then fails.
                        manualSyncRCWResume { success ->
                            callback(success)
                        }
                    },
                    {
                        //如果点击否
                        callback(false)
                    },
                    false, R.layout.my_confim_popup
                ).show()
        }


        /**
         * 简历未完善时弹窗提示用户去完善
         */
        fun checkIsCompleteRCWResume(context: Context) {
            // An already complete resume means no request and no dialog.
            if (isCompleted) {
                return
            }
            val ob = OnSuccessAndFaultSub(object :
                OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    val checkIsCompleteResp =
                        Gson().fromJson(result, CheckIsCompleteRCWResumeResp::class.java)
                    val data = checkIsCompleteResp.result
                    isCompleted = data?.isComplete ?: true
                    print("返回是否完善简历:$isCompleted")
                    // Only an incomplete resume shows the dialog; its message prefers the server's
                    // msg and falls back to a fixed prompt.
                    if (isCompleted) {
                        return
                    } else {
                        //未填写则弹出确认弹窗提示用户完善
                        XPopup.Builder(context).isDestroyOnDismiss(false)
                            .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                            .autoDismiss(true).asConfirm(
                                "提示",
                                data?.msg ?: "简历尚未完善,请完善",
                                "",
                                "完善",
                                {
                                    //如果点击完善
                                    val intent = Intent(context, ResumeActivity::class.java)
                                    context.startActivity(intent)
                                },
                                {},
                                true, R.layout.my_confim_popup
                            ).show()
                    }
                }

                // Failures are ignored, with no dialog and no flag change, so the next call asks
                // again.
                override fun onFault(errorMsg: String) {
                }

                override fun onNetError(errorMsg: String) {
                }
            })
            // The request is sent after the listener is built; any dialog appears later, from
            // onSuccess.
            NetApi.checkIsCompleteInfo(ob)
        }


        /**
         * 获取用户信息
         * @param callback 如果获取成功返回ResultBean 如果失败返回null
         */
        fun getStuInfo(callback: (NewUserInfoBean.ResultBean?) -> Unit) {
            // Gives callers the student profile's result, or null on a server fault or network
            // error; both failures are logged first.
            NetApi.getStuInfo(OnSuccessAndFaultSub(object : OnSuccessAndFaultListener {
                override fun onSuccess(result: String) {
                    val resp=Gson().fromJson(result, NewUserInfoBean::class.java)
                    callback(resp.result)
                }

                override fun onFault(errorMsg: String) {
                    MyLogUtils.e("getStuInfo===","onFault====$errorMsg")
                    callback(null)
                }

                override fun onNetError(errorMsg: String) {
                    MyLogUtils.e("getStuInfo===","onNetError====$errorMsg")
                    callback(null)
                }

            }))
        }


    }
}

/*
 * Plays one anchor's live stream in a real-time player and runs the viewer's side of the live
 * room: chat with an emoji board, a pinned comment, a watch count, anchor-status popups, and
 * share, company and resume links. onCreate reads the live entry and stream URL from the intent,
 * and anchorDetail then loads the company data and starts a 2-second polling timer. livingDetail
 * runs from that timer; it fills sourceId, sizes the video view once and performs the one-time
 * room entry. sourceId is shared by every comment, watch and duration request, so any request sent
 * before livingDetail's first success carries its initial empty value. Playback starts in each
 * onResume; onDestroy releases the player, cancels the timer and posts a leave message.
 */
package student.com.lemondm.yixiaozhao.Anchor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qiniu.droid.rtplayer.QNConfiguration;
import com.qiniu.droid.rtplayer.QNError;
import com.qiniu.droid.rtplayer.QNLogLevel;
import com.qiniu.droid.rtplayer.QNRTPlayer;
import com.qiniu.droid.rtplayer.QNRTPlayerFactory;
import com.qiniu.droid.rtplayer.QNRTPlayerSetting;
import com.qiniu.droid.rtplayer.QNRTPlayerStats;
import com.qiniu.droid.rtplayer.QNRTPlayerUrl;
import com.qiniu.droid.rtplayer.render.QNSurfaceView;
import com.student.yxzjob.library.util.SPUtil;

import company.com.lemondm.emoji.widget.EmojiBoard;
import company.com.lemondm.emoji.widget.EmojiEdittext;
import company.com.lemondm.emoji.widget.EmojiTextview;

import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity3;
import student.com.lemondm.yixiaozhao.Activity.live.LiveCompanyDetailActivity;
import student.com.lemondm.yixiaozhao.Anchor.adapte.CommentListAdapter;
import student.com.lemondm.yixiaozhao.Bean.AnchorDetailBean;
import student.com.lemondm.yixiaozhao.Bean.CodeBean;
import student.com.lemondm.yixiaozhao.Bean.CommentListBean2;
import student.com.lemondm.yixiaozhao.Bean.LiveDoingBean;
import student.com.lemondm.yixiaozhao.Bean.LiveWatchCountAndAnchorStatusModel;
import student.com.lemondm.yixiaozhao.Bean.LivingDetailBean;
import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.DensityUtil;
import student.com.lemondm.yixiaozhao.Utils.EmoticonsKeyboardUtils;
import student.com.lemondm.yixiaozhao.Utils.Filter.SensitiveWordsUtils;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;

public class PlayingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PlayingActivity";
    private QNRTPlayer mRTPlayer;
    /**
     * Created with the field so onCreate only has to set its URL; the same object is handed to
     * playUrl on every onResume.
     */
    private QNRTPlayerUrl mRTUrl = new QNRTPlayerUrl();
    private QNRTPlayerSetting mRTPlayerSetting;
    private QNRTPlayerStats mStats;

    RecyclerView rvCommentList;
    TextView tvSend;
    EmojiEdittext etContent;
    /**
     * Replaced in onCreate by the "RtmpplayURL" intent extra before it is given to the player.
     */
    String videoPath = "rtmp://publish.example/live/stream-28";
    private Handler mMainHandler;
    EmojiBoard mEmojiBoard;
    String userId = "";
    String liveAnchorId = "";
    /**
     * Empty until livingDetail succeeds and stores getLiveAnchorLiveId; watch, comment, share and
     * duration calls made earlier send the empty string.
     */
    String sourceId = "";
    String companyId = "";
    String companyName = "";
    String client = "";
    String shareUrl = ApiConfig.LIVE_SHARE_URL;
    TextView tvCompanyName;
    TextView tvWatchCount;
    LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO liveDetailVOListDTO;
    CommentListAdapter commentListAdapter;
    Timer timer;
    /**
     * Set after the first livingDetail success, so the entry steps (watch bump, enter message,
     * first comment load) run once per screen.
     */
    boolean isLivingDetail = false;
    /**
     * Set after the first livingDetail success whatever the client value, so the video view is
     * sized at most once.
     */
    boolean isSettingScreenSize = false;
    QNSurfaceView mRenderView;
    /**
     * Tick counter for the polling task; it runs from 0 to 4 and is reset when it reaches 5. It is
     * read and written only on the timer's thread.
     */
    int i = 0;

    private BasePopupView unStartPop;//主播未开播
    private BasePopupView anchorLeavePop;//主播暂时离开
    private BasePopupView anchorEndPop;//直播结束
    /**
     * True once a status-3 response has been handled, so the leave popup appears once per absence;
     * a status-2 response clears it for the next absence.
     */
    private boolean isShowLeavePopFlag = false;

    LinearLayout commentTopLl;
    TextView commentTopName;
    EmojiTextview commentTopContent;
    /**
     * Rebuilt on every commentList success: null when no comment has sort "1", otherwise the last
     * such comment in server order.
     */
    private CommentListBean2.Result commentTopBean;//评论消息置顶数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole playback. The pan mode moves the window up over
        // the keyboard instead of resizing the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_playing);
        initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws position 0 at the bottom; commentList reverses the server list
        // before setting it and scrolls to 0, so the last server entry sits at the bottom.
        linearLayoutManager.setReverseLayout(true);
        rvCommentList.setLayoutManager(linearLayoutManager);
        commentListAdapter = new CommentListAdapter(getContext(), false, "", "");
        // Stable ids require the adapter to give each comment an id that is unique and unchanging.
        commentListAdapter.setHasStableIds(true);
        rvCommentList.setAdapter(commentListAdapter);

        // The extra is required: the next lines dereference it and its companyhrGetVO with no null
        // checks. Concatenating with "" turns a null id into the text "null".
        liveDetailVOListDTO = (LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO) getIntent()
                .getSerializableExtra("liveDetailVOListDTO");
        videoPath = getIntent().getStringExtra("RtmpplayURL");
        client = getIntent().getStringExtra("client");
        userId = liveDetailVOListDTO.userId + "";
        companyId = liveDetailVOListDTO.companyhrGetVO.companyId + "";
        companyName = liveDetailVOListDTO.companyhrGetVO.companyName + "";
        liveAnchorId = liveDetailVOListDTO.liveAnchorId + "";
        // At this point sourceId is still empty because livingDetail has not yet returned; the
        // entry path in livingDetail calls liveWatch again with the real id.
        liveWatch();
        // A successful reply also starts the polling timer, which drives every later refresh.
        anchorDetail();

        // 设置播放地址
        mRTUrl.setURL(videoPath);
        // 创建 Handler，用于将事件抛回主线程
        mMainHandler = new Handler(this.getMainLooper());
        // 创建 RTPlayer
        mRTPlayer = QNRTPlayerFactory.createQNRTPlayer(this.getApplicationContext());
        // 初始化播放器并设置状态回调
        mRTPlayerSetting = new QNRTPlayerSetting();
        mRTPlayerSetting.setLogLevel(QNLogLevel.INFO);
        // The player is set up, given the listener and given its render view here, but playback
        // waits for onResume.
        mRTPlayer.initPlayer(mRTPlayerSetting);
        mRTPlayer.setEventListener(new RTPlayerListener());
        // 设置渲染输出窗口
        mRTPlayer.setSurfaceRenderWindow(mRenderView);


        // The box starts non-focusable. The first touch makes it focusable and focuses it, and
        // every touch hides the emoji board. Returning false lets the EditText still handle the
        // touch itself, placing the cursor and opening the keyboard.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etContent.isFocused()) {
                    etContent.setFocusable(true);
                    etContent.setFocusableInTouchMode(true);
                    etContent.requestFocus();
                    if (mEmojiBoard.getVisibility() == View.VISIBLE) {
                        MyLogUtils.e(TAG, "" + mEmojiBoard.getVisibility());
                        showEmojiBoard();
                    }
                }
                mEmojiBoard.disBoard();
                return false;
            }
        });

        // When focus moves away the box stays focusable, so a later tap can focus it again without
        // the touch listener's setup.
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etContent.setFocusable(true);
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable mEditable) {

            }
        });

        // The board sends "/DEL" for its delete key. That key is turned into a DEL key-down so the
        // editor removes text before the cursor as a real key would; any other key text is
        // inserted at the selection start.
        mEmojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String key) {
                if (key.equals("/DEL")) {
                    etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    etContent.getText().insert(etContent.getSelectionStart(), key);
                }
            }
        });
    // Until the first touch the box can't take focus, so the visible-keyboard window mode can't
    // open a keyboard for it on entry.
    etContent.setFocusable(false);



    }


    private void showEmojiBoard(){
        mEmojiBoard.showBoard();
    }

    /**
     * playUrl runs on every resume with the same URL object; onPause leaves the player running,
     * and only onDestroy releases it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 开始播放
        mRTPlayer.playUrl(mRTUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止播放并释放资源
        mRTPlayer.releasePlayer();
        // Uses the same lock as the thread in TimerTaskOnline, so this cancel can't interleave
        // with the assignment of timer there.
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
            }
        }

        // The leave message goes out after the player is released and the timer cancelled, from
        // the main thread, as commentCreate clears the input box; the request itself is asynchronous.
        commentCreate("离开直播间", false);


    }

    @Override
    public void onClick(View v) {
        // Sending is skipped only for an exactly empty box; text made only of spaces is still
        // sent.
        switch (v.getId()) {
            case R.id.tv_send:
                String content = etContent.getText().toString();
                if (!"".equals(content)) {
                    commentCreate(content, true);
                }
                break;
            case R.id.ll_share:
                if (!TextUtils.isEmpty(shareUrl)) {
                    // Query string built from the share base. For example, user U, company C, live
                    // S and anchor A give
                    // "...userid=U&companyId=C&liveAnchorLiveId=S&liveAnchorId=A", with S empty
                    // before livingDetail has answered.
                    String url = shareUrl + "userid=" + SPUtil.INSTANCE.getString("USER_ID") + "&companyId=" + companyId + "&liveAnchorLiveId" +
                            "=" + sourceId + "&liveAnchorId" +
                            "=" + liveAnchorId;
                    DialogShare dialog = new DialogShare(this, url, companyName + "直播招聘会", companyName + "正在示例平台直播招聘，一起来围观吧！！！");
                    dialog.setLogoRes(R.drawable.live_share_logo_student);
                    dialog.show();
                }
                break;
            case R.id.tv_company_detail:
                LiveCompanyDetailActivity.Companion.start(getContext(), companyId, liveAnchorId, sourceId);
                break;
            case R.id.tv_send_resume:
                startActivity(new Intent(this, CompanyInfoActivity3.class).putExtra("id",
                        companyId).putExtra("liveAnchorId", liveAnchorId + "").putExtra("liveId", sourceId + ""));

                break;
            case R.id.iv_emoji:
                // Closes the soft keyboard before showing the board, so only one input panel is
                // up.
                EmoticonsKeyboardUtils.closeSoftKeyboard(etContent);
                mEmojiBoard.showBoard();
                break;
        }
    }

    /**
     * Posts one chat comment for the current sourceId. typed is true only for text from the send
     * button; the automatic enter and leave messages pass false, so a failed one never lands in
     * the input box.
     */
    private void commentCreate(String content, boolean typed) {
        // The input is cleared before the request, including when this sends the automatic enter
        // and leave messages; typed text is put back if sending fails.
        etContent.setText("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentType", "1");
            // The content passes through the sensitive-word filter first, so the server receives
            // the replaced text, not the raw input.
            jsonObject.put("content", SensitiveWordsUtils.replaceSensitiveWord(content));
            jsonObject.put("sourceId", sourceId);
            jsonObject.put("userId", SPUtil.INSTANCE.getString("USER_ID"));
            jsonObject.put("userRoleType", "0");
            jsonObject.put("identity", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody commentBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        NetApi.commentCreate(commentBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("评论:", result.toString());
                CodeBean codeBean = new Gson().fromJson(result, CodeBean.class);
                // Only code 200 hides the emoji board and reloads the list. Any other code still
                // arrives through onSuccess, so typed text is not put back in that case.
                if (codeBean.getCode() == 200) {
                    if (mEmojiBoard.getVisibility() == View.VISIBLE) {
                        mEmojiBoard.setVisibility(View.GONE);
                    }
                    commentList();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (typed) restoreComment(content);
            }

            @Override
            public void onNetError(String errorMsg) {
                if (typed) restoreComment(content);
            }
        }, false));
    }

    /**
     * The text is put back only while the box is still empty, so anything typed during the request
     * is kept. The cursor is then moved to the end.
     */
    private void restoreComment(String content) {
        if (etContent.getText().length() == 0) {
            etContent.setText(content);
            etContent.setSelection(content.length());
        }
    }

    /**
     * Fetches the full comment list for sourceId, both after each send and on every timer tick.
     */
    private void commentList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentType", "1");
            jsonObject.put("sourceId", sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody commentBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        NetApi.commentList(commentBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("评论列表:", result.toString());
                Log.e("评论列表:", commentListAdapter.data.toString());
                final CommentListBean2 commentListBean =
                        new Gson().fromJson(result, CommentListBean2.class);
                if (commentListAdapter != null) {
                    // Only the item count is compared: a reply of the same size leaves the shown
                    // list untouched, and a new size replaces the whole list.
                    if (commentListAdapter.getItemCount() != commentListBean.getResult().size()) {
                        // The reverse and setList run later, from the view's message queue, and
                        // not inside this callback.
                        rvCommentList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (commentListAdapter != null) {
                                    // Reverses the reply's own list in place; the pinned-comment
                                    // scan below has already run by then, so it sees server order.
                                    Collections.reverse(commentListBean.getResult());
                                    commentListAdapter.setList(commentListBean.getResult());
                                    rvCommentList.scrollToPosition(0);
                                }
                            }
                        });
                    }
                    commentTopBean = null;
                    // getSort must be non-null for each item. When several are pinned, the last
                    // one in server order wins.
                    for (CommentListBean2.Result item : commentListBean.getResult()) {
                        if (item.getSort().equals("1")) {
                            commentTopBean = item;
                        }
                    }
                    updateCommentTopUI();
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }, false));
    }

    /**
     * Looks up the anchor by the intent's userId and overwrites liveAnchorId, companyId and
     * companyName with the server's values.
     */
    private void anchorDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        NetApi.anchorDetail(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("主播详情:", result.toString());
                AnchorDetailBean anchorDetailBean = new Gson().fromJson(result, AnchorDetailBean.class);
                if (anchorDetailBean != null) {
                    AnchorDetailBean.Result data = anchorDetailBean.getResult();
                    liveAnchorId = data.getLiveAnchorId() + "";
                    if (data.getCompanyhrGetVO() != null) {
                        companyId = data.getCompanyhrGetVO().getCompanyId() + "";
                        companyName = data.getCompanyhrGetVO().getCompanyName();
                        tvCompanyName.setText(data.getCompanyhrGetVO().getCompanyName() + "");//公司名称
                    }
                    // Runs on each successful, non-null reply; the timer == null check inside
                    // stops a second timer.
                    TimerTaskOnline();
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));
    }

    /**
     * Needs liveAnchorId from anchorDetail and fetches the anchor's current live session. It is
     * polled from the timer thread, and its reply supplies sourceId for every other request.
     */
    private void livingDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("liveAnchorId", liveAnchorId);
        map.put("userId", SPUtil.INSTANCE.getString("USER_ID"));
        NetApi.livingDetail(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("主播正在直播的直播详情:", result.toString());
                LivingDetailBean livingDetailBean = new Gson().fromJson(result, LivingDetailBean.class);
                if (livingDetailBean != null && livingDetailBean.getResult() != null) {
                    LivingDetailBean.Result data = livingDetailBean.getResult();
                    sourceId = data.getLiveAnchorLiveId() + "";
                    if (!isSettingScreenSize) {
                        // Client 1 gets a fixed-ratio frame with a 100dp top margin: a
                        // 1080-pixel-wide display gives a height of (int)(1080 / 1.444444444) =
                        // 747. Client 2 fills the parent. Any other value leaves the view as laid
                        // out, and the flag below still stops later tries.
                        if (data.getClient() == 1) {
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            int width = wm.getDefaultDisplay().getWidth();
                            int height = wm.getDefaultDisplay().getHeight();
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / 1.444444444));
                            lp.setMargins(0, DensityUtil.INSTANCE.dp2px(PlayingActivity.this, 100), 0, 0);
                            mRenderView.setLayoutParams(lp);
                        } else if (data.getClient() == 2) { // 配置视频尺寸
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(0, 0, 0, 0);
                            mRenderView.setLayoutParams(lp);
                        }
                        isSettingScreenSize = true;
                    }

                    // The entry work (watch count bump, "进入直播间" message, first comment load) runs
                    // on the first response only, with or without companyhrGetVO.
                    if (!isLivingDetail) {
                        liveWatch();//直播间交互
                        commentCreate("进入直播间", false);
                        commentList();
                        isLivingDetail = true;
                    }
                    // Updates companyId and the title here, but not companyName, so share texts
                    // keep the name from anchorDetail.
                    if (data.getCompanyhrGetVO() != null) {
                        companyId = data.getCompanyhrGetVO().getCompanyId() + "";
                        tvCompanyName.setText(data.getCompanyhrGetVO().getCompanyName() + "");//公司名称
                    }

                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }, false));
    }

    /**
     * Reports one more viewer for sourceId; a code-200 reply then refreshes the count and anchor
     * status.
     */
    private void liveWatch() {
        NetApi.liveWatch(sourceId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("人数+1:", result.toString());
                CodeBean codeBean = new Gson().fromJson(result, CodeBean.class);
                if (codeBean.getCode() == 200) {
                    liveWatchCount();
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));
    }

    /**
     * Shows the watch count and passes the live status on to operateAnchorStatus. It runs on every
     * tick, so it is also what drives the status popups.
     */
    private void liveWatchCount() {
        NetApi.queryLiveWatchCountAndAnchorStatus(sourceId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LiveWatchCountAndAnchorStatusModel model = new Gson().fromJson(result,
                        LiveWatchCountAndAnchorStatusModel.class);
                if (model.getResult()!=null){
                    LiveWatchCountAndAnchorStatusModel.Result result1 = model.getResult();
                    tvWatchCount.setText("观看人数 " + result1.getWatchCount());
                    operateAnchorStatus(result1.getLiveStatus());

                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }, false));
    }

    /**
     * Reports watch time for the current user and session; the reply is ignored.
     */
    private void watchDuration(){
        NetApi.watchDuration(sourceId, SPUtil.INSTANCE.getString("USER_ID"), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }, false));
    }

    /**
     * Runs the polling for as long as the screen lives: each tick refreshes the count, status and
     * comments, reloads the live detail on some ticks, and reports watch time every fifth tick.
     */
    private void TimerTaskOnline() {
        // Keeps a second polling timer from starting if anchorDetail succeeds more than once. The
        // timer is created on a separate thread and cancelled in onDestroy; none is made once the
        // screen is destroyed.
        if (timer == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (PlayingActivity.this) {
                        if (isDestroyed()) return;
                        // 创建定时器
                        timer = new Timer();
                        // The task runs on the Timer's own background thread, first at once (delay
                        // 0) and then every 2000 ms. The network calls it makes deliver their
                        // results through their own callbacks.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // 每次刷新观看人数和评论，每 3 次刷新一次直播详情
                                if (i%3==0){
                                    livingDetail();
                                }
                                liveWatchCount();
                                commentList();
                                i++;
                                // Worked cycle: i takes the values 0,1,2,3,4 on ticks 1–5.
                                // livingDetail runs when i is 0 and 3, and on the fifth tick i
                                // reaches 5, is reset to 0 and watchDuration fires. So each
                                // 10-second cycle has two detail loads and one duration report.
                                if (i == 5) {
                                    i = 0;
                                    watchDuration();//观看进度
                                }
                            }
                        };
                        // 每 2 秒重复执行一次
                        timer.schedule(timerTask, 0L, 2000);
                    }
                }
            }).start();
        }
    }

    private void initView() {
        rvCommentList = (RecyclerView) findViewById(R.id.rv_comment_list);
        tvSend = (TextView) findViewById(R.id.tv_send);
        etContent = (EmojiEdittext) findViewById(R.id.et_content);
        mRenderView = (QNSurfaceView) findViewById(R.id.qn_video_view);
        mEmojiBoard = (EmojiBoard) findViewById(R.id.mEmojiBoard);
        tvSend.setOnClickListener(this);
        mEmojiBoard.setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.tv_company_detail).setOnClickListener(this);
        findViewById(R.id.tv_send_resume).setOnClickListener(this);
        findViewById(R.id.iv_emoji).setOnClickListener(this);
        // Closing finishes the screen, which reaches onDestroy and its release, timer cancel and
        // leave message.
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvWatchCount = (TextView) findViewById(R.id.tv_watch_count);
        commentTopLl = (LinearLayout) findViewById(R.id.comment_top_ll);
        commentTopName = (TextView) findViewById(R.id.tv_name);
        commentTopContent = (EmojiTextview) findViewById(R.id.tv_content);
    }

    /**
     * Back hides a visible emoji board first; only a second press, with the board hidden, leaves
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (mEmojiBoard.getVisibility() == View.VISIBLE) {
            mEmojiBoard.disBoard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Player callbacks. Only state 3 triggers any action, and the stats event is the only info
     * kept.
     */
    private class RTPlayerListener implements QNRTPlayer.EventListener {

        @Override
        public void onPlayerStateChanged(int state) {
            switch (state) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    // 可以修改播放器参数
                    QNConfiguration conf = new QNConfiguration();
                    // 修改自定义统计刷新周期为 2 秒
                    conf.setConfigure("QNPlayConfStat", 2000L);
                    // Runs each time state 3 is reported; it sets the custom stats refresh period
                    // so statistics arrive as info type 5.
                    mRTPlayer.configurePlayer(conf);
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
        }

        @Override
        public void onPlayerInfo(int infoType, Object info) {
            // 5：播放统计信息
            if (infoType == 5) {
                // Keeps only the most recent statistics object; each report replaces the last.
                mStats = (QNRTPlayerStats) info;
            }
        }

        @Override
        public void onPlayerError(QNError error) {

        }
    }

    /**
     * Maps the same 0–5 player state codes handled in RTPlayerListener to names; any other value
     * gives "UNKNOWN".
     */
    String readablePlayState(int state) {
        String ret;
        switch (state) {
            case 0:
                ret = "STATE_IDLE";
                break;
            case 1:
                ret = "STATE_INIT";
                break;
            case 2:
                ret = "STATE_READY";
                break;
            case 3:
                ret = "STATE_PLAYING";
                break;
            case 4:
                ret = "STATE_STOP";
                break;
            case 5:
                ret = "STATE_ERROR";
                break;
            default:
                ret = "UNKNOWN";
                break;
        }
        return ret;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * 根据后台返回状态进行相应操作
     * STATUS_NOTSTART 1     未开播
     * STATUS_STARTING 2     直播中
     * STATUS_STOP 3         暂时离开
     * STATUS_STOP_FOREVER 4 直播结束
     */
    private void operateAnchorStatus(String code) {
        // code must be non-null, and values other than 1–4 do nothing. Each popup is built once
        // and reused, and it is shown only while dismissed, so the 2-second polling never stacks
        // copies. Status 1 and status 4 close the screen on confirm. Status 4 can't be dismissed
        // with back or outside taps.
        if (code.equals("1")) {
            if (unStartPop == null) {
                unStartPop = new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .autoDismiss(true)
                        .asConfirm("温馨提示", "主播尚未开播", "取消",
                                "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }, null, true);
            }
            if (unStartPop.isDismiss()) {
                unStartPop.show();
            }
        } else if (code.equals("3")) {
            // The leave popup is skipped once the end popup has been created, but the flag is
            // still set, so it stays quiet until a status-2 reply clears it.
            if (!isShowLeavePopFlag) {
                if (anchorLeavePop == null) {
                    anchorLeavePop = new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .autoDismiss(true)
                            .asConfirm("温馨提示", "主播暂时离开", "取消",
                                    "确定", null, null, true);
                }
                if (anchorEndPop == null) {
                    if (anchorLeavePop.isDismiss()) {
                        anchorLeavePop.show();
                    }
                }

                isShowLeavePopFlag = true;
            }
        } else if (code.equals("4")) {
            if (anchorEndPop == null) {
                anchorEndPop = new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .autoDismiss(true)
                        .asConfirm("温馨提示", "直播已结束", "取消",
                                "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }, null, true);
            }
            if (anchorEndPop.isDismiss()) {
                anchorEndPop.show();
            }
        } else if (code.equals("2")) {
            isShowLeavePopFlag = false;
        }
    }

    /**
     * A pinned comment from identity 1 has its name in red; any other identity uses yellow. The
     * name is followed by a colon, and with no pinned comment the bar is hidden.
     */
    private void updateCommentTopUI() {
        if (commentTopBean == null) {
            commentTopLl.setVisibility(View.GONE);
        } else {
            commentTopLl.setVisibility(View.VISIBLE);
            if (commentTopBean.getIdentity() == 1) {
                commentTopName.setTextColor(0xffff0000);
            } else {
                commentTopName.setTextColor(Color.parseColor("#F5E929"));
            }
            commentTopName.setText(commentTopBean.getUserName() + ":");
            commentTopContent.setText(commentTopBean.getContent());
        }
    }

}

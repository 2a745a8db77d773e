/*
 * Plays a recorded live-stream replay beside a comment feed, and lets the viewer post comments,
 * open the company page or send a resume. onCreate reads the launch extras and fires the
 * replay-detail request, whose reply overwrites sourceId and companyId and fills the company name.
 * It then wires the player, the reversed comment list, the input field and the emoji board, and
 * starts a timer that calls commentList every two seconds. Comment requests and the two company
 * buttons read sourceId and companyId when they run, so the values they use depend on whether the
 * detail reply has arrived. Lifecycle callbacks forward to GSYVideoManager, and onDestroy cancels
 * the timer.
 */
package student.com.lemondm.yixiaozhao.Anchor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.student.yxzjob.library.util.SPUtil;

import company.com.lemondm.emoji.widget.EmojiBoard;
import company.com.lemondm.emoji.widget.EmojiEdittext;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity3;
import student.com.lemondm.yixiaozhao.Anchor.adapte.CommentListAdapter;
import student.com.lemondm.yixiaozhao.Bean.CodeBean;
import student.com.lemondm.yixiaozhao.Bean.CommentListBean2;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.ReplayDetailBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.EmoticonsKeyboardUtils;
import student.com.lemondm.yixiaozhao.Utils.Filter.SensitiveWordsUtils;
import student.com.lemondm.yixiaozhao.View.SampleCoverVideo;
import student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail.CompanyDetailActivity;

/**
 * 直播回放页
 */
public class ReplayActivity extends BaseActivity implements View.OnClickListener {
    SampleCoverVideo player;
    String companyId = "";
    String sourceId = "";//直播间id
    String replayUrl = "";
    String snapshotUrl = "";
    RecyclerView rvCommentList;
    CommentListAdapter commentListAdapter;
    EmojiEdittext etContent;
    ImageView mEmojiBtn;
    TextView tvSend;
    EmojiBoard mEmojiBoard;
    String liveRoomName = "";
    /**
     * Replay id from the launch intent: it keys the detail request and is forwarded as
     * liveAnchorId when sending a resume.
     */
    String id = "";
    /**
     * Repeating poll for the comment list; it stays null until the worker thread in
     * TimerTaskOnline assigns it.
     */
    Timer timer;
    TextView tvCompanyName;
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_replay);
        // These extras are only starting values: companyId and sourceId are replaced when
        // replayDetail succeeds, and stay as given if it fails.
        companyId = getIntent().getStringExtra("companyId");
        id = getIntent().getStringExtra("id");
        sourceId = getIntent().getStringExtra("sourceId");
        replayUrl = getIntent().getStringExtra("replayUrl");
        snapshotUrl = getIntent().getStringExtra("snapshotUrl");
        liveRoomName = getIntent().getStringExtra("liveRoomName");
        name = getIntent().getStringExtra("name");
        // The request is asynchronous, and its success callback writes to tvCompanyName, which is
        // looked up further down in this method.
        replayDetail();
        player = (SampleCoverVideo) findViewById(R.id.qn_video_view);
        rvCommentList = findViewById(R.id.rv_comment_list);
        etContent = findViewById(R.id.et_content);
        mEmojiBtn = findViewById(R.id.iv_emoji);
        tvSend = findViewById(R.id.tv_send);
        mEmojiBoard = findViewById(R.id.mEmojiBoard);
        tvSend.setOnClickListener(this);
        mEmojiBtn.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // With a reversed layout, position 0 sits at the bottom of the list, which is why
        // commentList reverses the server data before handing it over.
        linearLayoutManager.setReverseLayout(true);//列表翻转
        rvCommentList.setLayoutManager(linearLayoutManager);
        commentListAdapter = new CommentListAdapter(getContext(), false,"","");
        commentListAdapter.setHasStableIds(true);
        rvCommentList.setAdapter(commentListAdapter);
        player.setUpLazy(replayUrl, true, null, null, "");
        player.loadCoverImage(snapshotUrl, R.mipmap.live_default_img);//设置封面
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(getContext(), false, true);
            }
        });
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        player.setAutoFullWithSize(false);
        //音频焦点冲突时是否释放
        player.setReleaseWhenLossAudio(false);
        //全屏动画
        player.setShowFullAnimation(true);
        player.setIsTouchWiget(false);
        // The field is made unfocusable at the end of setup, so focus is granted only here on the
        // first touch. Returning false lets the EditText still handle the touch itself, for the
        // cursor and keyboard.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etContent.isFocused()) {
                    etContent.setFocusable(true);
                    etContent.setFocusableInTouchMode(true);
                    etContent.requestFocus();
                    if (mEmojiBoard.getVisibility() == View.VISIBLE) {
                        showEmojiBoard();
                    }
                }
                // Runs on every touch, not only the first, so typing in the field always dismisses
                // the emoji board.
                mEmojiBoard.disBoard();
                return false;
            }
        });
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus keeps the field focusable, so later touches need no re-enabling.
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
            public void afterTextChanged(Editable s) {

            }
        });
        mEmojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emoji) {
                // "/DEL" is the board's delete key: it is replayed as a backspace key event, so
                // the field's own delete handling removes the character. Every other emoji is
                // inserted at the cursor.
                if (emoji.equals("/DEL")) {
                    etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    etContent.getText().insert(etContent.getSelectionStart(), emoji);
                }
            }
        });
        etContent.setFocusable(false);
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These two buttons share the activity-level onClick switch with send and emoji.
        findViewById(R.id.tv_company_detail).setOnClickListener(this);
        findViewById(R.id.tv_send_resume).setOnClickListener(this);
        tvCompanyName = findViewById(R.id.tv_company_name);
        TimerTaskOnline();
    }

    private void showEmojiBoard() {
        mEmojiBoard.showBoard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emoji:
                // The soft keyboard is closed before the board opens, so the two never share the
                // screen.
                EmoticonsKeyboardUtils.closeSoftKeyboard(etContent);
                mEmojiBoard.showBoard();
                break;
            case R.id.tv_company_detail:
                startActivity(new Intent(this, CompanyDetailActivity.class)
                        .putExtra("companyId", companyId));
                break;
            case R.id.tv_send_resume:
                // String concatenation turns a missing extra into the text "null" rather than a
                // null extra.
                startActivity(new Intent(this, CompanyInfoActivity3.class)
                        .putExtra("id", companyId)
                        .putExtra("liveAnchorId", "" + id)
                        .putExtra("liveId", "" + sourceId));
                break;
            case R.id.tv_send:
                String charContent = etContent.getText().toString();
                // Only a fully empty field is skipped; whitespace-only text is still sent.
                if (!"".equals(charContent)) {
                    commentCreate(charContent);
                }
                break;
        }
    }

    private void commentCreate(String claimMessage) {
        // The input is cleared before the request and is put back if sending fails.
        etContent.setText("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentType", "1");
            // The message passes through the sensitive-word filter before sending. The input was
            // already cleared, so on a failure the unfiltered text is what gets restored.
            jsonObject.put("content", SensitiveWordsUtils.replaceSensitiveWord(claimMessage));
            // sourceId is read now, so a comment sent before the detail reply arrives uses the
            // intent's value.
            jsonObject.put("sourceId", sourceId);
            jsonObject.put("userId", SPUtil.INSTANCE.getString("USER_ID"));
            jsonObject.put("userRoleType", "0");
            // These fixed field values are sent as is; commentType "1" matches the type that
            // commentList queries, so the new comment appears in the polled list.
            jsonObject.put("identity", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("object:", jsonObject.toString());
        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetApi.commentCreate(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                CodeBean codeBean = new Gson().fromJson(result, CodeBean.class);
                // Only code 200 hides the emoji board and refreshes the list. On faults and
                // network errors the text is put back into the input.
                if (codeBean.getCode() == 200) {
                    if (mEmojiBoard.getVisibility() == View.VISIBLE) {
                        mEmojiBoard.setVisibility(View.GONE);
                    }
                    // Refreshes at once instead of waiting up to two seconds for the next timer
                    // tick.
                    commentList();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                restoreComment(claimMessage);
            }

            @Override
            public void onNetError(String json) {
                restoreComment(claimMessage);
            }
        }, false));
    }

    private void restoreComment(String claimMessage) {
        // Restores only into an empty field, so anything typed while the request was in flight is
        // not overwritten. The cursor goes to the end: restoring "hello" puts the selection at 5.
        if (etContent.getText().length() == 0) {
            etContent.setText(claimMessage);
            etContent.setSelection(claimMessage.length());
        }
    }

    /**
    * 回放详情
     */
    private void replayDetail() {
        NetApi.replayDetail(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("回放详情:", result.toString());
                ReplayDetailBean replayDetailBean = new Gson().fromJson(result, ReplayDetailBean.class);
                // The "" + concatenation turns numeric or null fields into strings, and from here
                // on the comment requests and the resume button use this id.
                sourceId = "" + replayDetailBean.result.liveAnchorLiveId;
                // From here on the company-detail and resume buttons use this companyId.
                companyId = "" + replayDetailBean.result.companyhrGetVO.companyId;
                tvCompanyName.setText(replayDetailBean.result.companyhrGetVO.companyName);
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("回放详情errorMsg:", errorMsg.toString());
                // Failures change no state, so the intent values for sourceId and companyId stay
                // in use.
                NetErrorBean netErrorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
            }

            @Override
            public void onNetError(String json) {

            }
        }, false));
    }

    @Override
    public void onBackPressed() {
        // A visible emoji board takes the first back press; only the next press finishes the
        // activity.
        if (mEmojiBoard.getVisibility() == View.VISIBLE) {
            mEmojiBoard.disBoard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GSYVideoManager holds the active player globally, so pausing and resuming go through it
        // rather than through the player view.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, and cancelling the timer stops its thread from polling after the
        // activity is gone.
        GSYVideoManager.releaseAllVideos();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void commentList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentType", "1");
            jsonObject.put("sourceId", sourceId);
            // A very large page size asks for the whole thread in one response, since no paging is
            // done here.
            jsonObject.put("pageSize", "9999999");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetApi.commentList(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                CommentListBean2 commentListBean = new Gson().fromJson(result,CommentListBean2.class);
                // The list is replaced only when the item count differs. For example, 5 shown and
                // 6 returned refreshes it, while 5 returned again is skipped, so edits that keep
                // the count are not shown.
                if (commentListAdapter != null && commentListAdapter.getItemCount() != commentListBean.getResult().size()) {
                    // The update is posted to the view so it runs on the UI thread, whichever
                    // thread delivered the response.
                    rvCommentList.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check repeats because the posted runnable runs later than
                            // the check above.
                            if (commentListAdapter != null) {
                                // Reversing the data puts the server's last element at position 0,
                                // the bottom row under the reversed layout, and scrolling to 0
                                // keeps that row in view.
                                Collections.reverse(commentListBean.result);
                                commentListAdapter.setList(commentListBean.getResult());
                                rvCommentList.scrollToPosition(0);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onNetError(String json) {
            }
        }, false));
    }

    /**
     * 定时任务，每隔两秒刷新评论列表
     */
    private void TimerTaskOnline() {
        // The null check keeps repeated calls from starting a second timer once the first one is
        // assigned.
        if (timer == null) {
            //创建一个线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            commentList();
                        }
                    };
                    // A zero delay makes the first fetch happen at once, so nothing else loads the
                    // list at startup; after that it repeats every 2000 ms on the timer's own
                    // thread.
                    timer.schedule(timerTask, 0, 2000);
                }
            }).start();
        }
    }

}

/*
 * Displays one teach-in session, identified by the "mId" intent extra, with a video player, three
 * tabs (chat, details, jobs), a share dialog, a rules popup and a countdown to the session's end.
 * onCreate only wires up the views. Each onResume calls initData, which reports a view, reloads
 * the view count, loads the session through the student or non-student endpoint and loads share
 * data. A successful session load configures the player, creates the three fragments, selects the
 * first tab and starts the countdown. Three parallel lists drive the tabs, indexed 0 chat, 1
 * details, 2 jobs.
 */
package student.com.lemondm.yixiaozhao.Activity.Preach;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.HomeTeachinBean;
import student.com.lemondm.yixiaozhao.Bean.ShareBean;
import student.com.lemondm.yixiaozhao.Bean.TeachInNumberBean;
import student.com.lemondm.yixiaozhao.Fragments.Preach.PreachChatFragment;
import student.com.lemondm.yixiaozhao.Fragments.Preach.PreachDetailFragment;
import student.com.lemondm.yixiaozhao.Fragments.Preach.PreachJobFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.Fragment.FragmentsUtil;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class PreachInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by a successful getShareUrl response; while shareUrl is empty the share button does
     * nothing.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * The three tab fragments are created anew on each successful session load.
     */
    private PreachChatFragment chatFragment;
    private PreachDetailFragment detailFragment;
    private PreachJobFragment jobFragment;
    /**
     * Fragments for the tabs, kept in index step with textViewList and viewList; empty until a
     * session load succeeds, so setSelected ignores every index before then.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView mChatText;
    private View mChatIndicator;
    private LinearLayout mPreach;
    private LinearLayout mJob;
    private TextView mPreachText;
    private View mPreachIndicator;
    private TextView mJobText;
    private View mJobIndicator;
    private List<TextView> textViewList;
    private List<View> viewList;
    /**
     * Session id from the launching intent, sent as teachinId (or as param for sharing) in every
     * request made here.
     */
    private String mId;
    private StandardGSYVideoPlayer mVideoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Set once the video reports onPrepared; it gates the player release in onDestroy and the
     * forwarding of configuration changes.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a rotation is not handed to a paused player.
     */
    private boolean isPause;
    private LinearLayout mChat;
    private TextView title;
    private List<String> titleList;
    /**
     * Chat room id from the session result, handed to the chat fragment.
     */
    private String mRoomId = null;
    private TextView mOnlineCount;

    private TextView mRemainingTime;
    /**
     * Only one countdown is kept: initChangeData cancels the previous timer before starting a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer timerClock;
    /**
     * Latches after the five-minute warning is shown, so that popup appears at most once per
     * activity instance.
     */
    private Boolean isShowFiveTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preach_info);
        // Read before initView; the network loads that use it start later from onResume, not here.
        mId = getIntent().getStringExtra("mId");
        initTitleList();
        initView();

    }

    /**
     * Labels in the same order as the tab lists: chat, details, jobs.
     */
    private void initTitleList() {
        titleList = new ArrayList<>();
        titleList.add("留言互动");
        titleList.add("宣讲详情");
        titleList.add("招聘职位");
    }

    private void initView() {
        title = findViewById(R.id.mTitle);
        title.setMaxEms(8);
        ImageView mShare = findViewById(R.id.mShare);
        mShare.setVisibility(View.VISIBLE);
        mShare.setOnClickListener(this);
        LinearLayout mRole = findViewById(R.id.mRole);
        mRole.setOnClickListener(this);
        mVideoPlayer = findViewById(R.id.mVideoPlayer);
        mOnlineCount = findViewById(R.id.mOnlineCount);
        mRemainingTime = findViewById(R.id.mRemainingTime);
        // Automatic orientation handling starts disabled and is switched on only in the video
        // callback's onPrepared.
        orientationUtils = new OrientationUtils(this, mVideoPlayer);
        orientationUtils.setEnable(false);
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets OrientationUtils change orientation for this click, then opens the player's
                // fullscreen window with the action bar and status bar flags set.
                orientationUtils.resolveByClick();
                mVideoPlayer.startWindowFullscreen(PreachInfoActivity.this, true, true);
            }
        });
        mChat = findViewById(R.id.mChat);
        mChat.setOnClickListener(this);
        mChatText = findViewById(R.id.mChatText);
        mChatIndicator = findViewById(R.id.mChatIndicator);
        mPreach = findViewById(R.id.mPreach);
        mPreach.setOnClickListener(this);
        mPreachText = findViewById(R.id.mPreachText);
        mPreachIndicator = findViewById(R.id.mPreachIndicator);
        mJob = findViewById(R.id.mJob);
        mJob.setOnClickListener(this);
        mJobText = findViewById(R.id.mJobText);
        mJobIndicator = findViewById(R.id.mJobIndicator);

        // The order here fixes the tab indexes used by setSelected and onClick (0 chat, 1 details,
        // 2 jobs); fragments must be added in the same order.
        textViewList = new ArrayList<>();
        textViewList.add(mChatText);
        textViewList.add(mPreachText);
        textViewList.add(mJobText);
        viewList = new ArrayList<>();
        viewList.add(mChatIndicator);
        viewList.add(mPreachIndicator);
        viewList.add(mJobIndicator);
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("teachinId", mId);
        // Reports a view of this session; every callback ignores the result, so a failure goes
        // unnoticed.
        NetApi.updateTeachinNumber(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String responseMsg) {

            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
        // Loads the current view count into mOnlineCount; the countdown also calls this on each
        // minute boundary.
        refreshTeachinNumber();
        // A student account uses a separate endpoint that can also trigger sign-in; any other role
        // goes through getTeaInfo.
        if (AccountManager.INSTANCE.isStudent()) getStuInfo();
        else getTeaInfo();
        getShareUrl();
    }


    private void getStuInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("teachinId", mId);
        NetApi.getNewTeachin(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String responseMsg) {
                MyLogUtils.e("getNewTeachin=====", "onSuccess====" + responseMsg);
                HomeTeachinBean homeTeachinBean = new Gson().fromJson(responseMsg, HomeTeachinBean.class);
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                String video = homeTeachinBean.getResult().getVideo();
                // Status 1 blanks the video URL so nothing can play, and the job tab is built with
                // mode 3; every other status uses mode 2. Example: a status 1 result that has a
                // video URL still ends with a null URL.
                if (homeTeachinBean.getResult().getStatus() == 1) {
                    video = null;
                    jobFragment = new PreachJobFragment(mId, 3);
                } else {
                    jobFragment = new PreachJobFragment(mId, 2);
                }

                // Status 2 also posts a sign-in for the student; sign shows a message only on
                // success.
                if (homeTeachinBean.getResult().getStatus() == 2) sign();
                // The player's own title, back and start controls are hidden, and the thumbnail
                // built below serves as the cover.
                mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                mVideoPlayer.getBackButton().setVisibility(View.GONE);
                mVideoPlayer.getStartButton().setVisibility(View.GONE);
                // With no playable URL (status 1, or an empty value from the server), the start
                // button shows a no-video message instead.
                if (video == null || video.isEmpty()) {
                    mVideoPlayer.getStartButton().setOnClickListener(view -> showMessage("暂无宣讲会视频"));
                }
                ImageView imageView = new ImageView(PreachInfoActivity.this);
                ImageLoad.loadImageLogo(homeTeachinBean.getResult().getVideoBg(), imageView);
                // Builder settings: touch gestures on, no automatic rotation, no landscape lock,
                // fullscreen orientation chosen from the video's size with animation, lock button
                // in fullscreen, no caching while playing; build applies them to mVideoPlayer.
                gsyVideoOption.setThumbImageView(imageView)
                        .setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setUrl(video)
                        .setCacheWithPlay(false)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Rotation handling is turned on only once the video is ready, and
                                // isPlay records that the player must be released later.
                                orientationUtils.setEnable(true);
                                isPlay = true;
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                if (orientationUtils != null) {
                                    // Returns the screen to portrait when fullscreen is left.
                                    orientationUtils.backToProtVideo();
                                }
                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // While the fullscreen lock is on, sensor rotation is disabled;
                            // unlocking turns it back on.
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mVideoPlayer);

                mRoomId = homeTeachinBean.getResult().getChatroomId();
                title.setText(homeTeachinBean.getResult().getTitle());
                // The chat fragment gets the room id, the status as a string (status 2 becomes
                // "2") and the session id.
                chatFragment = new PreachChatFragment(mRoomId, homeTeachinBean.getResult().getStatus() + "", mId);
                detailFragment = new PreachDetailFragment(homeTeachinBean.getResult().getImgs(), homeTeachinBean.getResult().getContent());

                // Added in tab order so that index i matches the textViewList and viewList
                // entries; setSelected(0) then shows the chat tab.
                fragments.add(chatFragment);
                fragments.add(detailFragment);
                fragments.add(jobFragment);
                setSelected(0);

                // The date, start and end strings drive the countdown; if any of them is empty,
                // the remaining-time label is hidden.
                initChangeData(homeTeachinBean.getResult().getDate(),
                        homeTeachinBean.getResult().getStartTime(),
                        homeTeachinBean.getResult().getEndTime());


            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getNewTeachin=====", "onFault====" + errorMsg);
                // The error body is parsed as NetErrorBean JSON, and its message is shown to the
                // user.
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("getNewTeachin=====", "onNetError====" + msg);
                showMessage(msg);
            }
        }));
    }

    private void getTeaInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("teachinId", mId);
        NetApi.getTeaTeachin(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String responseMsg) {
                MyLogUtils.e("getNewTeachin=====111", "onSuccess====" + responseMsg);
                // Same flow as getStuInfo, except that the start button gets no no-video message,
                // the fullscreen animation is off, and status 2 sends no sign-in.
                HomeTeachinBean homeTeachinBean = new Gson().fromJson(responseMsg, HomeTeachinBean.class);
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                String video = homeTeachinBean.getResult().getVideo();
                if (homeTeachinBean.getResult().getStatus() == 1) {
                    video = null;
                    jobFragment = new PreachJobFragment(mId, 3);
                } else {
                    jobFragment = new PreachJobFragment(mId, 2);
                }
                mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                mVideoPlayer.getBackButton().setVisibility(View.GONE);
                mVideoPlayer.getStartButton().setVisibility(View.GONE);
                ImageView imageView = new ImageView(PreachInfoActivity.this);
                ImageLoad.loadImageLogo(homeTeachinBean.getResult().getVideoBg(), imageView);
                gsyVideoOption.setThumbImageView(imageView)
                        .setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setUrl(video)
                        .setCacheWithPlay(false)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                orientationUtils.setEnable(true);
                                isPlay = true;
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                if (orientationUtils != null) {
                                    orientationUtils.backToProtVideo();
                                }
                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mVideoPlayer);

                mRoomId = homeTeachinBean.getResult().getChatroomId();
                title.setText(homeTeachinBean.getResult().getTitle());
                chatFragment = new PreachChatFragment(mRoomId, homeTeachinBean.getResult().getStatus() + "", mId);
                detailFragment = new PreachDetailFragment(homeTeachinBean.getResult().getImgs(), homeTeachinBean.getResult().getContent());

                fragments.add(chatFragment);
                fragments.add(detailFragment);
                fragments.add(jobFragment);
                setSelected(0);

                initChangeData(homeTeachinBean.getResult().getDate(),
                        homeTeachinBean.getResult().getStartTime(),
                        homeTeachinBean.getResult().getEndTime());
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getNewTeachin=====", "onFault====" + errorMsg);
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("getNewTeachin=====", "onNetError====" + msg);
                showMessage(msg);
            }
        }));
    }

    private void sign() {
        Map<String, Object> map = new HashMap<>();
        map.put("teachinId", mId);
        // Posts a sign-in for this session; only success is shown to the user, while onFault and
        // onNetError only log.
        NetApi.addStuTeaSignIn(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String responseMsg) {
                MyLogUtils.e("addStuTeaSignIn====", "onSuccess=====" + responseMsg);
                showMessage("签到成功");
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("addStuTeaSignIn====", "onFault=====" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("addStuTeaSignIn====", "onNetError=====" + msg);
            }
        }));
    }

    private void getPreachRole() {
        // Shows the room rules in a one-button confirm popup with the custom layout; no confirm
        // listener is given, so the button only closes it.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .isDestroyOnDismiss(true)
                .asConfirm("宣讲规则",
                        "为确保用户信息安全，企业和学生利益不受损害，请大家自觉准守易校招——宣讲室规则：" +
                                "\n1、 企业、学生互动过程中，不得出现反党反社会的言论，不得出现辱骂、不文明、人身攻击等不当言论。" +
                                "\n2、企业、学生不可私自在宣讲视频资料、图片及交流过程中，出现添加微信、QQ、社交群以及展示二维码等相关推广信息和私人信息。" +
                                "\n宣讲过程中，易校招平台将全程监控，如发现违规现象，我们有权立即关闭宣讲室。性质恶劣，情节严重者，将移交国家有关部门处理。",
                        null, "知道了", null, null, false,
                        R.layout.my_confim_popup_onebt).show();
    }

    private void getShareUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "teachin");
        map.put("param", mId);
        // Requests share data of type teachin for this id; on success the three share fields take
        // the result's html, title and content, and on any failure they keep their old values.
        NetApi.getShareUrl(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String responseMsg) {
                MyLogUtils.e("preachshare===", responseMsg);
                ShareBean shareBean = new Gson().fromJson(responseMsg, ShareBean.class);
                shareUrl = shareBean.result.html;
                shareTitle = shareBean.result.title;
                shareContent = shareBean.result.content;
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }


    @Override
    protected void onPause() {
        // Pauses whichever player is current, which may be the fullscreen window rather than
        // mVideoPlayer itself, before the activity pauses.
        mVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes the current player, then reloads all session data; since this runs on every
        // resume, initData runs on first display and again on each return.
        mVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotation to the player only once a video has been prepared and the activity is in
        // the foreground.
        if (isPlay && !isPause) {
            mVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity through ActivityCollector instead of the default handling.
        ActivityCollector.finishActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if a video was prepared; the timer is cancelled so that no
        // tick or finish popup runs after destruction.
        if (isPlay) {
            mVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (timerClock != null) {
            timerClock.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mChat:
                setSelected(0);
                break;
            case R.id.mPreach:
                setSelected(1);
                break;
            case R.id.mJob:
                setSelected(2);
                break;
            case R.id.mRole:
                getPreachRole();
                break;
            case R.id.mShare:
                // Share opens only after getShareUrl has filled shareUrl; until then the click is
                // ignored.
                if (!TextUtils.isEmpty(shareUrl)) {
                    new DialogShare(this, shareUrl, shareTitle, shareContent).show();
                }
                break;
            default:
                break;
        }

    }

    private void setSelected(int temp) {
        // Before a session load fragments is empty, every index is rejected here, and tab clicks
        // have no effect.
        if (temp >= fragments.size()) return;
        // Walks all three tabs: the chosen one gets selected text, a visible indicator and its
        // fragment placed in mFrame, and the others are deselected with their indicators hidden.
        for (int i = 0; i < textViewList.size(); i++) {
            if (temp == i) {
                textViewList.get(i).setSelected(true);
                viewList.get(i).setVisibility(View.VISIBLE);
                FragmentsUtil.replaceFragment(this, R.id.mFrame, fragments.get(i));
            } else {
                textViewList.get(i).setSelected(false);
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    // Shows a per-minute countdown only while today's session is running
    private void initChangeData(String day, String stst, String end) {
        // A missing date, start or end hides the label, and no timer is created.
        if (TextUtils.isEmpty(day) || TextUtils.isEmpty(stst) || TextUtils.isEmpty(end)) {
            mRemainingTime.setVisibility(View.GONE);
            return;
        }
        // The countdown runs only on the session's own day, compared as yyyy-MM-dd strings, so day
        // must use exactly that zero-padded form to match.
        SimpleDateFormat sdd = new SimpleDateFormat("yyyy-MM-dd");
        String d2 = sdd.format(new Date()).toString();
        if (d2.equals(day)) {
            SimpleDateFormat sdf;
            try {
                // Start and end are appended to day and parsed as HH:mm:ss; before the start time,
                // or on a parse failure, the label is hidden.
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long stTime = sdf.parse(day + " " + stst).getTime();
                if (stTime > System.currentTimeMillis()) {
                    mRemainingTime.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                mRemainingTime.setVisibility(View.GONE);
                return;
            }
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long endTime = sdf.parse(day + " " + end).getTime();
                // Once the end time has passed, the label is hidden and no timer starts.
                if (endTime < System.currentTimeMillis()) {
                    mRemainingTime.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                mRemainingTime.setVisibility(View.GONE);
                return;
            }
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Remaining time truncated to whole seconds
                Long endTime = Long.valueOf(String.valueOf((sdf.parse(day + " " + end).getTime() - System.currentTimeMillis()) / 1000) + "000");
                // Cancels any earlier timer, because each session load calls this method again.
                if (timerClock != null) {
                    timerClock.cancel();
                }
                // Example: with 125,678 ms left the total becomes 125 s, and the timer runs
                // 125,000 ms with a tick about every second.
                timerClock = new CountDownTimer(endTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Update once per elapsed minute
                        if ((endTime - millisUntilFinished) / 1000 % 60 == 0) {
                            // Shown minutes round up by adding one: 65,000 ms left gives 65 / 60 =
                            // 1, displayed as 2 minutes.
                            mRemainingTime.setText("剩余" + (((int) millisUntilFinished / 1000 / 60) + 1) + "分钟");
                            refreshTeachinNumber();
                            // The warning fires on the first minute-boundary tick with under
                            // 300,000 ms left, after which isShowFiveTime blocks any repeat.
                            if (!isShowFiveTime && millisUntilFinished < (1000 * 60 * 5)) {
                                isShowFiveTime = true;
                                new XPopup.Builder(PreachInfoActivity.this)
                                        .isDestroyOnDismiss(true)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("",
                                                "请注意时间,宣讲室将于五分钟后结束",
                                                "", "知道了", null, null, false,
                                                R.layout.my_confim_popup_onebt).show();
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        // At the end the label reads zero, and a popup that back and outside
                        // touches cannot dismiss offers only a button that finishes the activity.
                        mRemainingTime.setText("剩余0分钟");
                        new XPopup.Builder(PreachInfoActivity.this)
                                .isDestroyOnDismiss(true)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asConfirm("",
                                        "宣讲时间已到",
                                        "", "确认退出", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                finish();
                                            }
                                        }, null, false,
                                        R.layout.my_confim_popup_onebt).show();
                    }
                }.start();
            } catch (ParseException e) {
                // A parse failure here hides the label instead of starting a timer.
                e.printStackTrace();
                mRemainingTime.setVisibility(View.GONE);
            }
        } else {
            // On any other day the label stays hidden.
            mRemainingTime.setVisibility(View.GONE);
        }
    }

    private void refreshTeachinNumber() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("teachinId", mId);
        // Fetches the view count and shows reviewNumber in mOnlineCount; on failure the label
        // keeps its previous text.
        NetApi.getTeachinNumber(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String responseMsg) {
                MyLogUtils.e("getTeachinNumber==========", responseMsg);
                TeachInNumberBean bean = new Gson().fromJson(responseMsg, TeachInNumberBean.class);
                mOnlineCount.setText("浏览数：" + bean.result.reviewNumber + "人");
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }, false));
    }
}

/*
 * Shows one company's profile from the CompanyHomeBean passed to the constructor: an introduction
 * that folds to four lines, the address, a website row, a star score and an optional intro video.
 * The one-argument constructor stores the bean, and onCreateView binds the views before initData
 * fills them; with the no-argument constructor the views keep their layout defaults. The video
 * player's orientation helper starts disabled and is enabled only once playback is prepared. The
 * flags isPlay, isPause and isFullscreen are set by player callbacks and lifecycle methods, and
 * they gate configuration forwarding, back-press handling and release.
 */
package student.com.lemondm.yixiaozhao.Fragments.Company;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Bean.CompanyHomeBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.Fragment.BackHandlerHelper;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.StarLinearLayout;

public class CompanyInfoFragment extends BaseFragment implements View.OnClickListener {
    private StandardGSYVideoPlayer mVideoPlayer;
    private boolean isFullscreen = false;
    /**
     * True while the introduction is folded to four lines; each tap on mHide flips it and swaps
     * between the folded and full text.
     */
    Boolean flag = true;
    private TextView mCompanyIntroduce, mHide, mAddress,mCompanySite;
    /**
     * Set only by the one-argument constructor; it stays null with the no-argument one, and every
     * later read of it assumes initData ran.
     */
    private CompanyHomeBean dataObject;
    private String source1;
    private OrientationUtils orientationUtils;
    /**
     * Set in onPause and cleared in onResume, so configuration changes are not forwarded to a
     * paused player.
     */
    private boolean isPause;
    /**
     * Becomes true only in onPrepared, after the video source loads; it gates both configuration
     * forwarding and the release in onDestroy.
     */
    private boolean isPlay;
    private StarLinearLayout mStarProgress;
    private TextView mNoStar;
    private LinearLayout mWebLin;
    public CompanyInfoFragment(CompanyHomeBean dataObject) {
        this.dataObject = dataObject;
    }

    public CompanyInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_company_info,container,false);
        initView(mRootView);
        // Views are bound before this check, so the player used in onPause and onResume exists
        // even when there is no bean.
        if (dataObject != null) {
            initData();
        }

        return mRootView;
    }

    private void initView(View mRootView) {
        mVideoPlayer = mRootView.findViewById(R.id.mVideoPlayer);
        mCompanyIntroduce = mRootView.findViewById(R.id.mCompanyIntroduce);
        mHide = mRootView.findViewById(R.id.mHide);
        mAddress = mRootView.findViewById(R.id.mAddress);
        mCompanySite = mRootView.findViewById(R.id.mCompanySite);
        mWebLin = mRootView.findViewById(R.id.mWebLin);
        mStarProgress = mRootView.findViewById(R.id.mStarProgress);
        mNoStar = mRootView.findViewById(R.id.mNoStar);
    }

    private void initData() {
        // The helper starts disabled so the screen cannot rotate before a video is ready;
        // onPrepared turns it on.
        orientationUtils = new OrientationUtils(getActivity(), mVideoPlayer);
        //设置旋转
        orientationUtils.setEnable(false);
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper's orientation is switched first, then the player opens its own
                // fullscreen window.
                orientationUtils.resolveByClick();
                mVideoPlayer.startWindowFullscreen(getActivity(),true,true);
            }
        });
        //增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        mCompanyIntroduce.setText(dataObject.getResult().getIntruduce());
        if (!TextUtils.isEmpty(dataObject.getResult().getAddress())){
            mAddress.setText(dataObject.getResult().getAddress());

        }

        // An empty website hides the whole web row, so its click and long-click handlers cannot be
        // reached.
        if (!TextUtils.isEmpty(dataObject.getResult().getWebSite())){
            String   site = dataObject.getResult().getWebSite();
            mCompanySite.setText(site);
        }else {
            mWebLin.setVisibility(View.GONE);
        }

        // With no video, source1 stays null and the player is hidden, but the builder below still
        // runs with that null URL.
        if (!TextUtils.isEmpty(dataObject.getResult().getVideo())){
            source1 = dataObject.getResult().getVideo();
        }else {
            mVideoPlayer.setVisibility(View.GONE);
        }

        // A stored score is scaled down by 100 for the star view, so 450 shows as 4.5 stars; with
        // no score the "no stars" text replaces the stars.
        if (dataObject.getResult().getEvaluationScore() != null){
            mNoStar.setVisibility(View.GONE);
            mStarProgress.setVisibility(View.VISIBLE);
            mStarProgress.setScore((float) (dataObject.getResult().getEvaluationScore()/100.00));
        }else {
            mNoStar.setVisibility(View.VISIBLE);;
            mStarProgress.setVisibility(View.GONE);
        }
        //隐藏标题和返回按钮
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoad.loadImage(R.drawable.company_video_bg,imageView);
        // Auto-rotation is off and fullscreen size follows the video, so rotation is driven only
        // by the orientation helper and the lock state.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)//关闭全屏动画
                .setNeedLockFull(true)
                .setUrl(source1)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen clears the flag read by interceptBackPressed and
                        // returns the helper to portrait.
                        if (orientationUtils != null) {
                            isFullscreen = false;
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        isFullscreen = true;
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked, rotation is disabled, so onConfigurationChanged gets
                // no new orientation to pass to the player.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mVideoPlayer);
        // The line count is only known after layout, so it is read just before the first draw. The
        // listener removes itself so the check runs once, and returning false cancels that frame
        // so the capped text is drawn next.
        mCompanyIntroduce.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mCompanyIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);
                //判断TextView的行数，大于4行，就显示查看全部，小于等于4行，就隐藏查看全部
                int lineCount = mCompanyIntroduce.getLineCount();
                if (lineCount > 4) {
                    mCompanyIntroduce.setMaxLines(4);
                    mHide.setVisibility(View.VISIBLE);
                } else {
                    mHide.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mHide.setOnClickListener(this);
        mCompanySite.setOnClickListener(this);
        mCompanySite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", dataObject.getResult().getWebSite()));
                Toast.makeText(getActivity(),"已复制到剪切板",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        mStarProgress.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int score) {

            }
        });

    }

    @Override
    public void onPause() {
        // The current player may be the fullscreen window's copy rather than mVideoPlayer, so
        // pause and resume both go through it.
        mVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded only while a video has been prepared and is not paused.
        if (isPlay && !isPause) {
            mVideoPlayer.onConfigurationChanged(getActivity(), newConfig, orientationUtils, true, true);
        }
    }

    /**
     * 退出全屏，恢复竖屏播放
     *
     */
    public void setVideoPlayer() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return;
        }
    }

    @Override
    public boolean interceptBackPressed(){
        // In fullscreen with a helper present, the view returns to portrait and true consumes the
        // back press. Other cases go to BackHandlerHelper and report false.
        if (isFullscreen){
            if (orientationUtils !=null){
                orientationUtils.backToProtVideo();
                return true;
            }
            if (GSYVideoManager.backFromWindowFull(getActivity())) {
                return false;
            }

        }
        BackHandlerHelper.handleBackPress(this);
        return false;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if it ever prepared a video; the helper's orientation
        // listener is dropped whenever it exists.
        if (isPlay) {
            mVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils !=null){
            orientationUtils.releaseListener();
        }

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mHide:
                if (flag) {
                    flag = false;
                    // Expanding clears the ellipsis and lifts the line cap; folding restores four
                    // lines ending in an ellipsis, matching the cap set in onPreDraw.
                    mCompanyIntroduce.setEllipsize(null); // 展开
                    mCompanyIntroduce.setMaxLines(Integer.MAX_VALUE);
                    mHide.setText("收起");
                } else {
                    flag = true;
                    mCompanyIntroduce.setMaxLines(4);
                    mCompanyIntroduce.setEllipsize(TextUtils.TruncateAt.END); // 收起

                    mHide.setText("展开");
                }
                break;
            case R.id.mCompanySite:
                    String site = dataObject.getResult().getWebSite();
                    Intent  WebIntent =new Intent(getActivity(),WebViewActivity.class);
                    // The web view gets type 5 and the site URL from the bean.
                    WebIntent.putExtra("type",5);
                    WebIntent.putExtra("url",site);
                    getActivity().startActivity(WebIntent);
                break;
        }
    }
}

/*
 * Shows the user's chat conversations and keeps the list current. JMessage IM events reach the
 * three untagged onEvent overloads, which queue each affected conversation as a
 * REFRESH_CONVERSATION_LIST message. A handler on a private HandlerThread takes that message and
 * calls ChatListController.setTopConv with the conversation. App events from EventBus reach the
 * @Subscribe overload on the main thread and call the controller directly. The controller is given
 * the RecyclerView, this fragment and the empty-state layout, and this fragment drives it from
 * pull-to-refresh and from scrolling to the last row. A banner linking to the system notification
 * settings is shown while notifications are off for the app.
 */
package student.com.lemondm.yixiaozhao.Fragments.Message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ChatList.ChatListController;
import student.com.lemondm.yixiaozhao.Utils.Event;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * 消息聊天列表
 */
public class ChatListFrgment extends BaseFragment {
    /**
     * The what code BackgroundHandler acts on: msg.obj carries the Conversation to hand to
     * setTopConv.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int ROAM_COMPLETED = 0x3002;
    private RecyclerView mRecycler;
    private ChatListController mConvListController;
    private SwipeRefreshLayout mRefresh;
    private RelativeLayout mRelativeLayout;
    private Activity mContext;
    private HandlerThread mThread;
    private BackgroundHandler mBackgroundHandler;
    /**
     * Set by a drag or fling and cleared at idle, so Glide is resumed only after this listener has
     * paused it.
     */
    private boolean sIsScrolling = false;
    private RelativeLayout mRlNoPush;
    private TextView mTvOpenPush;

    public static ChatListFrgment newInstance() {
        return new ChatListFrgment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The IM events (MessageEvent, OfflineMessageEvent, ConversationRefreshEvent) come from JMessage.
        JMessageClient.registerEventReceiver(this);
        mContext = this.getActivity();
        // The thread started here lives until onDestroy quits its looper, and BackgroundHandler
        // runs its messages on that thread rather than the UI thread.
        mThread = new HandlerThread("MainActivity");
        mThread.start();
        mBackgroundHandler = new BackgroundHandler(mThread.getLooper());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat_list_frgment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRlNoPush = (RelativeLayout) view.findViewById(R.id.mRlNoPush);
        mTvOpenPush = (TextView) view.findViewById(R.id.mTvOpenPush);
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mRefresh);
        mRefresh.setColorSchemeColors(this.getResources().getColor(R.color.color_theme));
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemViewCacheSize(20);
        mRecycler.setDrawingCacheEnabled(true);
        mRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.mRelativeLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads are paused while the list moves and resumed once it stops, so
                // scrolling is not slowed by decoding avatars.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    sIsScrolling = true;

                    Glide.with (getActivity()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (sIsScrolling) {
                        Glide.with (getActivity()).resumeRequests();
                    }
                    sIsScrolling = false;
                }
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int lastRealItemCount = recyclerView.getAdapter().getItemCount() ;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                int visibleCount = recyclerView.getChildCount();
                // A next page is asked for when scrolling stops with the last row visible. For
                // example, with 15 rows the last position is 14. An empty list has no children, so
                // visibleCount > 0 keeps it from paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == lastRealItemCount -1 && visibleCount > 0) {
                    mConvListController.getNextPage();
                }
            }
        });

    }

    private void initData() {
        // Runs after initView because it needs mRecycler and mRelativeLayout; the scroll listener
        // added there also uses this field.
        mConvListController = new ChatListController(mRecycler, this,mRelativeLayout);
        //信息请求
        mRefresh.setRefreshing(true);
        // Copies the IM session's conversations into the list's table first, then shows the first page.
        mConvListController.getChatList();
        mTvOpenPush.setOnClickListener(view -> openPush());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start; setOnRefreshListener replaces the previous listener, so only one is
        // active at a time.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ChatListFrgment.this.mRefresh.setRefreshing(true);
                mConvListController.Refresh();
            }
        });
    }
    /**
     * Stops the spinner started by initData or by a pull-to-refresh; it is public so code outside
     * this class can end it.
     */
    public void finishRefresh() {
        mRefresh.setRefreshing(false);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onEvent(getContext(),new CountEvent("StuMessageInterviewMsg"));
        // Checked on every resume, so the banner hides as soon as the user comes back from the
        // settings page with notifications turned on.
        if(!isNotificationEnabled()){
            mRlNoPush.setVisibility(View.VISIBLE);
        }else {
            mRlNoPush.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Pending conversation updates are dropped before the looper quits, so none of them reach
        // the controller after the fragment is gone.
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mThread.getLooper().quit();
        JMessageClient.unRegisterEventReceiver(this);
        //解除事件绑定
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Handles an online message. The target is cast to UserInfo, so only single-chat targets are
     * expected here. If no local single conversation exists for that user and app key, nothing is
     * queued.
     */
    public void onEvent(MessageEvent event){
        MyLogUtils.e("JIGUANG-JMessage","=============极光在线消息");
        final UserInfo userInfo = (UserInfo) event.getMessage().getTargetInfo();
        Conversation conv = JMessageClient.getSingleConversation(userInfo.getUserName(),userInfo.getAppKey());
        if (conv != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the sender has no avatar value, getAvatarBitmap is called with an empty
                    // callback; its result is not used here.
                    if(TextUtils.isEmpty(userInfo.getAvatar())){
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int i, String s, Bitmap bitmap) {

                            }
                        });
                    }

                }
            });
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST ,conv));
        }

    }

    /**
     * 离线消息处理
     * @param event
     */
    public void onEvent(OfflineMessageEvent event) {
        MyLogUtils.e("JIGUANG-JMessage","=============极光离线消息");
        Conversation conv = event.getConversation();
        if (conv.getTargetId().equals("feedback_Android")) {
            return;
        }

        if(conv.getType() == ConversationType.chatroom){
            return;
        }

        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
    }

    public void onEvent(final ConversationRefreshEvent event) {
        MyLogUtils.e("JIGUANG-JMessage","=============极光漫游消息");
        Conversation conv = event.getConversation();
        final Conversation tempConv = conv;
        if (conv.getTargetId().equals("feedback_Android")) {
            return;
        }

        if(conv.getType() == ConversationType.chatroom){
            return;
        }
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, tempConv));
        // When the reason is UNREAD_CNT_UPDATED, the same conversation is queued a second time, so
        // setTopConv runs twice for it.
        if (event.getReason().equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, tempConv));
        }
    }
    /**
     * Runs on the main thread. createConversation and deleteConversation ignore a null
     * conversation. refresh reloads the whole list through getChatList, and dot calls Refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event){
        switch (event.getType()){

            case createConversation:
                Conversation conversation = event.getConversation();
                if(conversation != null){
                    mConvListController.addNewConv(conversation);
                }

                break;

            case deleteConversation:
                conversation = event.getConversation();
                if(conversation != null){
                    mConvListController.delConv(conversation);
                }
                break;

            case draft:
                conversation = event.getConversation();
                mConvListController.setTopConv(conversation);
                break;

            case refresh:
                /**
                 * 用于刷新会话列表的红点未读数
                 */
                if(mConvListController != null){
                    mConvListController.getChatList();
                }

                break;
            case dot:
                if(mConvListController!=null){
                    mConvListController.Refresh();
                }
                break;
        }
    }





    /**
     * Each message runs on mThread in the order it was sent. Chatroom conversations are filtered
     * again here, so no caller path can place them in the list.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case REFRESH_CONVERSATION_LIST:
                    Conversation conv = (Conversation) msg.obj;
                    if (conv.getType() != ConversationType.chatroom) {
                        mConvListController.setTopConv(conv);
                    }
                    break;
                case ROAM_COMPLETED:
                    Conversation conv1 = (Conversation) msg.obj;
                    mConvListController.addConV(conv1);
                    break;
            }

        }
    }

    /**
     * Returns false if the compat check throws, so the banner is shown when the state cannot be
     * read.
     */
    private boolean isNotificationEnabled() {
        boolean isEnable = false;
        try {
            isEnable = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }
    //调起系统通知设置页面的方法
    private void openPush(){
        Intent intent=new Intent();
        if (Build.VERSION.SDK_INT>=26){
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE,getContext().getPackageName());

        }else if (Build.VERSION.SDK_INT>=21){
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package",getContext().getPackageName());
            intent.putExtra("app_uid",getContext().getApplicationInfo().uid);

        }else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",getContext().getPackageName(),null));

        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

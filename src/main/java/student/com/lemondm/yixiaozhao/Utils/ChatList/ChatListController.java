/*
 * Keeps the chat list in step with a local greenDAO table and the JMessage SDK. Rows for the
 * signed-in account, matched by the stored JGNAME preference, are read on a worker thread twenty
 * at a time, newest first. They are then posted to the UI thread, where showData fills mDatas, the
 * list the RecyclerView adapter binds directly. setTopConv writes a row and reloads from offset
 * zero, getChatList re-syncs every SDK conversation and does the same, while addConV and delConv
 * change only mDatas. Each row stores its Conversation as JSON, which the adapter decodes to draw
 * avatar, name, unread badge and a latest-message preview.
 */
package student.com.lemondm.yixiaozhao.Utils.ChatList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.student.yxzjob.library.util.AppGlobals;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Bean.ChatListConv;
import student.com.lemondm.yixiaozhao.Fragments.Message.ChatListFrgment;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.TimeFormat;
import student.com.lemondm.yixiaozhao.View.CustomCircleImageView;
import student.com.lemondm.yixiaozhao.greenDao.ChatListConvDao;
import student.com.lemondm.yixiaozhao.greenDao.DaoSession;

public class ChatListController {
    private RecyclerView mConvListView;
    /**
     * Host fragment: it supplies the Activity for UI-thread posting, the Context for the adapter
     * and TimeFormat, and finishRefresh after each load.
     */
    private ChatListFrgment mContext;
    /**
     * The adapter is built over this same instance, so it must be changed in place (clear, addAll,
     * remove) and never reassigned, and each change needs a notify call to appear.
     */
    private List<ChatListConv> mDatas =  new ArrayList<>();
    /**
     * Empty-state view: shown when showData leaves mDatas empty, hidden otherwise.
     */
    private RelativeLayout mRelativeLayout;

    //构造方法，完成相关初始化工作
    public ChatListController(RecyclerView mConvListView, ChatListFrgment context,RelativeLayout mRelativeLayout) {
        this.mConvListView = mConvListView;
        this.mContext      = context;
        this.mRelativeLayout =mRelativeLayout;
        // The adapter must exist before the first load, since showData calls
        // getAdapter().notifyDataSetChanged().
        initChatListAdapter();
        initData(0);
    }

    private void initData() {
        // The next-page offset equals the number of rows already held: with 20 loaded, this reads
        // rows 20 to 39.
        initData(mDatas.size());
    }

    private void initData(final int offset) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filters by the account id stored under JGNAME (empty string if unset), skips
                // offset rows and takes at most 20, latest LastMsgTime first.
                QueryBuilder builder = MyApplication.getApp().getDaoSession()
                        .queryBuilder(ChatListConv.class)
                        .where(ChatListConvDao.Properties.Id.eq(PrefUtils.getString(AppGlobals.INSTANCE.get(),"JGNAME","")))
                        .offset(offset)
                        .limit(20)
                        .orderDesc(ChatListConvDao.Properties.LastMsgTime);
                List list = new ArrayList();
                list.addAll(builder.list());
                // If the fragment is no longer attached there is no Activity to post to, so the
                // page is dropped and mDatas stays as it was.
                final Activity activity = mContext.getActivity();
                if (activity == null) return;
                // showData touches views and the adapter, so it has to run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showData(list,offset);
                    }
                });
            }
        }).start();
    }

    public void getNextPage() {
        initData();
    }

    public void showData(List<ChatListConv> dataList, int offset) {
        // Offset 0 means a full reload, so old rows are cleared; any other offset appends a page
        // after them.
        if (offset==0){
            mDatas.clear();
        }
        mDatas.addAll(dataList);
        for (int i = 0; i < mDatas.size(); i++) {
            UserInfo userInfo = (UserInfo) Conversation.fromJson(mDatas.get(i).getConv()).getTargetInfo();
        }
        // The empty-state view depends on the whole list, not just the page that arrived.
        if (mDatas.size() <= 0) {
            mRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
        }
        mConvListView.getAdapter().notifyDataSetChanged();
        // Ends the fragment's refresh or load-more indicator for first and later pages alike.
        mContext.finishRefresh();
    }
    /**
     * Builds a row for the conversation's target user, carrying over the pin and delete flags of
     * any stored row for that user, then appends it to mDatas and hands it to
     * MyApplication.addChatList; no DAO write and no adapter notification happen here.
     */
    public void addConV(Conversation conversation){
        ChatListConv conv = new ChatListConv();
        conv.setId(PrefUtils.getString(AppGlobals.INSTANCE.get(),"JGNAME",""));
        // The cast to UserInfo assumes a single (one-to-one) conversation; the stored row is
        // looked up by that user's name.
        UserInfo userInfo= (UserInfo) conversation.getTargetInfo();
        List list = MyApplication.app.getDaoSession().queryBuilder(ChatListConv.class).where(ChatListConvDao.Properties.TargetId.eq(userInfo.getUserName())).list();
        if (list.size()>0){
            MyLogUtils.e("sql===",((ChatListConv) list.get(0)).getIsTop() + "chauxn===" + ((ChatListConv) list.get(0)).getTargetId());
            conv.setIsTop(((ChatListConv) list.get(0)).getIsTop());
            conv.setIsDel(((ChatListConv) list.get(0)).getIsDel());
            MyLogUtils.e("sql=== ===",conv.getIsTop() + "++++++====isTop");
        }
        conv.setTargetId(userInfo.getUserName());
        conv.setLastMsgTime(new Date(conversation.getLatestMessage().getCreateTime()));
        conv.setConv(conversation.toJson());
        mDatas.add(conv);
        MyApplication.addChatList(conv);
    }
    /**
     * Upserts the row for this conversation's user with isTop copied unchanged from the stored row
     * and isDel reset to 0, then reloads from offset zero so the new order shows.
     */
    public void setTopConv(Conversation conversation){
        DaoSession mDaoSession = MyApplication.app.getDaoSession();
        ChatListConv conv = new ChatListConv();
        conv.setId(PrefUtils.getString(AppGlobals.INSTANCE.get(),"JGNAME",""));
        UserInfo userInfo= (UserInfo) conversation.getTargetInfo();
        List<ChatListConv> list = mDaoSession.queryBuilder(ChatListConv.class).where(ChatListConvDao.Properties.TargetId.eq(userInfo.getUserName())).list();
        if (list.size()>0){
            conv.setIsTop(list.get(0).getIsTop());
            conv.setIsDel(0);
        }
        conv.setTargetId(userInfo.getUserName());
        Date messageData;
        // A conversation with no latest message makes this throw, so the current time is used
        // instead and the row still saves.
        try {
            messageData = new Date(conversation.getLatestMessage().getCreateTime());
        }catch (Exception e){
            messageData = new Date(System.currentTimeMillis());
        }
        conv.setLastMsgTime(messageData);
        conv.setConv(conversation.toJson());
        // insertOrReplace overwrites any row that has the same primary key.
        mDaoSession.getChatListConvDao().insertOrReplace(conv);
        initData(0);
    }
    public void Refresh(){
        initData(0);
    }
    /**
     * Removes every in-memory row whose target matches this conversation's user; the DAO table and
     * the SDK conversation are left as they are.
     */
    public void delConv(Conversation conversation){
        String targetId = ((UserInfo) conversation.getTargetInfo()).getUserName();
        // Walks backwards so removing index i does not shift rows still to be checked: with
        // matches at 3 and 4, index 4 goes before 3.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (targetId.equals(mDatas.get(i).getTargetId())) {
                mDatas.remove(i);
            }
        }
        mConvListView.getAdapter().notifyDataSetChanged();
    }

    public void addNewConv(Conversation conversation){
    }
    /**
     * On a worker thread, writes each JMessage conversation that holds at least one message into
     * the DAO, keeping that user's stored isTop and isDel, then reloads the first page.
     */
    public void getChatList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Conversation> conversationList= JMessageClient.getConversationList();
                // A null list from the SDK ends the sync without reloading.
                if (conversationList==null)return;
                for (int j=0;j<conversationList.size();j++) {
                    // Conversations with no messages are skipped and get no row.
                    if (conversationList.get(j).getAllMessage().size()>0) {
                        DaoSession mDaoSession = MyApplication.app.getDaoSession();
                        ChatListConv mConv = new ChatListConv();
                        UserInfo userInfo = (UserInfo) conversationList.get(j).getTargetInfo();
                        List<ChatListConv> list = mDaoSession.queryBuilder(ChatListConv.class).where(ChatListConvDao.Properties.TargetId.eq(userInfo.getUserName())).list();
                        if (list.size() > 0) {
                            mConv.setIsTop(list.get(0).getIsTop());
                            mConv.setIsDel(list.get(0).getIsDel());
                        }
                        mConv.setId(PrefUtils.getString(AppGlobals.INSTANCE.get(), "JGNAME", ""));
                        mConv.setTargetId(userInfo.getUserName());
                        mConv.setLastMsgTime(new Date(conversationList.get(j).getLatestMessage().getCreateTime()));
                        mConv.setConv(conversationList.get(j).toJson());
                        mDaoSession.getChatListConvDao().insertOrReplace(mConv);
                    }
                }
                // Can be called from this worker thread because initData starts its own thread and
                // posts the result to the UI thread.
                Refresh();
            }
        }).start();
    }


    private void initChatListAdapter() {
        // Each bind decodes the row's stored Conversation JSON afresh, so what is drawn reflects
        // the JSON saved when the row was written.
        mConvListView.setAdapter(new CommonAdapter<ChatListConv>(mContext.getContext(), R.layout.item_chat_list, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final ChatListConv conv, final int position) {
                final String content;
                CustomCircleImageView mUserImg = (CustomCircleImageView) holder.getView(R.id.mUserImg);
                final Conversation conversation = Conversation.fromJson(conv.getConv());
                final UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                // Avatar and nickname are set only for single conversations; an avatar string
                // starting with http loads by URL, anything else asks the SDK for the bitmap
                // asynchronously.
                if (conversation.getType().equals(ConversationType.single)) {
                    if (userInfo.getAvatar() != null && userInfo.getAvatar().startsWith("http")) {
                        ImageLoad.loadHeadImageBoyErr(userInfo.getAvatar(), mUserImg);
                    } else {
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int i, String s, Bitmap bitmap) {
                                ImageLoad.loadBitmapHeadImageBoyErr(bitmap, mUserImg);
                            }
                        });
                    }
                    //设置昵称
                    holder.setText(R.id.mUserName, userInfo.getNickname().equals("")?"暂无":userInfo.getNickname());
                }
                // The unread badge shows only for single conversations with unread messages: 7
                // shows "7", 99 shows "99", and 100 or more is capped at "99".
                if (conversation.getUnReadMsgCnt() > 0) {
                    if (conversation.getType().equals(ConversationType.single)) {
                        if (conversation.getUnReadMsgCnt() < 100) {
                            holder.setText(R.id.mMsgCount, String.valueOf(conversation.getUnReadMsgCnt()));
                        } else {
                            holder.setText(R.id.mMsgCount, "99");
                        }
                        holder.setVisible(R.id.mMsgCount,true);
                    }else{
                        holder.setVisible(R.id.mMsgCount,false);
                    }
                }else {
                    holder.setVisible(R.id.mMsgCount,false);
                }
                // The action label follows the stored pin flag: 1 offers unpinning, any other
                // value offers pinning.
                if (conv.getIsTop() == 1) {
                    holder.setText(R.id.mIstop, "取消置顶");
                } else {
                    holder.setText(R.id.mIstop, "置顶");
                }
                // message stays "" when the custom status is not listed or the JSON fails to
                // parse.
                String message1 = "";
                String message = "";
                if (conversation.getLatestMessage() != null) {
                    switch (conversation.getLatestMessage().getContentType()) {
                        //自定义消息
                        case custom:
                            // Custom messages carry a JSON body whose status, belong and isAgree
                            // fields choose a fixed preview text.
                            message1 = conversation.getLatestMessage().getContent().toJson();
                            try {
                                JSONObject jsonObject = new JSONObject(message1);
                                // Outgoing and incoming messages map statuses 102 and 104 to
                                // different texts; only the incoming branch handles 1031 and 601.
                                if (conversation.getLatestMessage().getDirect()== MessageDirect.send) {
                                    switch (jsonObject.optString("status")) {
                                        case "101":
                                            // belong equal to "0" picks the first text, any other
                                            // value (including a missing field, read as "") picks
                                            // the second.
                                            message =  jsonObject.optString("belong").equals("0")?"您已发起查看简历请求":"对方请求发送附件简历";
                                            break;
                                        case "1011":
                                            message = jsonObject.optString("belong").equals("0")
                                                    ?(
                                                    jsonObject.optString("isAgree").equals("10101") ? "对方已同意发送简历，请查收" : "对方拒绝了您的简历请求"
                                            )
                                                    :(
                                                    jsonObject.optString("isAgree").equals("10101") ? "您已接收了对方的简历" : "您已拒绝了对方的简历请求"
                                            );
                                            break;
                                        case "102":
                                            message = "您已发起面试邀请";
                                            break;
                                        case "1021":
                                            message =  jsonObject.optString("isAgree").equals("10201") ? "对方已同意，请准时面试" : "对方已拒绝了您的面试邀请";
                                            break;
                                        case "103":
                                            message = "您向对方发送了offer";
                                            break;
                                        case "104":
                                            message = "您已将对方列为备选人才";
                                            break;
                                    }
                                } else {
                                    switch (jsonObject.optString("status")) {
                                        case "101":
                                            message =  jsonObject.optString("belong").equals("0")?"您已发起查看简历请求":"对方请求发送附件简历";
                                            break;
                                        case "1011":
                                            message =jsonObject.optString("belong").equals("0")
                                                    ?(
                                                    jsonObject.optString("isAgree").equals("10101") ? "对方已同意发送简历，请查收" : "对方拒绝了您的简历请求"
                                            )
                                                    :(
                                                    jsonObject.optString("isAgree").equals("10101") ? "您已接收了对方的简历" : "您已拒绝了对方的简历请求"
                                            );
                                            break;
                                        case "102":
                                            message = "企业向您发送面试邀请";
                                            break;
                                        case "1021":
                                            message =  jsonObject.optString("isAgree").equals("10201") ? "对方已同意，请准时面试" : "对方已拒绝了您的面试邀请";
                                            break;
                                        case "103":
                                            message = "您向对方发送了offer";
                                            break;
                                        case "1031":
                                            message = null;
                                            break;
                                        case "104":
                                            message = "对方已将您列为备选人才";
                                            break;
                                        case "601":
                                            message = "我切换了沟通职位，请记得查看";
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // For other content types, text content shows its text and anything else
                        // leaves the preview as "".
                        default:
                            //获取内容
                            content = conversation.getLatestMessage().getContent() instanceof TextContent
                                    ? ((TextContent) conversation.getLatestMessage().getContent()).getText() : "";
                            message = content;
                    }
                    // The time label uses the SDK message's creation time, not the stored
                    // LastMsgTime.
                    TimeFormat timeFormat=new TimeFormat(mContext,conversation.getLatestMessage().getCreateTime());
                    holder.setText(R.id.mContent, message);
                    holder.setText(R.id.mMsgTime,timeFormat.getTime());
                }else {
                     try {
                         // Without a latest message the preview is blanked and the time falls back
                         // to the stored LastMsgTime; a null or zero time blanks both labels.
                         if (conv.getLastMsgTime()==null || conv.getLastMsgTime().getTime()==0){
                             holder.setText(R.id.mContent, " ");
                             holder.setText(R.id.mMsgTime, " ");
                         }else {
                             TimeFormat timeFormat=new TimeFormat(mContext,conv.getLastMsgTime().getTime());
                             holder.setText(R.id.mContent, " ");
                             holder.setText(R.id.mMsgTime,timeFormat.getTime());

                         }
                     }catch (NullPointerException e){

                         holder.setText(R.id.mContent, " ");
                         holder.setText(R.id.mMsgTime, " ");

                     }
                }

                //点击跳转
                holder.setOnClickListener(R.id.mChatItem, view -> {
                    // Resets the unread count on the decoded Conversation, then opens the chat
                    // with the target user name and app key as extras.
                    conversation.setUnReadMessageCnt(0);
                    Intent intent = new Intent(mContext, ChatroomActivity.class);
                    intent.putExtra("from_username", conv.getTargetId());
                    intent.putExtra("from_appkey", userInfo.getAppKey());
                    mContext.startActivity(intent);
                });

                holder.setOnClickListener(R.id.mDel,view->{
                    // Deletion runs in order: the DAO row keyed by the target id, the SDK
                    // conversation, then the in-memory row; if a reload has already replaced the
                    // list, indexOf gives -1 and no adapter notification is sent.
                    MyApplication.getApp().getDaoSession().getChatListConvDao().deleteByKey(conv.getTargetId());
                    JMessageClient.deleteSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                    int pos = mDatas.indexOf(conv);
                    if (pos < 0) return;
                    mDatas.remove(pos);
                    // notifyItemRemoved updates only this row, unlike the full refresh used in the
                    // other methods.
                    mConvListView.getAdapter().notifyItemRemoved(pos);
                });
            }

        });
    }
}

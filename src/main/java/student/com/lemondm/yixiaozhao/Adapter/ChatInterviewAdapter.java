/*
 * Shows one chat conversation as a list, with plain text bubbles and cards built from custom
 * messages whose JSON "status" picks the card: resume request and reply, interview invite and
 * reply, offer, talent pool notice and job greeting. The constructor loads the newest page of
 * messages, and dropDownToRefresh puts older pages at the top. getItemViewType turns each message
 * into a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * the row to one init method per card. When a card's buttons are used, the code writes an isAgree
 * extra on the message, sends a reply through sendIsAgree or sendIsAgreeInterview, and on success
 * appends the reply and asks the activity to scroll. The rows share some state: mOffset sets where
 * setMsgTime puts timestamps, firstTime rate-limits clicks in checkDouble, and the activity must
 * set interviewId, the resume fields and studentPhone before the reply and network calls read
 * them.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import company.com.lemondm.emoji.widget.EmojiTextview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.OfferInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity;
import student.com.lemondm.yixiaozhao.Bean.ChatHelloBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Receiver.MyJMRtcListener;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.TimeFormat;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Acts as the click listener for every row root it creates, and passes the row's position tag on
 * to mItemClickListener.
 */
public class ChatInterviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Page size used when messages are read from the conversation. setMsgTime also uses it to find
     * where each loaded page starts.
     */
    public static final int PAGE_MESSAGE_COUNT = 18;
    private ChatroomActivity mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Only null-checked by haveHeaderView and haveFooterView. getItemCount counts messages only,
     * so these views never add a position.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * Kept from the first onAttachedToRecyclerView call so that ifGridLayoutManager can reach the
     * layout manager.
     */
    private RecyclerView mRecyclerView;
    /**
     * True while an older page may still exist. The constructor sets it when the conversation
     * holds more than one page, and dropDownToRefresh clears it only when a load returns no
     * messages.
     */
    private boolean mHasLastPage = false;
    /**
     * Oldest message at index 0 and newest at the end; adapter positions index straight into this
     * list.
     */
    private List<Message> mMsgList = new ArrayList<Message>();
    private Conversation mConv;
    /**
     * Size of the page loaded last, starting at a full page. setMsgTime reads it to place the
     * timestamp boundaries after a partial older page was put on top.
     */
    private int mOffset = PAGE_MESSAGE_COUNT;
    /**
     * Moved forward by one for each appended message and by mOffset in refreshStartPosition.
     */
    private int mStart;
    /**
     * View type codes from getItemViewType. Only text and the custom cards (13 and up) get a
     * layout in onCreateViewHolder; image, voice, file, location, video and notification types
     * fall to an empty View.
     */
    private final int TYPE_SEND_TXT = 0;
    private final int TYPE_RECEIVE_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_FILE = 4;
    private final int TYPE_RECEIVE_FILE = 5;
    private final int TYPE_SEND_VOICE = 6;
    private final int TYPE_RECEIVER_VOICE = 7;
    private final int TYPE_SEND_LOCATION = 8;
    private final int TYPE_RECEIVER_LOCATION = 9;
    private final int TYPE_GROUP_CHANGE = 10;
    private final int TYPE_SEND_VIDEO = 11;
    private final int TYPE_RECEIVE_VIDEO = 12;
    private final int TYPE_CUSTOM_TXT = 13;
    private final int TYPE_CUSTOM_REQUEST_SEND_NOTES = 15;
    private final int TYPE_CUSTOM_RECEIVE_NOTES = 16;
    private final int TYPE_CUSTOM_SEND_INTERVIEW = 17;
    private final int TYPE_CUSTOM_RECEIVE_INTERVIEW = 18;
    private final int TYPE_CUSTOM_SEND_OFFER = 19;
    private final int TYPE_CUSTOM_SEND_HELLO = 66;
    private final int TYPE_CUSTOM_ADD_CONSIDER = 77;//已加入人才库

    private int selectedIndex = 0;
    /**
     * Time in milliseconds of the last click checkDouble let through; starting at 0 lets the first
     * click pass.
     */
    private long firstTime = 0;
    /**
     * Read by agreeInterview and changeResumeId as the interviewId request field, so it must be
     * set before an interview is accepted.
     */
    private String interviewId;//当前面试邀请
    private String resumeUrl;//简历地址
    private String resumeName;//简历名字
    private String resumeId;//简历id
    /**
     * Copied into the "phone" extra of every interview reply built by sendIsAgreeInterview.
     */
    private String studentPhone;//学生电话

    public void setStudentPhone(String studentPhone) {

        this.studentPhone = studentPhone;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }

    /**
     * Any Context that is not a ChatroomActivity fails the cast below, because the adapter later
     * calls scrollToBottom on it.
     */
    public ChatInterviewAdapter(Context context, Conversation conv) {

        this.mContext = (ChatroomActivity) context;
        this.mConv = conv;
        if (mConv != null) {
            // getMessagesFromNewest(0, 18) gives up to 18 messages, newest first; they are
            // reversed so the newest sits at the bottom.
            mMsgList = mConv.getMessagesFromNewest(0, PAGE_MESSAGE_COUNT);
            // mStart begins at one full page, matching mOffset.
            mStart = mOffset;
            reverse(mMsgList);
            // For example, with 30 messages in the conversation only the newest 18 are shown, and
            // 30 > 18 marks that an older page exists.
            if (mConv.getAllMessage().size() > PAGE_MESSAGE_COUNT) {
                mHasLastPage = true;
            }
        }
    }

    /**
     * Only resumeId is read in the shown code, by changeResumeId.
     */
    public void setResume(String recumeUrl, String resumeName, String resumeId) {
        this.resumeUrl = recumeUrl;
        this.resumeName = resumeName;
        this.resumeId = resumeId;
    }

    private void reverse(List<Message> msgList) {
        // Skipping an empty list leaves it unchanged, as reversing it would anyway.
        if (msgList.size() > 0) {
            Collections.reverse(msgList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        View view = null;
        RecyclerView.ViewHolder holder = null;

        // Each card type has its own layout and holder class, and onBindViewHolder casts the
        // holder back using the same view type.
        switch (viewType) {
            case TYPE_RECEIVE_TXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_receive_text, parent, false);
                holder = new ReceiveHolder(view);
                break;
            case TYPE_SEND_TXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send_text, parent, false);
                holder = new SendViewHolder(view);
                break;
            case TYPE_CUSTOM_REQUEST_SEND_NOTES://触发简历发送的请求
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatinterview_notes_request, parent, false);
                holder = new RequestSendNotes(view);
                break;
            case TYPE_CUSTOM_RECEIVE_NOTES://已发送简历
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatinterview_send_notes, parent, false);
                holder = new ReceiveNotes(view);
                break;
            case TYPE_CUSTOM_SEND_INTERVIEW://面试邀请
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatinterview_interview_request, parent, false);
                holder = new InterviewInvite(view);
                break;
            case TYPE_CUSTOM_RECEIVE_INTERVIEW://面试同意或拒绝
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatinterview_interview_agree, parent, false);
                holder = new InterviewAgree(view);
                break;
            case TYPE_CUSTOM_SEND_OFFER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatinterview_offer_request, parent, false);
                holder = new SendOffer(view);
                break;
            case TYPE_CUSTOM_ADD_CONSIDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_consider, parent, false);
                holder = new consider(view);
                break;
            case TYPE_CUSTOM_SEND_HELLO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatinterview_send_hello, parent, false);
                holder = new positionInfo(view);
                break;
            // Fallback for view types with no layout, including -1 for unparsable or unknown
            // custom messages; onBindViewHolder has no case for them, so the row stays blank.
            default:
                view = new View(parent.getContext());
                holder = new RecyclerView.ViewHolder(view) {
                };
                break;
        }
        // onClick unboxes the position tag, so it depends on the init method that bound the row
        // having called setTag on this view.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position stored by the row's init method.
        if (mItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Binding a row also resets the conversation's unread count and marks a received message
        // read with the SDK; the result of marking it read is not checked.
        Message msg = mMsgList.get(position);
        mConv.resetUnreadCount();
        if (msg.getDirect() == MessageDirect.receive) {
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });
        }

        // The same code that chose the holder in onCreateViewHolder chooses the init method here,
        // which keeps each holder cast in the init methods valid.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_RECEIVE_TXT:
                initReceiveData(holder, position);
                break;
            case TYPE_SEND_TXT:
                initSendData(holder, position);
                break;
            case TYPE_CUSTOM_REQUEST_SEND_NOTES:
                initRequestSendNotes(holder, position);
                break;
            case TYPE_CUSTOM_RECEIVE_NOTES:
                initReceiveNotes(holder, position);
                break;
            case TYPE_CUSTOM_SEND_INTERVIEW:
                initInterviewInvite(holder, position);
                break;
            case TYPE_CUSTOM_RECEIVE_INTERVIEW:
                initInterviewAgree(holder, position);
                break;
            case TYPE_CUSTOM_SEND_OFFER:
                initOffer(holder, position);
                break;
            case TYPE_CUSTOM_ADD_CONSIDER:
                initConsider(holder, position);
                break;
            case TYPE_CUSTOM_SEND_HELLO:
                initPOsitionInfo(holder, position);
                break;
        }

    }

    /**
     * The listener receives the position stored in the clicked row's tag.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Loads the next older page, counted from the newest message and starting at the current list
     * size. Each message goes in at index 0 in turn, so the newest-first batch ends up
     * oldest-first above the rows already shown. For example, with 18 rows and 10 older messages,
     * the call asks from offset 18, inserts 10 rows, sets mOffset to 10 and keeps mHasLastPage
     * true. Only a later empty result sets mOffset to 0 and clears the flag.
     */
    public void dropDownToRefresh() {
        if (mConv != null) {
            List<Message> dropMessageList = mConv.getMessagesFromNewest(mMsgList.size(), PAGE_MESSAGE_COUNT);
            if (dropMessageList != null) {
                for (Message msg : dropMessageList) {
                    mMsgList.add(0, msg);
                }
                if (dropMessageList.size() > 0) {
                    mOffset = dropMessageList.size();
                    mHasLastPage = true;
                } else {
                    mOffset = 0;
                    mHasLastPage = false;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Read by the caller to decide whether another pull-down load is worth doing.
     */
    public boolean isHasLastPage() {
        return mHasLastPage;
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }

    /**
     * Picks a view type from the SDK content type and direction. A file counts as video when its
     * "video" string extra is non-empty. For custom messages the "status" string in the content
     * JSON picks a card: 101 request, 1011 resume reply, 102 invite, 1021 invite reply, 103 offer,
     * 104 talent pool, 601 greeting. Anything else, including JSON that does not parse, returns
     * -1.
     */
    @Override
    public int getItemViewType(int position) {

        Message msg = mMsgList.get(position);
        ContentType type = msg.getContentType();

        switch (type) {
            case text:
                return msg.getDirect() == MessageDirect.send ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
            case image:
                return msg.getDirect() == MessageDirect.send ? TYPE_SEND_IMAGE : TYPE_RECEIVER_IMAGE;
            case voice:
                return msg.getDirect() == MessageDirect.send ? TYPE_SEND_VOICE : TYPE_RECEIVER_VOICE;
            case location:
                return msg.getDirect() == MessageDirect.send ? TYPE_SEND_LOCATION : TYPE_RECEIVER_LOCATION;
            case file: {
                // Video and plain file messages share the file content type and differ only by
                // this extra.
                if (!TextUtils.isEmpty(msg.getContent().getStringExtra("video"))) {
                    return msg.getDirect() == MessageDirect.send ? TYPE_SEND_VIDEO : TYPE_RECEIVE_VIDEO;
                } else {
                    return msg.getDirect() == MessageDirect.send ? TYPE_SEND_FILE : TYPE_RECEIVE_FILE;
                }
            }
            case eventNotification:
            case prompt:
                return TYPE_GROUP_CHANGE;
            case custom:
                // The serialized content carries the custom fields, such as status, belong and
                // isAgree, at the top level; extras written later sit in a nested "extras" object.
                String json = msg.getContent().toJson();
                MyLogUtils.e("adapter====", "消息内容" + json);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    String jMessageType = jsonObject.optString("status");
                    switch (jMessageType) {
                        case "101":
                            return TYPE_CUSTOM_REQUEST_SEND_NOTES;
                        case "1011":
                            return TYPE_CUSTOM_RECEIVE_NOTES;
                        case "102":
                            return TYPE_CUSTOM_SEND_INTERVIEW;
                        case "1021":
                            return TYPE_CUSTOM_RECEIVE_INTERVIEW;
                        case "103":
                            return TYPE_CUSTOM_SEND_OFFER;
                        case "104":
                            return TYPE_CUSTOM_ADD_CONSIDER;
                        case "601":
                            return TYPE_CUSTOM_SEND_HELLO;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
        return -1;
    }

    /**
     * The condition reduces to a null check, so only the first RecyclerView this adapter is
     * attached to is kept.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Runs after mRecyclerView is set, so that a GridLayoutManager on the list gets the
            // span rules.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Allows one header only; a second call throws IllegalStateException.
     */
    public void addHeaderView(View header) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The MATCH_PARENT width keeps the header from shrinking to its content.
            header.setLayoutParams(params);
            VIEW_HEADER = header;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }

    /**
     * Allows one footer only; a second call throws IllegalStateException.
     */
    public void addFooterView(View footer) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(params);
            VIEW_FOOTER = footer;
            ifGridLayoutManager();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Does nothing before the adapter is attached or when the layout manager is not a grid.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            // With a span count of 3, for example, a header at position 0 takes all 3 spans and
            // every other row takes 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isHeaderView(position) || isFooterView(position)) ?
                            gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        // Compares against the last message position, because getItemCount counts messages only.
        return haveFooterView() && position == getItemCount() - 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Views for a text message this user sent. mReceipt shows whether the other side has read it.
     */
    public class SendViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mUserImg;
        private final TextView mType;
        private final TextView mUserName;
        private final EmojiTextview mContent;
        private final TextView mReceipt;
        private final TextView mMsgTime;

        public SendViewHolder(View itemView) {
            super(itemView);
            mUserImg = itemView.findViewById(R.id.mUserImg);
            mType = itemView.findViewById(R.id.mType);
            mUserName = itemView.findViewById(R.id.mUserName);
            mContent = itemView.findViewById(R.id.mContent);
            mReceipt = itemView.findViewById(R.id.mReceipt);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }
    }

    /**
     * Views for a received text message. The name view is filled but hidden during binding.
     */
    public static class ReceiveHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mUserImg;
        private final TextView mType;
        private final TextView mUserName;
        private final EmojiTextview mContent;
        private final TextView mReceipt;
        private final TextView mMsgTime;

        public ReceiveHolder(View itemView) {
            super(itemView);
            mUserImg = itemView.findViewById(R.id.mUserImg);
            mType = itemView.findViewById(R.id.mType);
            mUserName = itemView.findViewById(R.id.mUserName);
            mContent = itemView.findViewById(R.id.mContent);
            mReceipt = itemView.findViewById(R.id.mReceipt);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }


    }

    //设置选中的位置
    public void setSelectedIndex(int index) {
        // Redraws every row; no bind method in this adapter reads selectedIndex.
        selectedIndex = index;
        notifyDataSetChanged();
    }


    //自定义设置adapter刷新的方法
    public void addMsgToList(Message msg) {
        mMsgList.add(msg);
        incrementStartPosition();

        notifyDataSetChanged();
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * Moves mStart forward by the size of the page loaded last.
     */
    public void refreshStartPosition() {
        mStart = mStart + mOffset;
    }

    /**
     * Gives the newest shown message, or null when the list is empty.
     */
    public Message getLastMsg() {
        if (mMsgList.size() > 0) {
            return mMsgList.get(mMsgList.size() - 1);
        } else {
            return null;
        }

    }

    /**
     * Sets the unreceipted count on each message with this server id, then redraws everything. A
     * sent text shows "已读" once its count reaches 0.
     */
    public void setUpdateReceiptCount(long messageServerId, int receiptCnt) {
        for (Message msg : mMsgList) {
            if (msg.getServerMessageId() == messageServerId) {
                msg.setUnreceiptCnt(receiptCnt);
            }
        }
        notifyDataSetChanged();
    }

    private void incrementStartPosition() {
        mStart = mStart + 1;
    }

    /**
     * Appends in the order given, so the caller must pass the messages oldest first. Unlike
     * addMsgToList it leaves mStart alone.
     */
    public void addMsgListToList(List<Message> messageList) {
        mMsgList.addAll(messageList);
        notifyDataSetChanged();
    }

    private void initReceiveData(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because only text messages with receive direction get TYPE_RECEIVE_TXT.
        ReceiveHolder myHolder = (ReceiveHolder) holder;

        myHolder.itemView.setTag(position);
        setMsgTime(myHolder.mMsgTime, position, mMsgList.get(position));
        // The text view type guarantees the content is a TextContent.
        final TextContent textContent = (TextContent) mMsgList.get(position).getContent();
        myHolder.mContent.setText(textContent.getText());
        UserInfo fromUser = mMsgList.get(position).getFromUser();
        // An avatar that starts with "http" is loaded as a URL. Otherwise the SDK returns the
        // bitmap later through a callback, which fills this holder's image view.
        if (fromUser.getAvatar() != null && fromUser.getAvatar().startsWith("http")) {
            ImageLoad.loadHeadImageHrErr(fromUser.getAvatar(), myHolder.mUserImg);
        } else {
            fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    ImageLoad.loadBitmapHeadImageHrErr(bitmap, myHolder.mUserImg);
                }
            });
        }
        myHolder.mUserName.setText(fromUser.getNickname());
        myHolder.mUserName.setVisibility(View.GONE);
        // A long press copies the message text and shows a toast.
        myHolder.mContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                copyText(textContent.getText());
                return true;
            }
        });
        //判断消息发送对方是否收到
        UserInfo targetInfo = (UserInfo) mMsgList.get(position).getTargetInfo();

        // Treats the target as a single-chat UserInfo. The "已读" text is set only when the target
        // user is not the logged-in user.
        if (!targetInfo.getUserName().equals(JMessageClient.getMyInfo().getUserName()))
            myHolder.mReceipt.setText("已读");

    }

    /**
     * Puts plain text on the system clipboard under a fixed label, then confirms with a toast.
     */
    private void copyText(String msg) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", msg);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    private void initSendData(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because only text messages with send direction get TYPE_SEND_TXT.
        SendViewHolder myHolder = (SendViewHolder) holder;
        myHolder.itemView.setTag(position);
        setMsgTime(myHolder.mMsgTime, position, mMsgList.get(position));
        final TextContent textContent = (TextContent) mMsgList.get(position).getContent();
        myHolder.mContent.setText(textContent.getText());
        final UserInfo fromUser = mMsgList.get(position).getFromUser();
        if (fromUser.getAvatar() != null && fromUser.getAvatar().startsWith("http")) {
            // The same split as for received text, but with a different placeholder for a failed
            // load.
            ImageLoad.loadHeadImageBoyErr(fromUser.getAvatar(), myHolder.mUserImg);
        } else {
            fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    ImageLoad.loadBitmapHeadImageBoyErr(bitmap, myHolder.mUserImg);
                }
            });
        }
        myHolder.mUserName.setText(fromUser.getNickname());
        myHolder.mUserName.setVisibility(View.GONE);
        // Clears margins the layout may have set on the bubble.
        setParams(myHolder.mContent);
        UserInfo targetInfo = (UserInfo) mMsgList.get(position).getTargetInfo();

        // The receipt is made visible only when the target is another user.
        if (!targetInfo.getUserName().equals(JMessageClient.getMyInfo().getUserName()))
            myHolder.mReceipt.setVisibility(View.VISIBLE);
        // An unreceipted count of 0 means the receiver has read the message, so "已读" shows; any
        // other count shows "送达". setUpdateReceiptCount changes this count.
        if (mMsgList.get(position).getUnreceiptCnt() == 0)
            myHolder.mReceipt.setText("已读");
        else
            myHolder.mReceipt.setText("送达");
        myHolder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(textContent.getText());
                return true;
            }
        });
    }


    /**
     * Replaces the view's layout params with wrap-content size and zero margins. The params type
     * expects a LinearLayout parent.
     */
    private void setParams(View view) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
    }

    //101请求面试官发送简历 1011回复
    //102面试官发送面试邀请 1021回复
    //103面试官发送offer
    //104面试官发送加入人才库
    private class RequestSendNotes extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final LinearLayout mIsSend;
        private final TextView mContent;
        private final TextView mRefuse;
        private final ImageView mOfferImg;
        private final TextView mAgree;
        private final TextView mMsgTime;

        public RequestSendNotes(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            mIsSend = itemView.findViewById(R.id.mIsSend);
            mContent = itemView.findViewById(R.id.mContent);
            mRefuse = itemView.findViewById(R.id.mRefuse);
            mOfferImg = itemView.findViewById(R.id.mOfferImg);
            mAgree = itemView.findViewById(R.id.mAgree);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }

    }

    /**
     * A resume request card. On a sent request the buttons are hidden and the title says the
     * attachment resume was delivered. On a received request the card reads the isAgree extra to
     * draw its state and, while pending, wires refuse and agree.
     */
    private void initRequestSendNotes(RecyclerView.ViewHolder holder, final int position) {

        RequestSendNotes myHolder = (RequestSendNotes) holder;
        myHolder.itemView.setTag(position);
        setMsgTime(myHolder.mMsgTime, position, mMsgList.get(position));
        if (mMsgList.get(position).getDirect() == MessageDirect.send) {
            myHolder.mIsSend.setVisibility(View.GONE);
            myHolder.mTitle.setText("启禀小主，您的附件简历已送达");
        } else {
            myHolder.mIsSend.setVisibility(View.VISIBLE);

            myHolder.mTitle.setText("对方向你发起查看简历请求");
            myHolder.mContent.setText("对方向你发起查看简历请求，是否同意？");
            String msg = mMsgList.get(position).getContent().toJson();
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // isAgree is read from the message extras that updateMessageExtra writes on click,
                // not from the custom body; a missing key leaves "" and the card shows as pending.
                JSONObject extras = jsonObject.optJSONObject("extras");
                //是否同意
                String isAgree = "";
                if (extras.has("isAgree")) {
                    isAgree = extras.optString("isAgree");
                }

                // 10101 means agreed and 10102 means refused; both grey out the card. Any other
                // value, including 10100, shows the card as pending with the buttons active. A
                // recycled row loses the listeners of the card it showed before.
                myHolder.mRefuse.setOnClickListener(null);
                myHolder.mAgree.setOnClickListener(null);
                switch (isAgree) {
                    case "10101":
                        myHolder.mOfferImg.setImageResource(R.drawable.notes_default);
                        myHolder.mContent.setTextColor(mContext.getResources().getColor(R.color.color_dc));
                        myHolder.mAgree.setTextColor(mContext.getResources().getColor(R.color.color_dc));
                        break;
                    case "10102":
                        myHolder.mOfferImg.setImageResource(R.drawable.notes_default);
                        myHolder.mContent.setTextColor(mContext.getResources().getColor(R.color.color_dc));
                        myHolder.mAgree.setTextColor(mContext.getResources().getColor(R.color.color_dc));
                        break;
                    case "10100":
                    default:
                        myHolder.mOfferImg.setImageResource(R.drawable.yxz_radius_theme_color_8dp);
                        myHolder.mContent.setTextColor(mContext.getResources().getColor(R.color.grey_color666));
                        myHolder.mAgree.setTextColor(Color.parseColor("#E6A800"));
                        myHolder.mRefuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // checkDouble lets through at most one click every two seconds
                                // across all cards. The extra is written before the buttons are
                                // disabled and the reply is sent, and "belong" is passed back from
                                // the request unchanged.
                                if (checkDouble()) {
                                    mConv.updateMessageExtra(mMsgList.get(position), "isAgree", "10102");
                                    myHolder.mRefuse.setClickable(false);
                                    myHolder.mAgree.setClickable(false);
                                    sendIsAgree(false, jsonObject.optString("belong"));
                                }
                            }
                        });
                        myHolder.mAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Agreeing needs an uploaded attachment resume. Without one the
                                // user is sent to ResumeActivity and the extra is left as it was.
                                if (checkDouble())
                                    if (MyApplication.isAppendixIshave()) {
                                        // updateMessageExtra does not redraw the card. The greyed
                                        // look appears on the next bind, which happens for example
                                        // when the reply succeeds and addMsgToList calls
                                        // notifyDataSetChanged.
                                        mConv.updateMessageExtra(mMsgList.get(position), "isAgree", "10101");
                                        myHolder.mRefuse.setClickable(false);
                                        myHolder.mAgree.setClickable(false);
                                        sendIsAgree(true, jsonObject.optString("belong"));
                                    } else {
                                        Toast.makeText(mContext, "您还未上传附件简历，请先上传附件简历", Toast.LENGTH_SHORT).show();
                                        mContext.startActivity(new Intent(mContext, ResumeActivity.class));
                                    }

                            }
                        });
                        break;
                }
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends resumeId and interviewId to the addResume endpoint and logs the result. Failures and
     * network errors are dropped without any feedback.
     */
    private void changeResumeId() {
        Map<String, Object> map = new HashMap<>();
        map.put("resumeId", resumeId);
        MyLogUtils.e("resume===", resumeId);
        map.put("interviewId", interviewId);
        NetApi.addResume(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                MyLogUtils.e("addResumeID=====", result);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    //回复是否同意
    private void sendIsAgree(boolean isAgree, String belong) {
        Map<String, String> extra = new HashMap<>();
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        options.setRetainOffline(true);
        options.setNotificationTitle("易校招");
        if (isAgree) {
            options.setNotificationText(JMessageClient.getMyInfo().getNickname() + ":同意了你的发送简历请求");
            extra.put("isAgree", "10101");
        } else {
            extra.put("isAgree", "10102");
            options.setNotificationText(JMessageClient.getMyInfo().getNickname() + ":拒绝了你的发送简历请求");
        }

        // The title and resume id come from MyApplication, not from the fields set by setResume.
        extra.put("title", MyApplication.getResumeName());
        extra.put("context", "对方向你发起查看简历请求，是否同意");
        extra.put("status", "1011");
        extra.put("belong", belong);
        extra.put("resumeId", MyApplication.getResumeId());

        // The agree path only gets here with an attachment, so the "空空如也" placeholder appears when
        // a user without an attachment refuses.
        if (MyApplication.isAppendixIshave())
            extra.put("resumeurl", MyApplication.getResumeUrl());
        else
            extra.put("resumeurl", "空空如也");
        // The extra map becomes the custom body, which is why initReceiveNotes reads belong and
        // isAgree at the top level.
        final Message msg = mConv.createSendCustomMessage(extra);
        options.setCustomNotificationEnabled(true);
        options.setShowNotification(true);
        JMessageClient.sendMessage(msg, options);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                MyLogUtils.e("adapter", "消息发送结果" + s + "消息发送回执码" + i);
                if (i == 0) {
                    addMsgToList(msg);
                    mContext.scrollToBottom();
                }
            }
        });
    }

    /**
     * Views for the card that answers a resume request; the detail block isGone is always hidden.
     */
    private class ReceiveNotes extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final LinearLayout isGone;
        private final TextView mContent;
        private final TextView mPreview;
        private final TextView mMsgTime;

        public ReceiveNotes(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            isGone = itemView.findViewById(R.id.isGone);
            mContent = itemView.findViewById(R.id.mContent);
            mPreview = itemView.findViewById(R.id.mPreview);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }

    }

    /**
     * Chooses the title from belong and isAgree. With belong "0", 10101 means the resume was added
     * to the talent pool, and any other value means it is still being processed. With belong "1"
     * the title says this user accepted or refused the request. Any other belong leaves the title
     * as it was, and a parse error is ignored.
     */
    private void initReceiveNotes(RecyclerView.ViewHolder holder, int position) {

        ReceiveNotes myHolder = (ReceiveNotes) holder;
        myHolder.itemView.setTag(position);
        Message msg = mMsgList.get(position);
        setMsgTime(myHolder.mMsgTime, position, msg);
        myHolder.isGone.setVisibility(View.GONE);
        String content = msg.getContent().toJson();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String belong = jsonObject.optString("belong");
            String isAgree = jsonObject.optString("isAgree");
            switch (belong) {
                case "0":
                    // isAgree is compared as a string, so a missing field ("") counts as not
                    // agreed.
                    if (isAgree.equals("10101"))
                        myHolder.mTitle.setText("启禀小主，您的简历已被加入人才库");
                    else
                        myHolder.mTitle.setText("启禀小主，您的简历正在紧急处理中");
                    break;
                case "1":
                    if (isAgree.equals("10101"))
                        myHolder.mTitle.setText("你接受了对方的查看简历请求");
                    else
                        myHolder.mTitle.setText("你拒绝了对方的查看简历请求");
                    break;
            }

        } catch (JSONException e) {

        }

    }

    /**
     * Views for an interview invitation: mode, time and the refuse and agree buttons.
     */
    private class InterviewInvite extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final LinearLayout isGone;
        private final TextView mContent;
        private final TextView mInterviewTime;
        private final TextView mInterVIewMode;
        private final TextView mRefuse;
        private final TextView mAgree;
        private final ImageView mOfferImg;
        private final TextView mMsgTime;

        public InterviewInvite(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            isGone = itemView.findViewById(R.id.isGone);
            mContent = itemView.findViewById(R.id.mContent);
            mInterviewTime = itemView.findViewById(R.id.mInterviewTime);
            mInterVIewMode = itemView.findViewById(R.id.mInterVIewMode);
            mRefuse = itemView.findViewById(R.id.mRefuse);
            mAgree = itemView.findViewById(R.id.mAgree);
            mOfferImg = itemView.findViewById(R.id.mOfferImg);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }

    }

    /**
     * A sent invite shows only a title with the details hidden. A received one shows the mode ("1"
     * is phone, anything else including a missing field is video) and the date string as it came,
     * then draws its state from the isAgree extra.
     */
    private void initInterviewInvite(RecyclerView.ViewHolder holder, int position) {

        InterviewInvite myHolder = (InterviewInvite) holder;
        myHolder.itemView.setTag(position);
        Message msg = mMsgList.get(position);
        setMsgTime(myHolder.mMsgTime, position, msg);
        if (msg.getDirect() == MessageDirect.send) {
            myHolder.isGone.setVisibility(View.GONE);

            myHolder.mTitle.setText("你已发起面试邀请");
        } else {
            myHolder.mTitle.setText("对方向你发起面试邀请");
            String content = msg.getContent().toJson();
            try {
                JSONObject jsonObject = new JSONObject(content);
                // optString gives "" for a missing mode, so such an invite shows as a video
                // interview.
                String mode = jsonObject.optString("mode");
                if (mode.equals("1"))
                    myHolder.mInterVIewMode.setText("电话面试");
                else
                    myHolder.mInterVIewMode.setText("视频通话");
                String mDate = jsonObject.optString("date");
                myHolder.mInterviewTime.setText(mDate);
                JSONObject extras = jsonObject.optJSONObject("extras");
                String isAgree = "";
                if (extras.has("isAgree")) {
                    isAgree = extras.optString("isAgree");
                }
                // Only 10200 wires the buttons and shows the card as pending. 10201 and 10202 grey
                // the card. Any other value, including a missing key, leaves the buttons unwired
                // and the card not greyed. A recycled row loses the listeners it had before.
                myHolder.mRefuse.setOnClickListener(null);
                myHolder.mAgree.setOnClickListener(null);
                switch (isAgree) {
                    case "10200":
                        myHolder.mOfferImg.setImageResource(R.drawable.yxz_radius_theme_color_8dp);
                        myHolder.mContent.setTextColor(mContext.getResources().getColor(R.color.grey_color666));
                        myHolder.mAgree.setTextColor(Color.parseColor("#E6A800"));
                        myHolder.mRefuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the resume card, the extra is written before checkDouble,
                                // so a quick second click still marks the invite refused but sends
                                // no second reply.
                                mConv.updateMessageExtra(mMsgList.get(position), "isAgree", "10202");
                                if (checkDouble())
                                    sendIsAgreeInterview(false, mode, mDate);
                            }
                        });
                        myHolder.mAgree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Accepting sends the 10201 reply first. A phone interview then
                                // calls agreeInterview directly, and a video interview first
                                // checks camera and microphone permission.
                                mConv.updateMessageExtra(mMsgList.get(position), "isAgree", "10201");
                                if (checkDouble()) {
                                    sendIsAgreeInterview(true, mode, mDate);
                                    if (mode.equals("1"))
                                        agreeInterview();
                                    else
                                        CheckPermission2Video();
                                }
                            }
                        });
                        break;
                    case "10201":
                    case "10202":
                        myHolder.mAgree.setTextColor(mContext.getResources().getColor(R.color.color_dc));
                        myHolder.mContent.setTextColor(mContext.getResources().getColor(R.color.color_dc));
                        myHolder.mOfferImg.setImageResource(R.drawable.offer_default);
                        break;
                }
            } catch (JSONException e) {

            }

        }
    }

    /**
     * With camera and audio already granted, it accepts on the server and starts the RTC engine
     * with a MyJMRtcListener. Otherwise it asks for both. Only a full grant does the same two
     * steps. A permanent denial opens the app's permission settings, and any other denial shows a
     * toast. In both denial cases agreeInterview is skipped, although the 10201 reply was already
     * sent.
     */
    private void CheckPermission2Video() {
        if (XXPermissions.hasPermission(mContext, "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO")) {
            agreeInterview();
            JMRtcClient.getInstance().initEngine(new MyJMRtcListener(mContext));
        } else {

            XXPermissions.with(mContext)
                    .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                agreeInterview();
                                JMRtcClient.getInstance().initEngine(new MyJMRtcListener(mContext));
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                XXPermissions.startPermissionActivity(mContext);
                            } else {
                                Toast.makeText(mContext, "您未同意获取麦克风与相机权限", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        }
    }

    //面试邀请同意
    private void agreeInterview() {
        Map<String, Object> map = new HashMap<>();
        map.put("interviewId", interviewId);
        NetApi.agreeInterviewInvite(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //发送是否同意面试邀请
    private void sendIsAgreeInterview(boolean isAgree, String mode, String date) {
        Map<String, String> extra = new HashMap<>();
        MessageSendingOptions options = new MessageSendingOptions();
        extra.put("title", "  面试邀请");
        extra.put("context", "面试邀请结果");
        extra.put("status", "1021");
        extra.put("belong", "0");
        extra.put("phone", studentPhone);
        extra.put("mode", mode);
        extra.put("date", date);
        options.setNeedReadReceipt(true);
        options.setRetainOffline(true);
        options.setNotificationTitle("易校招");
        if (isAgree) {
            options.setNotificationText(JMessageClient.getMyInfo().getNickname() + ":同意了您的面试邀请");
            extra.put("isAgree", "10201");
        } else {
            extra.put("isAgree", "10202");
            options.setNotificationText(JMessageClient.getMyInfo().getNickname() + ":拒绝了您的面试邀请");
        }
        options.setCustomNotificationEnabled(true);
        options.setShowNotification(true);
        final Message msg = mConv.createSendCustomMessage(extra);
        JMessageClient.sendMessage(msg, options);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                MyLogUtils.e("adapter", "消息发送结果" + s + "消息发送回执码" + i);
                if (i == 0) {
                    addMsgToList(msg);
                    mContext.scrollToBottom();
                }
            }
        });
    }

    /**
     * Views for the card that answers an interview invite.
     */
    private class InterviewAgree extends RecyclerView.ViewHolder {


        private final TextView mTitle;
        private final LinearLayout isGone;
        private final TextView mContent;
        private final TextView mInterviewTime;
        private final TextView mInterVIewMode;
        private final TextView mCall;
        private final TextView mMsgTime;

        public InterviewAgree(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            isGone = itemView.findViewById(R.id.isGone);
            mContent = itemView.findViewById(R.id.mContent);
            mInterviewTime = itemView.findViewById(R.id.mInterviewTime);
            mInterVIewMode = itemView.findViewById(R.id.mInterVIewMode);
            mCall = itemView.findViewById(R.id.mCall);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }

    }

    /**
     * 10201 titles the card as accepted and fills mode, time and label. Any other value titles it
     * as refused and hides the details. The direction check comes last, so a sent reply hides the
     * details even when accepted.
     */
    private void initInterviewAgree(RecyclerView.ViewHolder holder, int position) {

        InterviewAgree myHolder = (InterviewAgree) holder;
        myHolder.itemView.setTag(position);
        Message msg = mMsgList.get(position);
        setMsgTime(myHolder.mMsgTime, position, msg);
        String content = msg.getContent().toJson();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String isAgree = jsonObject.optString("isAgree");
            String mode = jsonObject.optString("mode");
            String date = jsonObject.optString("date");
            if ("10201".equals(isAgree)) {
                myHolder.mTitle.setText("你已接受面试，请耐心等待");
                myHolder.isGone.setVisibility(View.VISIBLE);
                // Same rule as on the invite card: only "1" means a phone interview.
                if (mode.equals("1")) {
                    myHolder.mInterVIewMode.setText("电话面试");
                } else {
                    myHolder.mInterVIewMode.setText("视频通话");
                }
                myHolder.mInterviewTime.setText(date);
                myHolder.mContent.setText("面试邀请");

            } else {
                myHolder.mTitle.setText("你拒绝了对方的面试邀请");
                myHolder.isGone.setVisibility(View.GONE);
            }
            if (msg.getDirect() == MessageDirect.send) {

                myHolder.isGone.setVisibility(View.GONE);
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Views for an offer card: position, time and a clickable area that opens the offer.
     */
    private class SendOffer extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final LinearLayout isGone;
        private final TextView mPositionTime;
        private final TextView mPosition;
        private final TextView mRefuse;
        private final TextView mAgree;
        private final TextView mMsgTime;
        private final LinearLayout mOfferLin;

        public SendOffer(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            isGone = itemView.findViewById(R.id.isGone);
            mPositionTime = itemView.findViewById(R.id.mPositionTime);
            mPosition = itemView.findViewById(R.id.mPosition);
            mRefuse = itemView.findViewById(R.id.mRefuse);
            mAgree = itemView.findViewById(R.id.mAgree);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
            mOfferLin = itemView.findViewById(R.id.mOfferLin);
        }

    }

    /**
     * A sent offer hides the detail block, and a received one hides the title. The position and
     * time text come from the JSON fields "position" and "time".
     */
    private void initOffer(RecyclerView.ViewHolder holder, int position) {
        SendOffer myHolder = (SendOffer) holder;
        myHolder.itemView.setTag(position);
        Message msg = mMsgList.get(position);
        setMsgTime(myHolder.mMsgTime, position, msg);
        String json = msg.getContent().toJson();
        if (msg.getDirect() == MessageDirect.send) {
            myHolder.isGone.setVisibility(View.GONE);
        } else
            myHolder.mTitle.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String isAgree = jsonObject.optString("isAgree");
            switch (isAgree) {
                case "10300":
                    break;
                case "10301":
                    break;
                case "10302":
                    break;
            }
            // Named position2 so it does not shadow the position parameter.
            String position2 = jsonObject.optString("position");
            myHolder.mPosition.setText(position2);
            String time = jsonObject.optString("time");
            myHolder.mPositionTime.setText(time);
            // Only offers that carry an offerId get a click handler, which opens OfferInfoActivity
            // with type 1, form "chatRoom" and that id.
            if (jsonObject.has("offerId")) {
                myHolder.mOfferLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OfferInfoActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("form", "chatRoom");
                        intent.putExtra("id", jsonObject.optString("offerId"));
                        mContext.startActivity(intent);
                    }
                });
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Views for the talent pool notice, which only shows a timestamp.
     */
    private class consider extends RecyclerView.ViewHolder {
        private final TextView mMsgTime;

        public consider(@NonNull View itemView) {
            super(itemView);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
        }
    }

    /**
     * Sets only the timestamp; this row gets no position tag.
     */
    private void initConsider(RecyclerView.ViewHolder holder, int position) {
        consider myHolder = (consider) holder;
        Message msg = mMsgList.get(position);
        setMsgTime(myHolder.mMsgTime, position, msg);
    }

    /**
     * Lets a click through only when more than 2000 ms have passed since the last one it let
     * through, and a rejected click does not reset the timer. For example, after an accepted click
     * at 10000 ms, a click at 11500 returns false and one at 12001 returns true. firstTime is
     * shared, so the limit covers every card at once.
     */
    private boolean checkDouble() {
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
            MyLogUtils.e("点击=====", "时间++++++" + firstTime);
            return true;
        }
        return false;
    }

    /**
     * Shows the time on the first row of each loaded page, or when more than five minutes passed
     * since the previous message. A gap of exactly 300000 ms hides it. With mOffset at 18 the page
     * starts are 0, 18, 36 and so on. After an older load of 10, they are 0, 10, 28, 46 and so on.
     * position - 1 is safe because position 0 always takes the first branch.
     */
    private void setMsgTime(TextView mMsgTime, int position, Message msg) {
        long time = msg.getCreateTime();

        if (mOffset == PAGE_MESSAGE_COUNT) {
            if (position == 0 || position % PAGE_MESSAGE_COUNT == 0) {
                mMsgTime.setText(new TimeFormat(mContext, time).getDetailTime());
                mMsgTime.setVisibility(View.VISIBLE);
            } else {
                // For example, a message created 6 minutes after the one above is 360000 ms later,
                // which is above 300000, so its time is shown.
                if ((time - mMsgList.get(position - 1).getCreateTime()) > 5 * 60 * 1000) {
                    mMsgTime.setText(new TimeFormat(mContext, time).getDetailTime());
                    mMsgTime.setVisibility(View.VISIBLE);
                } else
                    mMsgTime.setVisibility(View.GONE);
            }
        } else {
            if (position == 0 || position == mOffset || (position - mOffset) % PAGE_MESSAGE_COUNT == 0) {
                mMsgTime.setText(new TimeFormat(mContext, time).getDetailTime());
                mMsgTime.setVisibility(View.VISIBLE);
            } else {
                if ((time - mMsgList.get(position - 1).getCreateTime()) > 5 * 60 * 1000) {
                    mMsgTime.setText(new TimeFormat(mContext, time).getDetailTime());
                    mMsgTime.setVisibility(View.VISIBLE);
                } else
                    mMsgTime.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Views for a job greeting card with job, salary, place, education, company and time.
     */
    private class positionInfo extends RecyclerView.ViewHolder {

        private final TextView mMsgTime;
        private final TextView mJobName;
        private final TextView mSalary;
        private final TextView mProvinceName;
        private final TextView mCityName;
        private final TextView mEducation;
        private final TextView mCompanyName;
        private final TextView mTime;
        private final LinearLayout mPositionInfo;

        public positionInfo(@NonNull View itemView) {
            super(itemView);
            mMsgTime = itemView.findViewById(R.id.mMsgTime);
            mJobName = itemView.findViewById(R.id.mJobName);
            mSalary = itemView.findViewById(R.id.mSalary);
            mProvinceName = itemView.findViewById(R.id.mProvinceName);
            mCityName = itemView.findViewById(R.id.mCityName);
            mEducation = itemView.findViewById(R.id.mEducation);
            mCompanyName = itemView.findViewById(R.id.mCompanyName);
            mTime = itemView.findViewById(R.id.mTime);
            mPositionInfo = itemView.findViewById(R.id.mPositionInfo);
        }
    }

    /**
     * Parses the message content with Gson into ChatHelloBean. An empty city name shows "暂无".
     * mTime always shows this message's full time, while mMsgTime still follows setMsgTime.
     * Tapping the card opens the job detail screen through YxzRoute with the professionsId, and
     * this row gets no position tag.
     */
    private void initPOsitionInfo(RecyclerView.ViewHolder holder, int position) {

        MyLogUtils.e("chatinfoposition====", mMsgList.get(position).getContent().toJson());
        positionInfo myHolder = (positionInfo) holder;
        TimeFormat timeFormat = new TimeFormat(mContext, mMsgList.get(position).getCreateTime());
        setMsgTime(myHolder.mMsgTime, position, mMsgList.get(position));
        ChatHelloBean bean = new Gson().fromJson(mMsgList.get(position).getContent().toJson(), ChatHelloBean.class);
        myHolder.mJobName.setText(bean.getJobName());
        myHolder.mSalary.setText(bean.getJobSalary());
        String cityName = bean.getCityName();
        if (TextUtils.isEmpty(cityName))
            cityName = "暂无";
        myHolder.mCityName.setText(cityName);
        myHolder.mEducation.setText(bean.getEduBackground());
        myHolder.mCompanyName.setText(bean.getCompanyName());
        myHolder.mTime.setText(timeFormat.getDetailTime());
        myHolder.mPositionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("professionsId", bean.getProfessionId());
                YxzRoute.INSTANCE.startActivity(mContext, bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
            }
        });
    }
}

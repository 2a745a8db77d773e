/*
 * Displays the messages of one chat conversation in a RecyclerView, with the oldest at the top.
 * The constructor loads the first page of messages from the Conversation and reverses it, and
 * later messages are appended through addMsgToList or addMsgListToList, each of which redraws the
 * whole list. getItemViewType classifies each message by content type and direction; only sent and
 * received text get a real layout and bound data, while other types render as an empty view.
 * Binding writes the position into the row tag that onClick passes to the OnItemClickListener.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import company.com.lemondm.emoji.widget.EmojiTextview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context mContext;           private Conversation mConv;         private LayoutInflater mInflater;
    private int TYPE_NORMAL=1000;private int TYPE_HEADER=1001;private int TYPE_FOOTER=1002;
    /**
     * mStart begins at the page size and grows by one for each message added singly; mOffset is
     * set to the page size in the constructor.
     */
    private List<Message> mMsgList = new ArrayList<>();      private int mOffset;               private int mStart;
    private View VIEW_HEADER;private View VIEW_FOOTER;private RecyclerView mRecyclerView;
    /**
     * Number of messages fetched when the adapter is built.
     */
    private OnItemClickListener mItemClickListener;                 public static final int PAGE_MESSAGE_COUNT = 18;
    public interface OnItemClickListener{void onItemClick(int position);}

    /**
     * View-type codes returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_SEND_TXT = 0;            private final int TYPE_RECEIVE_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;          private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_FILE = 4;           private final int TYPE_RECEIVE_FILE = 5;
    private final int TYPE_SEND_VOICE = 6;          private final int TYPE_RECEIVER_VOICE = 7;
    private final int TYPE_SEND_LOCATION = 8;       private final int TYPE_RECEIVER_LOCATION = 9;
    private final int TYPE_GROUP_CHANGE = 10;       private final int TYPE_SEND_VIDEO = 11;
    private final int TYPE_RECEIVE_VIDEO = 12;      private final int TYPE_CUSTOM_TXT = 13;
    private int selectedIndex=0;


    public ChatRoomAdapter(Context mContext, Conversation mConv){
        // Loads up to PAGE_MESSAGE_COUNT messages counted from the newest; reversing the
        // newest-first page puts the newest at the bottom. Example: a fetch returning m5, m4, m3
        // is shown as m3, m4, m5.
        this.mContext =mContext;this.mConv=mConv;mMsgList=mConv.getMessagesFromNewest(0,PAGE_MESSAGE_COUNT);
        mStart=mOffset=PAGE_MESSAGE_COUNT;reverse(mMsgList);
    }
    private void reverse(List<Message> list) {
        // An empty page is left unchanged.
        if(list.size()>0){ // 颠倒列表中的所有元素
            Collections.reverse(list);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch(viewType){
            case TYPE_SEND_TXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send_text, parent, false);
                holder = new SendViewHolder(view);
                break;
            case TYPE_RECEIVE_TXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_receive_text, parent, false);
                holder = new ReceiveHolder(view);
                break;
            // Every non-text type gets a bare View with no content, and onBindViewHolder binds
            // nothing for these rows.
            default:
                view = new View(parent.getContext());
                holder = new RecyclerView.ViewHolder(view) {};
                break;
        }
        // Clicks on any row go to onClick, which reads the tag that is set while binding text
        // rows.
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onClick(View view) {
        if (mItemClickListener!=null) mItemClickListener.onItemClick((int)view.getTag());
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the message, so the holder cast in the init methods matches
        // the holder that onCreateViewHolder built for it.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_SEND_TXT:
                initSendData(holder, position);
                break;
            case TYPE_RECEIVE_TXT:
                initReceiveData(holder, position);
                break;
            default:
                break;
        }
    }
    public void setItemClickListener(OnItemClickListener mItemClickListener) {this.mItemClickListener=mItemClickListener;}
    /**
     * Counts messages only; header and footer views do not add to this count.
     */
    @Override public int getItemCount() {return mMsgList.size();}
    @Override
    public int getItemViewType(int position) {
        Message msg = mMsgList.get(position);
        ContentType type = msg.getContentType();
        switch (type) {
            case text:
                // The message direction picks the side: the send direction uses the send layout,
                // and any other direction uses the receive layout.
                if (msg.getDirect() == MessageDirect.send) return TYPE_SEND_TXT;
                else return TYPE_RECEIVE_TXT;
            case image:
                if (msg.getDirect() == MessageDirect.send) return TYPE_SEND_IMAGE;
                else return TYPE_RECEIVER_IMAGE;
            case file:
                // File messages with a non-empty "video" extra count as video; a missing or empty
                // extra makes them plain files.
                String video = msg.getContent().getStringExtra("video");
                if (!TextUtils.isEmpty(video)) {
                    if (msg.getDirect() == MessageDirect.send)return TYPE_SEND_VIDEO;
                    else return TYPE_RECEIVE_VIDEO;
                }else{
                    if (msg.getDirect() == MessageDirect.send)return TYPE_SEND_FILE;
                    else return TYPE_RECEIVE_FILE;
                }
            case voice:
                if (msg.getDirect() == MessageDirect.send) return TYPE_SEND_VOICE;
                else return TYPE_RECEIVER_VOICE;
            case location:
                if (msg.getDirect() == MessageDirect.send) return TYPE_SEND_LOCATION;
                else return TYPE_RECEIVER_LOCATION;
            // Event notifications and prompts share one type, and any content type not listed
            // falls through to TYPE_CUSTOM_TXT.
            case eventNotification:
            case prompt:
                return TYPE_GROUP_CHANGE;
            default:
                return TYPE_CUSTOM_TXT;
        }
    }

    public class SendViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mUserImg;
        private final TextView mType;
        private final TextView mUserName;
        private final EmojiTextview mContent;
        public SendViewHolder(View view) {
            super(view);
            mUserImg = (CircleImageView) view.findViewById(R.id.mUserImg);
            mType = (TextView) view.findViewById(R.id.mType);
            mUserName = (TextView) view.findViewById(R.id.mUserName);
            mContent = (EmojiTextview) view.findViewById(R.id.mContent);
        }
    }

    public static class ReceiveHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mUserImg;
        private final TextView mType;
        private final TextView mUserName;
        private final EmojiTextview mContent;
        public ReceiveHolder(View view) {
            super(view);
            mUserImg = (CircleImageView) view.findViewById(R.id.mUserImg);
            mType = (TextView) view.findViewById(R.id.mType);
            mUserName = (TextView) view.findViewById(R.id.mUserName);
            mContent = (EmojiTextview) view.findViewById(R.id.mContent);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView mRecyclerView) {
        try {
            //父类处理GridLayoutManager情况，给header和footer处理为一个item，占的位置和spanCount()个
            if (this.mRecyclerView==null&&this.mRecyclerView!=mRecyclerView){
                this.mRecyclerView=mRecyclerView;
            }
            ifGridLayoutManager();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only one header may be added, and a second call throws. The view is given full width and its
     * own content height.
     */
    public void addHeaderView(View view){
        if (haveHeaderView()){throw new IllegalStateException("hearview has already exists!");}
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VIEW_HEADER=view;
        ifGridLayoutManager();
        notifyItemInserted(0);
    }
    public void addFooterView(View view){
        if (haveFooterView()){throw new IllegalStateException("footerView has already exists!");}
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VIEW_FOOTER=view;
        ifGridLayoutManager();
        notifyItemInserted(getItemCount()-1);
    }
    private void ifGridLayoutManager() {
        if (mRecyclerView==null){return;}
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take every span of the grid, and all other rows take
                    // one.
                    return (isHeaderView(position)||isFooterView(position))?gridLayoutManager.getSpanCount():1;
                }
            });
        }
    }
    private boolean haveHeaderView() {return VIEW_HEADER!=null;}
    public boolean haveFooterView() {return VIEW_FOOTER!=null;}
    private boolean isHeaderView(int position) {return (haveHeaderView()&&position==0);}
    private boolean isFooterView(int position) {return (haveFooterView()&&position==getItemCount()-1);}
    /**
     * Stores the index and redraws every row.
     */
    public void setSelectedIndex(int index) {selectedIndex = index;notifyDataSetChanged();}
    /**
     * Appends at the bottom and counts the message in mStart: after the constructor mStart is 18,
     * so two messages added here make it 20. The whole list is redrawn instead of a single insert.
     */
    public void addMsgToList(Message msg) {mMsgList.add(msg);incrementStartPosition();notifyDataSetChanged();}
    private void incrementStartPosition() {mStart += 1;}
    /**
     * Appends a batch at the bottom without changing mStart.
     */
    public void addMsgListToList(List<Message> list) {mMsgList.addAll(list);notifyDataSetChanged();}

    private void initReceiveData(RecyclerView.ViewHolder holder, int position) {
        ReceiveHolder myHolder = (ReceiveHolder) holder;
        myHolder.itemView.setTag(position);
        // The cast holds because this runs only for TYPE_RECEIVE_TXT, which getItemViewType
        // returns only for text content.
        TextContent content = (TextContent) mMsgList.get(position).getContent();
        myHolder.mContent.setText(content.getText());
        UserInfo fromUser = mMsgList.get(position).getFromUser();
        // A remote avatar URL goes straight to the image loader; a null or non-http value falls
        // back to the SDK's asynchronous bitmap lookup.
        if (fromUser.getAvatar() != null && fromUser.getAvatar().startsWith("http")) {  // 加载网络头像
            ImageLoad.loadImage(fromUser.getAvatar(), myHolder.mUserImg);
        }else {
            // 使用SDK自带的异步加载头像Bitmap，加载文件头像
            fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    // The status code and message are not checked; whatever bitmap arrives is
                    // handed to the loader for this holder's image view.
                    ImageLoad.loadImage(bitmap, myHolder.mUserImg);
                }
            });
        }
        myHolder.mUserName.setText(fromUser.getNickname());
        // The type label shows only when the message's HR extra is exactly "0", and a missing
        // extra hides it. Both branches set visibility because a recycled holder keeps the
        // previous row's state.
        if ("0".equals(mMsgList.get(position).getContent().getStringExtra("HR"))) {
            myHolder.mType.setVisibility(View.VISIBLE);
        } else {
            myHolder.mType.setVisibility(View.GONE);
        }

    }

    private void initSendData(RecyclerView.ViewHolder holder, int position) {
        SendViewHolder myHolder = (SendViewHolder) holder;
        myHolder.itemView.setTag(position);
        // The cast is valid because only TYPE_SEND_TXT rows reach this method.
        TextContent content = (TextContent) mMsgList.get(position).getContent();
        myHolder.mContent.setText(content.getText());
        UserInfo fromUser = mMsgList.get(position).getFromUser();
        if (fromUser.getAvatar() != null && fromUser.getAvatar().startsWith("http")){    // 加载网络头像
            ImageLoad.loadImage(fromUser.getAvatar(),myHolder.mUserImg);
        }else {
            fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    ImageLoad.loadImage(bitmap, myHolder.mUserImg);
                }
            });
        }
        myHolder.mUserName.setText(fromUser.getNickname());
        // Same HR rule as for received rows: the label is visible only for "0".
        if ("0".equals(mMsgList.get(position).getContent().getStringExtra("HR"))) {
            myHolder.mType.setVisibility(View.VISIBLE);
        } else {
            myHolder.mType.setVisibility(View.GONE);
        }
    }
}

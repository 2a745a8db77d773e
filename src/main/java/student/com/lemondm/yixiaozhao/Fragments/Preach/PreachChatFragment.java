/*
 * Shows the chat for one talk in a mode picked by the mType string given to the constructor. In
 * mode "2" it enters a JMessage chat room and binds a ChatRoomAdapter to the conversation. It then
 * appends live ChatRoomMessageEvent batches and sends filtered text messages. Mode "3" hides the
 * input row and pages stored records from the server through XRefreshView, choosing the student or
 * teacher endpoint by account type; mode "1" only hides the input row. The three constructor
 * values are saved and restored when the fragment is re-created, and onDestroy unregisters the
 * event receiver and leaves the room.
 */
package student.com.lemondm.yixiaozhao.Fragments.Preach;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;

import company.com.lemondm.emoji.widget.EmojiBoard;
import company.com.lemondm.emoji.widget.EmojiEdittext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.ChatRecordAdapter;
import student.com.lemondm.yixiaozhao.Adapter.ChatRoomAdapter;
import student.com.lemondm.yixiaozhao.Bean.ChatRecordBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.EmoticonsKeyboardUtils;
import student.com.lemondm.yixiaozhao.Utils.Filter.SensitiveWordsUtils;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.KeyBoard.KeyboardUtil;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class PreachChatFragment extends BaseFragment implements View.OnClickListener {

    private EmojiEdittext mEmojiEdit;
    private ImageView mEmojiBtn;
    private EmojiBoard mEmojiBoard;
    /**
     * Spacer below the input row whose height follows the soft keyboard, so the input row sits
     * above the keyboard; the listener in initView resizes it.
     */
    private View mHeight;
    private TextView mSend;
    /**
     * Chat-room conversation, null until an entry callback or sendMsg assigns it.
     */
    private Conversation mConv;
    private XScrollView mScroll;
    /**
     * Created only in initChatRoomData; the send-complete callback and room events both append to
     * it.
     */
    private ChatRoomAdapter mChatAdapter;
    private RecyclerView mRecycler;
    private XRefreshView xRefreshview;
    /**
     * 1-based page for the record endpoints: refresh resets it to 1, load-more raises it by one,
     * and a failed request lowers it again.
     */
    private int mPage = 1;
    /**
     * Holds every loaded record page; each successful page rebuilds a ChatRecordAdapter over the
     * whole list.
     */
    private List<ChatRecordBean.ResultBean.RecordsBean> chatRList = new ArrayList<>();
    /**
     * Stays 0 when the constructor receives an empty or null id.
     */
    long chatRoomId;
    private String mType;
    private String teachinId;
    public PreachChatFragment(String chatRoomId,String type,String teachinID){
        // TextUtils.isEmpty is true for null as well as "", so parsing is skipped for both; a
        // non-numeric id makes Long.parseLong throw NumberFormatException.
        if(!TextUtils.isEmpty(chatRoomId))
            this.chatRoomId=Long.parseLong(chatRoomId);
        this.mType=type;
        MyLogUtils.e("chatr=====","mType"+this.mType+"teachinID===="+teachinID);
        this.teachinId=teachinID;

    }

    public PreachChatFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system re-creates fragments through the no-argument constructor, so after
        // re-creation the values written in onSaveInstanceState are the only source of the room
        // id, mode and talk id.
        if (savedInstanceState != null) {
            chatRoomId = savedInstanceState.getLong("chatRoomId");
            mType = savedInstanceState.getString("mType");
            teachinId = savedInstanceState.getString("teachinId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("chatRoomId", chatRoomId);
        outState.putString("mType", mType);
        outState.putString("teachinId", teachinId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_preach_chat, container, false);
        //聊天室
        if (mType.equals("2")) {
            initChatRoom();
        }
        initView(inflate);
        initData();
        return inflate;
    }
    //聊天室
    private void initChatRoom() {
        //进入聊天室
        MyLogUtils.e("chatRoom=====","初始化聊天室");
        // the room's messages from others arrive as ChatRoomMessageEvent
        JMessageClient.registerEventReceiver(this);
        // Code 0 means the room was entered; a null conversation is replaced by a locally created
        // chat-room one, so mConv is set before initChatRoomData reads it.
        ChatRoomManager.enterChatRoom(chatRoomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int i, String s, Conversation conversation) {
                MyLogUtils.e("chatRoom=====",i+"ssss"+s);
                if (i == 0) {
                    MyLogUtils.e("chatRoom=====",""+s);
                    if(conversation==null){
                        mConv = Conversation.createChatRoomConversation(chatRoomId);
                    }else{
                        mConv=conversation;
                    }
                    initChatRoomData();
                } else if (i == 851003) {//state error
                    //退出聊天室
                    ChatRoomManager.leaveChatRoom(chatRoomId, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            MyLogUtils.e("chatRoom=====",s+i);
                            // On the state-error code the room is left first. A successful leave
                            // retries entry once, and a failure of that retry is ignored. The
                            // not-in-room code binds a fresh conversation without entering, and
                            // any other code shows a toast asking the user to log in again.
                            if(i==0){//退出成功 重新进入
                                ChatRoomManager.enterChatRoom(chatRoomId, new RequestCallback<Conversation>() {
                                    @Override
                                    public void gotResult(int i, String s, Conversation conversation) {
                                        if(i==0) {
                                            if (conversation == null) {
                                                mConv = Conversation.createChatRoomConversation(chatRoomId);
                                            } else {
                                                mConv = conversation;
                                            }
                                            initChatRoomData();
                                        }
                                    }
                                });
                            }else if(i==852004){//未在聊天室内
                                mConv = Conversation.createChatRoomConversation(chatRoomId);
                                initChatRoomData();
                            }else{
                                MyLogUtils.e("chatRoom=====",""+s);
                                Toast.makeText(getActivity(),"进入聊天室失败，请退出重新登录"+s,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    MyLogUtils.e("chatRoom=====",""+s);
                }
            }
        });
    }

    //聊天室消息填充
    private void initChatRoomData() {
        // Replaces any earlier adapter, so messages held by a previous ChatRoomAdapter are not
        // carried over; the room-info query result is only logged.
        mChatAdapter = new ChatRoomAdapter(getActivity(), mConv);
        mRecycler.setAdapter(mChatAdapter);
        ChatRoomManager.getChatRoomInfos(Collections.singleton(chatRoomId), new RequestCallback<List<ChatRoomInfo>>() {
            @Override
            public void gotResult(int i, String s, List<ChatRoomInfo> list) {
                MyLogUtils.e("chatRoom=====",s+"当前人数:"+i);
            }
        });
    }

    private void initView(View view) {
        mEmojiEdit = (EmojiEdittext) view.findViewById(R.id.mEmojiEdit);
        mEmojiBtn = (ImageView) view.findViewById(R.id.mEmojiBtn);
        mEmojiBtn.setOnClickListener(this);
        mEmojiBoard = (EmojiBoard) view.findViewById(R.id.mEmojiBoard);
        mHeight = view.findViewById(R.id.mHeight);
        // The edit box starts unfocusable so the keyboard does not open when the page appears; the
        // touch listener in initData makes it focusable on the first touch.
        mEmojiEdit.setFocusable(false);
        xRefreshview = (XRefreshView) view.findViewById(R.id.xRefreshviewChat);
        LinearLayout linearLayout = view.findViewById(R.id.mMsgLinear);
        // Mode "3" is read-only history: the input row is hidden, and refresh, load-more and
        // silent auto loading are switched on; every other mode switches them off.
        if(mType.equals("3")){
            linearLayout.setVisibility(View.GONE);
            xRefreshview.startRefresh();
            //是否启用刷新
            xRefreshview.setPullRefreshEnable(true);
            //是否支持加载更多
            xRefreshview.setPullLoadEnable(true);
            xRefreshview.setAutoLoadMore(true);
            //设置X滑动
            xRefreshview.setMoveForHorizontal(true);
            //设置静默加载模式
            xRefreshview.setAutoLoadMore(true);
        }else{
            xRefreshview.setPullRefreshEnable(false);
            //是否支持加载更多
            xRefreshview.setPullLoadEnable(false);
            xRefreshview.setAutoLoadMore(false);
            //设置X滑动
            xRefreshview.setMoveForHorizontal(false);
            //设置静默加载模式
            xRefreshview.setAutoLoadMore(false);
        }
        // Mode "1" also hides the input row but, unlike mode "3", keeps pull actions off.
        if(mType.equals("1")){
            linearLayout.setVisibility(View.GONE);
        }
        KeyboardUtil.registerSoftInputChangedListener(getActivity(), view, new KeyboardUtil.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Height 0 means the keyboard closed, and the spacer collapses to zero height.
                // Otherwise the spacer takes the keyboard's height, e.g. 800 px, pushing the input
                // row above it. A visible emoji board gets the same showBoard call that
                // interceptBackPressed makes before consuming Back.
                if (height == 0) {
                    mHeight.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(mEmojiEdit);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    mHeight.setLayoutParams(layoutParams);
                } else {
                    if (mEmojiBoard.getVisibility() == View.VISIBLE) {
                        MyLogUtils.e("chatRoom=====", "" + mEmojiBoard.getVisibility());
                        showEmojiBoard();
                    }
                    EmoticonsKeyboardUtils.openSoftKeyboard(mEmojiEdit);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    mHeight.setLayoutParams(layoutParams);
                    mHeight.setVisibility(View.VISIBLE);
                }
            }
        });
        mSend = (TextView) view.findViewById(R.id.mSend);
        mSend.setOnClickListener(this);
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager chatRoomLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        // The list does not scroll by itself; the surrounding XScrollView scrolls it, and
        // scrollToBottom moves that view.
        chatRoomLayoutManager.setScrollEnabled(false);
        mRecycler.setLayoutManager(chatRoomLayoutManager);
        mScroll = (XScrollView) view.findViewById(R.id.mScrollchat);
    }


    private void initData() {
        mEmojiEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // State changes only on a touch while the box has no focus; returning false lets
                // the EditText still handle the touch and place the cursor.
                if (!mEmojiEdit.isFocused()) {
                    mEmojiEdit.setFocusable(true);
                    mEmojiEdit.setFocusableInTouchMode(true);
                    if (mEmojiBoard.getVisibility() == View.VISIBLE) {
                        MyLogUtils.e("chatRoom=====", "" + mEmojiBoard.getVisibility());
                        showEmojiBoard();
                    }
                }
                return false;
            }
        });

        mEmojiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send text color only shows whether the box holds any characters, including
                // spaces that sendMsg later trims away.
                if (!TextUtils.isEmpty(s)) {
                    mSend.setTextColor(getActivity().getResources().getColor(R.color.text_28));
                } else {
                    mSend.setTextColor(getActivity().getResources().getColor(R.color.text_7f));
                }

            }
        });

        mEmojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String data) {
                // The board's delete key arrives as "/DEL" and is replayed as a DEL key press,
                // removing one character before the cursor; any other item is inserted at the
                // selection start.
                if (data.equals("/DEL")) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEmojiEdit.dispatchKeyEvent(keyEvent);
                } else {
                    mEmojiEdit.getText().insert(mEmojiEdit.getSelectionStart(), data);

                }
            }
        });
        // Only mode "3" gets this listener, so no other mode fetches records on pull.
        if("3".equals(mType)) {
            MyLogUtils.e("chatr===", "下拉刷新====");
            xRefreshview.startRefresh();
            xRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    super.onRefresh(isPullDown);
                    // Refresh drops loaded records and restarts at page 1; load-more asks for one
                    // more page, e.g. after pages 1 and 2 it asks for page 3.
                    mPage = 1;
                    chatRList.clear();
                    // Student accounts and all other accounts use different record endpoints with
                    // the same parameters.
                    if (AccountManager.INSTANCE.isStudent()) {
                        getStu();
                    } else {
                        getTea();
                    }

                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    super.onLoadMore(isSilence);
                    mPage++;
                    if (AccountManager.INSTANCE.isStudent()) {
                        getStu();
                    } else {
                        getTea();
                    }
                }
            });

        }
    }
    /**
     * Requests page mPage of 10 records for teachinId from the student endpoint and merges the
     * reply into chatRList.
     */
    private void getStu() {
        Map<String, String> map = new HashMap<>();
        map.put("teachinId", teachinId);
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");
        NetApi.getTeachinChats(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getTeachinChats====", "onSuccess====" + result);
                //停止刷新加载更多
                xRefreshview.stopLoadMore();
                // Both stop calls run before parsing, so the refresh and load-more indicators end
                // whatever the reply holds.
                xRefreshview.stopRefresh();

                ChatRecordBean applyBean = new Gson().fromJson(result, ChatRecordBean.class);
                // An empty page 1 leaves the list as onRefresh cleared it. An empty later page
                // only shows a no-more toast, and mPage keeps its raised value.
                if (applyBean.getResult().getRecords().size() > 0) {
                    if (mPage == 1) {
                        chatRList.clear();
                    }
                    chatRList.addAll(applyBean.getResult().getRecords());
                    // The adapter is rebuilt over the whole list rather than told about the new
                    // items.
                    ChatRecordAdapter adapter = new ChatRecordAdapter(getActivity(), chatRList);
                    mRecycler.setAdapter(adapter);
                } else {
                    if (mPage != 1) {
                        Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getTeachinChats====", "onFault====" + errorMsg);
                // Undoing the increment makes the next load-more ask for the same page again: a
                // failure on page 3 returns mPage to 2, so the retry asks for 3. Page 1 is never
                // lowered.
                if (mPage > 1) {
                    mPage--;
                }
                //停止刷新加载更多
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();

            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getTeachinChats====", "onNetError====" + netError);
                if (mPage > 1) {
                    mPage--;
                }
                //停止刷新加载更多
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();

            }
        }));
    }

    /**
     * Same paging, merging and failure handling as getStu, against the endpoint for accounts that
     * are not students.
     */
    private void getTea() {
        Map<String, String> map = new HashMap<>();
        map.put("teachinId", teachinId);
        map.put("pageNum", mPage + "");
        map.put("pageSize", "10");
        NetApi.getTeaTeachinChats(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getTeaTeachinChats====", "onSuccess====" + result);
                //停止刷新加载更多
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();

                ChatRecordBean applyBean = new Gson().fromJson(result, ChatRecordBean.class);
                if (applyBean.getResult().getRecords().size() > 0) {
                    if (mPage == 1) {
                        chatRList.clear();
                    }
                    chatRList.addAll(applyBean.getResult().getRecords());
                    ChatRecordAdapter adapter = new ChatRecordAdapter(getActivity(), chatRList);
                    mRecycler.setAdapter(adapter);
                } else {
                    if (mPage != 1) {
                        Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getTeaTeachinChats====", "onFault====" + errorMsg);
                if (mPage > 1) {
                    mPage--;
                }
                //停止刷新加载更多
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }

            @Override
            public void onNetError(String netError) {
                MyLogUtils.e("getTeaTeachinChats====", "onNetError====" + netError);
                if (mPage > 1) {
                    mPage--;
                }
                //停止刷新加载更多
                xRefreshview.stopLoadMore();
                xRefreshview.stopRefresh();
            }
        }));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSend:
                // Re-enabled in the send-complete callback, or at once when there is nothing to send.
                mSend.setEnabled(false);//防连点
                sendMsg();
                break;
            // The soft keyboard is closed before the board is shown, so the keyboard listener
            // collapses the spacer and the board can take that space.
            case R.id.mEmojiBtn:
                EmoticonsKeyboardUtils.closeSoftKeyboard(mEmojiEdit);
                mEmojiBoard.showBoard();
                break;
            default:
                break;
        }
    }

    private void sendMsg() {
        // Text is trimmed and passed through the sensitive-word filter before the empty check, so
        // a message of spaces only is never sent.
        String charSequence = mEmojiEdit.getText().toString().trim();
        charSequence = SensitiveWordsUtils.replaceSensitiveWord(charSequence);
        if (!TextUtils.isEmpty(charSequence)) {
            // mConv is null when room entry failed or the mode is not "2". A chat-room
            // conversation is created here so the message has a target, and bound to the list.
            if (mConv == null) {
                mConv = Conversation.createChatRoomConversation(chatRoomId);
                initChatRoomData();
            }
            // The message carries two string extras: "HR" fixed to "1" and the sender's avatar
            // taken from JMessageClient.getMyInfo().
            final Message msg = mConv.createSendTextMessage(charSequence);
            MessageContent content = msg.getContent();
            content.setStringExtra("HR", "1");
            content.setStringExtra("avatar", JMessageClient.getMyInfo().getAvatar());
            MyLogUtils.e("chatRoom========tar",JMessageClient.getMyInfo().getAvatar());
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    MyLogUtils.e("SENDDDDDDDDDDDDDD","SUCCESS");
                    // The message is added to the list and the box cleared only once the server
                    // accepts it; on failure the text stays in the box for another try.
                    if (i == 0) {
                        mChatAdapter.addMsgToList(msg);
                        scrollToBottom();
                        mEmojiEdit.setText(null);
                        MyLogUtils.e("SENDDDDDDDDDDDDDD","SUCCESS");
                    }else{
                        MyLogUtils.e("SENDDDDDDDDDDDDDD","FAILED");
                    }
                    mSend.setEnabled(true);//防连点
                }
            });
            JMessageClient.sendMessage(msg);
        } else {
            mSend.setEnabled(true);//防连点
        }
    }

    //点击返回键接口回调
    @Override
    public boolean interceptBackPressed() {
        // While the emoji board is visible, Back goes to showBoard and is consumed by returning
        // true; otherwise false leaves Back to the host.
        if (mEmojiBoard.getVisibility() == View.VISIBLE) {
            MyLogUtils.e("chatRoom=====", "" + mEmojiBoard.getVisibility());
            showEmojiBoard();
            return true;
        }
        return false;
    }
    private void showEmojiBoard() {
        mEmojiBoard.showBoard();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops room events reaching this fragment. The room is left whatever the
        // mode, and only a successful leave is logged.
        JMessageClient.unRegisterEventReceiver(this);
        MyLogUtils.e("chatRoom=====onEventMainThread","离开聊天室");
        ChatRoomManager.leaveChatRoom(chatRoomId, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 0) {
                    MyLogUtils.e("chatRoom=====onEventMainThread","成功离开");
                }
            }
        });
    }

    public void onEvent(Message msg) {
    }

    public void onEvent(ChatRoomMessageEvent event) {
    }

    /**
     * The JMessage event bus finds these methods by name and parameter type. The MainThread
     * variant runs on the UI thread, so it can touch the adapter and scroll view, and each event
     * appends its whole batch to mChatAdapter.
     */
    public void onEventMainThread(final ChatRoomMessageEvent event) {
        final List<Message> messages = event.getMessages();
        mChatAdapter.addMsgListToList(messages);
        scrollToBottom();
    }
    private void scrollToBottom() {
        // Posting runs the scroll after the pending layout pass, so newly added rows are measured
        // and the view reaches the real bottom.
        mScroll.post(new Runnable() {
            @Override
            public void run() {
                mScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
    public void onEvent(OfflineMessageEvent event) {
        // Assumes a non-empty list; otherwise get(0) throws. Non-text content logs its type.
        MessageContent firstContent = event.getOfflineMessageList().get(0).getContent();
        MyLogUtils.e("chatRoom=====onEventMainThread", "OfflineMessageEvent received ." + (firstContent instanceof TextContent ? ((TextContent) firstContent).getText() : String.valueOf(firstContent.getContentType())));
    }
    public void getChatRecord(long roomId){
        // Looks up the chat-room conversation for chatRoomId; the returned conversation is not
        // stored.
        JMessageClient.getChatRoomConversation(chatRoomId);
    }
}

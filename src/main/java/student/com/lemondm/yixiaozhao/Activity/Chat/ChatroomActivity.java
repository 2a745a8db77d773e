/*
 * Runs a one-to-one chat with one JMessage user named by the intent. onCreate finds or creates the
 * single conversation, sets the title, hands the conversation to ChatInterviewAdapter, registers
 * for JMessage events and sets the interview id, from the extras or else from the server. Outgoing
 * text and resume cards both go through send, which sets the sending options, appends the message
 * to the adapter and scrolls down. The onEventMainThread handlers add incoming messages from this
 * user and apply read receipts for this conversation. The registration made in onCreate is undone
 * in onDestroy.
 */
package student.com.lemondm.yixiaozhao.Activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;
import student.com.lemondm.yixiaozhao.Adapter.ChatInterviewAdapter;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

/**
 * Chat with a recruiter (extra "from_username", optional "from_appkey"). The messages, and the
 * cards for resume requests, interview invitations and offers, are shown by ChatInterviewAdapter.
 * With "type" "send" the screen was opened right after a resume was delivered ("Enclosure" 0 the
 * online resume, 1 the attachment; "interviewId", optional "moneyReward"), and it first tells the
 * recruiter so with a resume card. "professionId" is the position talked about (for complaints).
 */
public class ChatroomActivity extends BaseActivity {
    /**
     * The IM user name of the other side. It also filters incoming messages and is the source of
     * hrId in loadInterview.
     */
    private String mTargetId;
    /**
     * Null when the extra is absent; it is passed unchanged to both conversation calls.
     */
    private String mTargetAppKey;
    /**
     * Only forwarded to ComplaintActivity.
     */
    private String professionId;
    private Conversation mConv;
    private ChatInterviewAdapter mChatAdapter;
    private RecyclerView mChatList;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity);
        mTargetId = getIntent().getStringExtra("from_username");
        mTargetAppKey = getIntent().getStringExtra("from_appkey");
        professionId = getIntent().getStringExtra("professionId");

        // An existing conversation is reused so its stored history shows; a new one is created
        // only when none exists.
        mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
        }
        // Opening the chat counts every stored message as read.
        mConv.resetUnreadCount();

        TextView mTitle = findViewById(R.id.mTitle);
        Object target = mConv.getTargetInfo();
        // getTargetInfo returns Object, so the type is checked before the cast. An empty nickname
        // falls back to the user name.
        if (target instanceof UserInfo && !TextUtils.isEmpty(((UserInfo) target).getNickname())) {
            mTitle.setText(((UserInfo) target).getNickname());
        } else {
            mTitle.setText(mTargetId);
            // A recruiter not seen yet in this session: its name comes from the IM server.
            JMessageClient.getUserInfo(mTargetId, new GetUserInfoCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                    // Only a responseCode of 0 with a nickname replaces the title; otherwise the
                    // user name set above stays.
                    if (responseCode == 0 && !TextUtils.isEmpty(info.getNickname())) {
                        mTitle.setText(info.getNickname());
                    }
                }
            });
        }

        mChatList = findViewById(R.id.chat_list);
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mChatAdapter = new ChatInterviewAdapter(this, mConv);
        mChatList.setAdapter(mChatAdapter);
        // Reaching the top loads the next older page of messages.
        mChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // All three must hold: scrolling has stopped, the list cannot scroll further up,
                // and the adapter reports an older page. A load therefore starts once per stop at
                // the top, not during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                        && mChatAdapter.isHasLastPage()) {
                    mChatAdapter.dropDownToRefresh();
                }
            }
        });

        mInput = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> sendText());
        findViewById(R.id.chat_common_works).setOnClickListener(v -> showCommonWorks());
        findViewById(R.id.chat_complaint).setOnClickListener(v ->
                ComplaintActivity.actionStart(this, professionId));

        // Registration makes JMessage deliver events to the onEventMainThread methods below;
        // onDestroy must undo it.
        JMessageClient.registerEventReceiver(this);

        // The delivery answers give the interview id as a String or a number.
        Object interview = getIntent().getExtras() == null ? null : getIntent().getExtras().get("interviewId");
        // getExtras().get returns the raw value. String.valueOf turns a Long 42 into "42" and
        // leaves a String as it is.
        String interviewId = interview == null ? null : String.valueOf(interview);
        mChatAdapter.setInterviewId(interviewId);
        // The server is asked only when the intent carried no id. Its answer arrives later and
        // then overwrites the adapter's id.
        if (interviewId == null) {
            loadInterview();
        }
        // The constant is compared first, so a missing "type" is simply not "send".
        if ("send".equals(getIntent().getStringExtra("type"))) {
            sendResumeDelivered(getIntent().getIntExtra("Enclosure", 0), interviewId);
        }
        // Jumps to the newest message of the history the adapter loaded.
        scrollToBottom();
    }

    /** The application this recruiter's chat is about: its id and the phone the student gave. */
    private void loadInterview() {
        Map<String, Object> map = new HashMap<>();
        // replace drops every occurrence of the prefix, so "yxz_formal_123" becomes "123".
        map.put("hrId", mTargetId.replace("yxz_formal_", ""));
        NetApi.getNewInterview(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // parse returns an empty object for invalid JSON. optJSONObject then gives null,
                // and nothing is set.
                JSONObject interview = parse(result).optJSONObject("result");
                if (interview != null) {
                    // optString gives an empty string, not null, when a key is missing.
                    mChatAdapter.setInterviewId(interview.optString("id"));
                    mChatAdapter.setStudentPhone(interview.optString("mobile"));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are only logged; the chat still works with no interview id.
                MyLogUtils.e("chatroom", "no interview: " + errorMsg);
            }

            @Override
            public void onNetError(String errorInfo) {
                MyLogUtils.e("chatroom", "no interview: " + errorInfo);
            }
        }));
    }

    /** The quick-reply phrases: one picked goes into the input box; the last entry manages them. */
    private void showCommonWorks() {
        NetApi.getCommonWorksList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                JSONArray list = parse(result).optJSONArray("result");
                // A missing array counts as empty, and the popup then lists only the manage entry.
                int size = list == null ? 0 : list.length();
                // One extra slot holds the manage entry. Example: 3 phrases make 4 items, with the
                // manage entry at index 3, which equals size.
                String[] items = new String[size + 1];
                for (int i = 0; i < size; i++) {
                    items[i] = list.optJSONObject(i).optString("content");
                }
                items[size] = "管理常用语";
                new XPopup.Builder(ChatroomActivity.this).asCenterList("常用语", items, (position, text) -> {
                    // The last position opens the phrase settings; any other entry is copied into
                    // the input.
                    if (position == size) {
                        startActivity(new Intent(ChatroomActivity.this, CommonWorksSettingActivity.class));
                    } else {
                        mInput.setText(text);
                        // Puts the cursor after the inserted phrase.
                        mInput.setSelection(text.length());
                    }
                }).show();
            }

            @Override
            public void onFault(String errorMsg) {
                // If errorMsg is not JSON, parse gives an empty object and the message shown is an
                // empty string.
                showMessage(parse(errorMsg).optString("message"));
            }

            @Override
            public void onNetError(String errorInfo) {
                showMessage(errorInfo);
            }
        }));
    }

    private static JSONObject parse(String json) {
        try {
            // Invalid JSON is caught and yields an empty object, so callers can use the opt
            // methods without a try.
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Scrolls to the newest message. */
    public void scrollToBottom() {
        // With an empty list there is no last position to scroll to, so nothing happens.
        if (mChatAdapter.getItemCount() > 0) {
            mChatList.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    private void sendText() {
        // The text is trimmed first, so whitespace-only input sends nothing.
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The message comes from mConv, so it is addressed to this conversation's user.
        final Message msg = mConv.createSendTextMessage(text);
        send(msg, text);
        // The input is cleared only after a non-empty message was handed to send.
        mInput.setText("");
    }

    /**
     * The resume card ("1011") that tells the recruiter a resume was just delivered; the recruiter
     * answers with an interview invitation or a talent pool notice.
     */
    private void sendResumeDelivered(int enclosure, String interviewId) {
        // Every value is a String because the custom message is built from a String map.
        Map<String, String> extra = new HashMap<>();
        extra.put("status", "1011");
        extra.put("belong", "0");
        extra.put("isAgree", "10102");
        extra.put("context", "投递了简历");
        // A missing interview id is sent as an empty string.
        extra.put("interviewId", interviewId == null ? "" : interviewId);
        // Enclosure 1 attaches the stored attachment resume's name, id and URL. Any other value,
        // including the default 0, sends only the online-resume title.
        if (enclosure == 1) {
            extra.put("title", MyApplication.getResumeName());
            extra.put("resumeId", MyApplication.getResumeId());
            extra.put("resumeurl", MyApplication.getResumeUrl());
        } else {
            extra.put("title", "在线简历");
        }
        if (getIntent().hasExtra("moneyReward")) {
            // hasExtra being true means getExtras is non-null here. String.valueOf turns either a
            // number or a string into text.
            extra.put("moneyReward", String.valueOf(getIntent().getExtras().get("moneyReward")));
        }
        send(mConv.createSendCustomMessage(extra), "投递了简历");
    }

    private void send(final Message msg, String notificationText) {
        MessageSendingOptions options = new MessageSendingOptions();
        // Read receipts are what later produce MessageReceiptStatusChangeEvent for this
        // conversation.
        options.setNeedReadReceipt(true);
        // The message is kept for a recipient who is offline when it is sent.
        options.setRetainOffline(true);
        options.setNotificationTitle(getString(R.string.app_name));
        UserInfo me = JMessageClient.getMyInfo();
        // The notification reads "nickname:text". Without own user info it starts with the colon,
        // for example ":hello".
        options.setNotificationText((me == null ? "" : me.getNickname()) + ":" + notificationText);
        options.setCustomNotificationEnabled(true);
        options.setShowNotification(true);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Every result is logged; only a non-zero code shows an error to the user.
                MyLogUtils.e("chatroom", "send result " + responseCode + " " + responseMessage);
                if (responseCode != 0) {
                    showMessage("发送失败：" + responseMessage);
                }
            }
        });
        JMessageClient.sendMessage(msg, options);
        // The message is listed at once, without waiting for the send callback.
        mChatAdapter.addMsgToList(msg);
        scrollToBottom();
    }

    /** New messages from this recruiter are added to the list as they arrive. */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        UserInfo from = msg.getFromUser();
        // Messages from other users are ignored. TextUtils.equals also accepts a null user name,
        // and only the user name is compared, not the app key.
        if (from != null && TextUtils.equals(from.getUserName(), mTargetId)) {
            mChatAdapter.addMsgToList(msg);
            // A message that arrives while the chat is open counts as read straight away.
            mConv.resetUnreadCount();
            scrollToBottom();
        }
    }

    /** The recruiter has read messages sent here: their rows show 已读 instead of 送达. */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Conversations are compared by reference with mConv, so receipts for other chats are
        // skipped.
        if (event.getConversation() != mConv) {
            return;
        }
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            // The update is keyed by the message's server id and carries the count of recipients
            // who have not yet read it.
            mChatAdapter.setUpdateReceiptCount(meta.getServerMsgId(), meta.getUnReceiptCnt());
        }
    }

    @Override
    protected void onDestroy() {
        // Events stop before the activity is torn down.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}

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

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;
import student.com.lemondm.yixiaozhao.Adapter.ChatInterviewAdapter;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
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
    private String mTargetId;
    private String mTargetAppKey;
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

        mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
        }
        mConv.resetUnreadCount();

        TextView mTitle = findViewById(R.id.mTitle);
        Object target = mConv.getTargetInfo();
        if (target instanceof UserInfo && !TextUtils.isEmpty(((UserInfo) target).getNickname())) {
            mTitle.setText(((UserInfo) target).getNickname());
        } else {
            mTitle.setText(mTargetId);
        }

        mChatList = findViewById(R.id.chat_list);
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mChatAdapter = new ChatInterviewAdapter(this, mConv);
        mChatList.setAdapter(mChatAdapter);
        // Reaching the top loads the next older page of messages.
        mChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                        && mChatAdapter.isHasLastPage()) {
                    mChatAdapter.dropDownToRefresh();
                }
            }
        });

        mInput = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> sendText());
        findViewById(R.id.chat_common_works).setOnClickListener(v ->
                startActivity(new Intent(this, CommonWorksSettingActivity.class)));
        findViewById(R.id.chat_complaint).setOnClickListener(v ->
                ComplaintActivity.actionStart(this, professionId));

        JMessageClient.registerEventReceiver(this);

        // The delivery answers give the interview id as a String or a number.
        Object interview = getIntent().getExtras() == null ? null : getIntent().getExtras().get("interviewId");
        String interviewId = interview == null ? null : String.valueOf(interview);
        mChatAdapter.setInterviewId(interviewId);
        if ("send".equals(getIntent().getStringExtra("type"))) {
            sendResumeDelivered(getIntent().getIntExtra("Enclosure", 0), interviewId);
        }
        scrollToBottom();
    }

    /** Scrolls to the newest message. */
    public void scrollToBottom() {
        if (mChatAdapter.getItemCount() > 0) {
            mChatList.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    private void sendText() {
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Message msg = mConv.createSendTextMessage(text);
        send(msg, text);
        mInput.setText("");
    }

    /**
     * The resume card ("1011") that tells the recruiter a resume was just delivered; the recruiter
     * answers with an interview invitation or a talent pool notice.
     */
    private void sendResumeDelivered(int enclosure, String interviewId) {
        Map<String, String> extra = new HashMap<>();
        extra.put("status", "1011");
        extra.put("belong", "0");
        extra.put("isAgree", "10102");
        extra.put("context", "投递了简历");
        extra.put("interviewId", interviewId == null ? "" : interviewId);
        if (enclosure == 1) {
            extra.put("title", MyApplication.getResumeName());
            extra.put("resumeId", MyApplication.getResumeId());
            extra.put("resumeurl", MyApplication.getResumeUrl());
        } else {
            extra.put("title", "在线简历");
        }
        if (getIntent().hasExtra("moneyReward")) {
            extra.put("moneyReward", String.valueOf(getIntent().getExtras().get("moneyReward")));
        }
        send(mConv.createSendCustomMessage(extra), "投递了简历");
    }

    private void send(final Message msg, String notificationText) {
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        options.setRetainOffline(true);
        options.setNotificationTitle(getString(R.string.app_name));
        UserInfo me = JMessageClient.getMyInfo();
        options.setNotificationText((me == null ? "" : me.getNickname()) + ":" + notificationText);
        options.setCustomNotificationEnabled(true);
        options.setShowNotification(true);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                MyLogUtils.e("chatroom", "send result " + responseCode + " " + responseMessage);
                if (responseCode != 0) {
                    showMessage("发送失败：" + responseMessage);
                }
            }
        });
        JMessageClient.sendMessage(msg, options);
        mChatAdapter.addMsgToList(msg);
        scrollToBottom();
    }

    /** New messages from this recruiter are added to the list as they arrive. */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        UserInfo from = msg.getFromUser();
        if (from != null && TextUtils.equals(from.getUserName(), mTargetId)) {
            mChatAdapter.addMsgToList(msg);
            mConv.resetUnreadCount();
            scrollToBottom();
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}

// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls.
// This class is the stand-in's working part; JMessageClient, ChatRoomManager and the model classes
// call it. It talks to the backend stand-in's IM endpoints under the system property api.base.url
// (envelope {"code":"200","message","result"}), with OkHttp on one background thread:
//  - login/updates/chat rooms/sending are posted there; the callbacks run on the main thread;
//  - after login, im/messages?user=U&after=ID is polled every second until logout. New messages
//    go into the local conversations (unread counts for received single-chat messages) and reach
//    the registered receivers' public onEvent/onEventMainThread(EventType) methods, called on the
//    main thread: MessageEvent per received message, ChatRoomMessageEvent per room and poll;
//  - each poll also asks im/receipts for this user's messages read since the last receipt seen: they
//    count no unread receiver any more and their conversation gets a MessageReceiptStatusChangeEvent;
//    a received message the app marks read (setHaveRead) is reported with im/messages/read;
//  - at login the user's history is fetched first: conversations with messages newer than the last
//    id seen on this device get an OfflineMessageEvent (and count as unread), others a
//    ConversationRefreshEvent(MSG_ROAMING_COMPLETE). The last id seen is kept per user in the
//    shared preferences "jmessage_standin".
// Conversations live in memory for the session; message extras set with updateMessageExtra stay on
// this device.
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ImCore {
    private static final String TAG = "JMessage";
    /** Response code when the server can't be reached or answers something else than the envelope. */
    public static final int NETWORK_ERROR = -1;
    /** Response code when a call needs a logged-in user and there is none. */
    public static final int NOT_LOGGED_IN = -2;
    static final Object LOCK = new Object();
    static volatile String appKey = "";
    static volatile UserInfo me;
    private static volatile boolean debug;
    private static Context appContext;
    private static Handler main;
    private static final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "jmessage-standin");
        t.setDaemon(true);
        return t;
    });
    private static final OkHttpClient http = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    /** Guarded by LOCK, like each conversation's messages and unread count. */
    private static final List<Conversation> conversations = new ArrayList<>();
    private static final Set<Long> knownIds = new HashSet<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static volatile long lastId;
    private static volatile long lastReceipt;
    private static volatile int session;
    private static ScheduledFuture<?> poll;

    private ImCore() {
    }

    // ---- set-up and receivers

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) appKey = info.metaData.getString("JPUSH_APPKEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    // ---- account

    public static UserInfo myInfo() {
        return me;
    }

    public static void login(String userName, String password, BasicCallback callback) {
        io.execute(() -> {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("username", userName);
                body.addProperty("password", password);
                JsonObject user = call("POST", "im/users/login", body).getAsJsonObject();
                UserInfo current = me;
                boolean again = current != null && current.getUserName().equals(userName);
                JsonArray history = fetch(userName, again ? lastId : 0);
                onMain(() -> {
                    startSession(user, again && me == current);
                    apply(history, !again);
                    callback.gotResult(0, "ok");
                });
            } catch (ImException e) {
                onMain(() -> callback.gotResult(e.code, e.getMessage()));
            }
        });
    }

    /** On the main thread: makes the user current (keeping this session's data on a repeated login) and polls. */
    private static void startSession(JsonObject user, boolean again) {
        UserInfo info = userFrom(user);
        if (again) {
            me.setNickname(info.getNickname());
            me.setAvatar(info.getAvatar());
        } else {
            synchronized (LOCK) {
                conversations.clear();
                knownIds.clear();
                lastId = 0;
                lastReceipt = 0;
            }
            me = info;
            users.put(info.getUserName(), info);
        }
        int s = ++session;
        if (poll != null) poll.cancel(false);
        // New messages arrive only through this one-second poll, so they show up with up to a
        // second's delay, whereas JMessage pushes them over its connection as they come.
        poll = io.scheduleWithFixedDelay(() -> pollOnce(s), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Logout drops this session's conversations from memory, so the next login rebuilds them only
     * from the server's history. JMessage instead keeps conversations in its local store across
     * logins.
     */
    public static void logout() {
        synchronized (LOCK) {
            me = null;
            session++;
            conversations.clear();
            knownIds.clear();
            lastId = 0;
        }
        if (poll != null) poll.cancel(false);
        poll = null;
    }

    public static void updateNickname(UserInfo info, BasicCallback callback) {
        UserInfo current = me;
        if (current == null) {
            onMain(() -> callback.gotResult(NOT_LOGGED_IN, "not logged in"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("username", current.getUserName());
        body.addProperty("nickname", info.getNickname());
        update(body, () -> current.setNickname(info.getNickname()), callback);
    }

    public static void updateAvatar(File file, BasicCallback callback) {
        UserInfo current = me;
        if (current == null) {
            onMain(() -> callback.gotResult(NOT_LOGGED_IN, "not logged in"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("username", current.getUserName());
        // Only the file's local path is sent and stored as the avatar; the image itself is never
        // uploaded, unlike JMessage, which uploads the avatar file to its server.
        body.addProperty("avatar", file.getAbsolutePath());
        update(body, () -> current.setAvatar(file.getAbsolutePath()), callback);
    }

    private static void update(JsonObject body, Runnable onSuccess, BasicCallback callback) {
        io.execute(() -> {
            try {
                call("POST", "im/users/update", body);
                onMain(() -> {
                    onSuccess.run();
                    callback.gotResult(0, "ok");
                });
            } catch (ImException e) {
                onMain(() -> callback.gotResult(e.code, e.getMessage()));
            }
        });
    }

    static void avatarBitmap(String avatar, GetAvatarBitmapCallback callback) {
        io.execute(() -> {
            // A bitmap comes back only when the avatar is a path to a file on this device (code
            // 0); anything else gives code 1 and null, whereas JMessage downloads the avatar image
            // from its server.
            Bitmap bitmap = avatar != null && new File(avatar).isFile() ? BitmapFactory.decodeFile(avatar) : null;
            onMain(() -> callback.gotResult(bitmap == null ? 1 : 0, bitmap == null ? "no avatar" : "ok", bitmap));
        });
    }

    // ---- conversations

    public static List<Conversation> conversationList() {
        List<Conversation> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Conversation c : conversations) if (c.type == ConversationType.single) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        return list;
    }

    public static Conversation singleConversation(String userName, boolean create) {
        synchronized (LOCK) {
            Conversation c = find(ConversationType.single, userName);
            return c != null || !create ? c : add(new Conversation(ConversationType.single, userName, user(userName), null));
        }
    }

    public static Conversation chatRoomConversation(long roomId, boolean create) {
        synchronized (LOCK) {
            Conversation c = find(ConversationType.chatroom, String.valueOf(roomId));
            return c != null || !create ? c
                    : add(new Conversation(ConversationType.chatroom, String.valueOf(roomId), null, new ChatRoomInfo(roomId)));
        }
    }

    public static boolean deleteSingleConversation(String userName) {
        synchronized (LOCK) {
            return conversations.remove(find(ConversationType.single, userName));
        }
    }

    public static int allUnreadCount() {
        int count = 0;
        synchronized (LOCK) {
            for (Conversation c : conversations) if (c.type == ConversationType.single) count += c.unreadCount;
        }
        return count;
    }

    private static Conversation find(ConversationType type, String targetId) {
        for (Conversation c : conversations) if (c.type == type && c.targetId.equals(targetId)) return c;
        return null;
    }

    private static Conversation add(Conversation c) {
        conversations.add(c);
        return c;
    }

    /** The live conversation the JSON names, or, when this session has none, one rebuilt from the JSON. */
    static Conversation conversationFromJson(JsonObject json) {
        ConversationType type = ConversationType.valueOf(json.get("type").getAsString());
        String targetId = json.get("targetId").getAsString();
        synchronized (LOCK) {
            Conversation live = find(type, targetId);
            if (live != null) return live;
        }
        Conversation c = type == ConversationType.single
                ? new Conversation(type, targetId, userFrom(json.getAsJsonObject("targetInfo")), null)
                : new Conversation(type, targetId, null, new ChatRoomInfo(Long.parseLong(targetId)));
        c.unreadCount = json.get("unReadMsgCnt").getAsInt();
        if (json.has("latestMessage")) {
            JsonObject m = json.getAsJsonObject("latestMessage");
            Message message = new Message(c, content(m.get("contentType").getAsString(), m.getAsJsonObject("content")),
                    MessageDirect.valueOf(m.get("direct").getAsString()), userFrom(m.getAsJsonObject("from")),
                    m.get("createTime").getAsLong());
            message.serverMessageId = m.get("id").getAsLong();
            c.messages.add(message);
        }
        return c;
    }

    static JsonObject messageJson(Message m) {
        JsonObject json = new JsonObject();
        json.addProperty("id", m.serverMessageId);
        json.addProperty("createTime", m.createTime);
        json.addProperty("direct", m.direct.name());
        json.add("from", userJson(m.fromUser));
        json.addProperty("contentType", m.getContentType().name());
        json.add("content", JsonParser.parseString(m.content.toJson()));
        return json;
    }

    static JsonObject userJson(UserInfo u) {
        JsonObject json = new JsonObject();
        json.addProperty("username", u.getUserName());
        json.addProperty("nickname", u.getNickname());
        json.addProperty("avatar", u.getAvatar());
        return json;
    }

    private static UserInfo userFrom(JsonObject json) {
        return new UserInfo(json.get("username").getAsString(), str(json, "nickname"), str(json, "avatar"));
    }

    /** The cached user, or a blank one filled in from im/users/info in the background. */
    private static UserInfo user(String name) {
        UserInfo u = users.get(name);
        if (u == null) {
            UserInfo blank = new UserInfo(name, "", null);
            users.put(name, blank);
            io.execute(() -> fill(blank));
            u = blank;
        }
        return u;
    }

    /** Fills the cached user from im/users/info in the background, then answers on the main thread. */
    public static void userInfo(String name, GetUserInfoCallback callback) {
        UserInfo u = user(name);
        io.execute(() -> {
            try {
                JsonObject info = call("GET", "im/users/info?username=" + enc(name), null).getAsJsonObject();
                u.setNickname(str(info, "nickname") == null ? "" : str(info, "nickname"));
                u.setAvatar(str(info, "avatar"));
                onMain(() -> callback.gotResult(0, "ok", u));
            } catch (ImException e) {
                onMain(() -> callback.gotResult(e.code, e.getMessage(), null));
            }
        });
    }

    private static void fill(UserInfo u) {
        try {
            JsonObject info = call("GET", "im/users/info?username=" + enc(u.getUserName()), null).getAsJsonObject();
            u.setNickname(str(info, "nickname") == null ? "" : str(info, "nickname"));
            u.setAvatar(str(info, "avatar"));
        } catch (ImException e) {
            if (debug) Log.w(TAG, "user info " + u.getUserName() + ": " + e.getMessage());
        }
    }

    /** Text content, or custom content from the content's own keys; "extras" become string extras. */
    private static MessageContent content(String contentType, JsonObject json) {
        MessageContent content;
        if ("custom".equals(contentType)) {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (!e.getKey().equals("extras") && !e.getValue().isJsonNull()) values.put(e.getKey(), e.getValue().getAsString());
            }
            content = new CustomContent(values);
        } else {
            content = new TextContent(str(json, "text"));
        }
        JsonObject extras = json.has("extras") && json.get("extras").isJsonObject() ? json.getAsJsonObject("extras") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : extras.entrySet()) {
            content.setStringExtra(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        return content;
    }

    // ---- messages

    public static void send(Message message) {
        UserInfo current = me;
        if (current == null) {
            onMain(() -> complete(message, NOT_LOGGED_IN, "not logged in"));
            return;
        }
        Conversation c = message.conversation;
        JsonObject body = new JsonObject();
        body.addProperty("from", current.getUserName());
        body.addProperty(c.type == ConversationType.single ? "to" : "room", c.targetId);
        if (message.content instanceof CustomContent) {
            body.addProperty("contentType", "custom");
            body.add("custom", map(((CustomContent) message.content).getAllStringValues()));
        } else {
            body.addProperty("contentType", "text");
            body.addProperty("text", ((TextContent) message.content).getText());
        }
        body.add("extras", map(message.content.getStringExtras()));
        int s = session;
        io.execute(() -> {
            try {
                JsonObject stored = call("POST", "im/messages", body).getAsJsonObject();
                onMain(() -> {
                    message.serverMessageId = stored.get("id").getAsLong();
                    message.createTime = stored.get("createTime").getAsLong();
                    synchronized (LOCK) {
                        if (s == session) knownIds.add(message.serverMessageId);
                        if (!c.messages.contains(message)) c.messages.add(message);
                    }
                    complete(message, 0, "ok");
                });
            } catch (ImException e) {
                onMain(() -> complete(message, e.code, e.getMessage()));
            }
        });
    }

    /** The app sets the send-complete callback after sendMessage, so it is read when the answer is in. */
    private static void complete(Message message, int code, String text) {
        BasicCallback callback = message.sendCompleteCallback;
        if (callback != null) callback.gotResult(code, text);
    }

    private static void pollOnce(int s) {
        UserInfo current = me;
        if (current == null || s != session) return;
        try {
            JsonArray list = fetch(current.getUserName(), lastId);
            JsonArray read = call("GET", "im/receipts?user=" + enc(current.getUserName()) + "&after=" + lastReceipt, null).getAsJsonArray();
            for (JsonElement e : read) lastReceipt = Math.max(lastReceipt, e.getAsJsonObject().get("readSeq").getAsLong());
            if (list.size() > 0 || read.size() > 0) onMain(() -> {
                if (s != session) return;
                if (list.size() > 0) apply(list, false);
                receipts(read);
            });
        } catch (ImException | RuntimeException e) {
            if (debug) Log.w(TAG, "poll: " + e);
        }
    }

    /** On the background thread: messages after the given id, with their users' infos looked up. */
    private static JsonArray fetch(String userName, long after) throws ImException {
        JsonArray list = call("GET", "im/messages?user=" + enc(userName) + "&after=" + after, null).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            for (String key : new String[]{"from", "to"}) {
                String name = str(m, key);
                if (name != null && !users.containsKey(name)) {
                    UserInfo u = new UserInfo(name, "", null);
                    fill(u);
                    users.putIfAbsent(name, u);
                }
            }
        }
        return list;
    }

    /** On the main thread: puts fetched messages into the conversations and delivers the events. */
    private static void apply(JsonArray list, boolean firstSync) {
        String my = me.getUserName();
        SharedPreferences prefs = appContext == null ? null : appContext.getSharedPreferences("jmessage_standin", Context.MODE_PRIVATE);
        long seen = firstSync && prefs != null ? prefs.getLong("lastId_" + my, 0) : 0;
        List<Message> received = new ArrayList<>();
        Map<Conversation, List<Message>> offline = new LinkedHashMap<>();
        Map<Conversation, List<Message>> rooms = new LinkedHashMap<>();
        Set<Conversation> touched = new LinkedHashSet<>();
        synchronized (LOCK) {
            for (JsonElement e : list) {
                JsonObject m = e.getAsJsonObject();
                long id = m.get("id").getAsLong();
                lastId = Math.max(lastId, id);
                if (!knownIds.add(id)) continue;
                String from = str(m, "from");
                MessageDirect direct = my.equals(from) ? MessageDirect.send : MessageDirect.receive;
                boolean inRoom = m.has("room") && !m.get("room").isJsonNull();
                Conversation c = inRoom ? chatRoomConversation(m.get("room").getAsLong(), true)
                        : singleConversation(direct == MessageDirect.send ? str(m, "to") : from, true);
                JsonObject json = "custom".equals(str(m, "contentType")) ? m.getAsJsonObject("custom").deepCopy() : new JsonObject();
                if (!"custom".equals(str(m, "contentType"))) json.add("text", m.get("text"));
                if (m.has("extras")) json.add("extras", m.get("extras"));
                Message message = new Message(c, content(str(m, "contentType"), json), direct, user(from), m.get("createTime").getAsLong());
                message.serverMessageId = id;
                c.messages.add(message);
                if (inRoom) {
                    if (!firstSync) rooms.computeIfAbsent(c, k -> new ArrayList<>()).add(message);
                    continue;
                }
                touched.add(c);
                if (direct == MessageDirect.send) continue;
                if (!firstSync || id > seen) {
                    c.unreadCount++;
                    (firstSync ? offline.computeIfAbsent(c, k -> new ArrayList<>()) : received).add(message);
                } else {
                    message.haveRead = true;
                }
            }
        }
        if (prefs != null) prefs.edit().putLong("lastId_" + my, lastId).apply();
        if (firstSync) {
            for (Conversation c : touched) {
                dispatch(offline.containsKey(c) ? new OfflineMessageEvent(c, offline.get(c))
                        : new ConversationRefreshEvent(c, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
            }
        } else {
            for (Message m : received) dispatch(new MessageEvent(m));
            for (Map.Entry<Conversation, List<Message>> e : rooms.entrySet()) dispatch(new ChatRoomMessageEvent(e.getKey(), e.getValue()));
        }
    }

    /** On the main thread: the sent messages the other user has read count no unread receiver; their conversations get the event. */
    private static void receipts(JsonArray read) {
        Map<Conversation, List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> changed = new LinkedHashMap<>();
        synchronized (LOCK) {
            for (JsonElement e : read) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                for (Conversation c : conversations) {
                    for (Message m : c.messages) {
                        if (m.serverMessageId != id || m.getUnreceiptCnt() == 0) continue;
                        m.setUnreceiptCnt(0);
                        changed.computeIfAbsent(c, k -> new ArrayList<>()).add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(id, 0));
                    }
                }
            }
        }
        for (Map.Entry<Conversation, List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> e : changed.entrySet()) {
            dispatch(new MessageReceiptStatusChangeEvent(e.getKey(), e.getValue()));
        }
    }

    /** Reports to the sender's side, in the background, that this user has read the message. */
    static void markRead(Message message) {
        UserInfo current = me;
        if (current == null || message.serverMessageId == 0) return;
        JsonObject body = new JsonObject();
        body.addProperty("user", current.getUserName());
        body.addProperty("id", message.serverMessageId);
        io.execute(() -> {
            try {
                call("POST", "im/messages/read", body);
            } catch (ImException e) {
                if (debug) Log.w(TAG, "read " + message.serverMessageId + ": " + e.getMessage());
            }
        });
    }

    /** Calls each receiver's public onEvent/onEventMainThread method whose one parameter takes the event. */
    private static void dispatch(Object event) {
        // Every event is dispatched from the main thread, so onEvent and onEventMainThread both
        // run there. In JMessage, onEvent runs on a background thread and only onEventMainThread
        // runs on the main thread.
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                if (!method.getName().equals("onEvent") && !method.getName().equals("onEventMainThread")) continue;
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, receiver.getClass().getName() + "." + method.getName() + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "can't call " + method, e);
                }
            }
        }
    }

    // ---- chat rooms

    public static void enterRoom(long roomId, RequestCallback<Conversation> callback) {
        roomCall("im/rooms/enter", roomId, (code, text) ->
                callback.gotResult(code, text, code == 0 ? chatRoomConversation(roomId, true) : null));
    }

    public static void leaveRoom(long roomId, BasicCallback callback) {
        roomCall("im/rooms/leave", roomId, callback::gotResult);
    }

    private interface Result {
        void gotResult(int code, String text);
    }

    private static void roomCall(String path, long roomId, Result result) {
        UserInfo current = me;
        if (current == null) {
            onMain(() -> result.gotResult(NOT_LOGGED_IN, "not logged in"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("username", current.getUserName());
        body.addProperty("room", String.valueOf(roomId));
        io.execute(() -> {
            try {
                call("POST", path, body);
                onMain(() -> result.gotResult(0, "ok"));
            } catch (ImException e) {
                onMain(() -> result.gotResult(e.code, e.getMessage()));
            }
        });
    }

    /** The listed rooms among the given ids; a room is listed as its id or as an object with "room" (or "id"). */
    public static void roomInfos(Set<Long> roomIds, RequestCallback<List<ChatRoomInfo>> callback) {
        io.execute(() -> {
            try {
                List<ChatRoomInfo> infos = new ArrayList<>();
                for (JsonElement e : call("GET", "im/rooms", null).getAsJsonArray()) {
                    JsonElement id = e.isJsonObject() ? e.getAsJsonObject().has("room") ? e.getAsJsonObject().get("room") : e.getAsJsonObject().get("id") : e;
                    if (roomIds.contains(id.getAsLong())) infos.add(new ChatRoomInfo(id.getAsLong()));
                }
                onMain(() -> callback.gotResult(0, "ok", infos));
            } catch (ImException e) {
                onMain(() -> callback.gotResult(e.code, e.getMessage(), null));
            }
        });
    }

    // ---- plumbing

    static void onMain(Runnable r) {
        synchronized (ImCore.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    private static class ImException extends Exception {
        final int code;

        ImException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** For the JMRTC stand-in, which signals over this service: one call, its result or null when it fails. */
    public static JsonElement request(String method, String path, JsonObject body) {
        try {
            return call(method, path, body);
        } catch (ImException e) {
            if (debug) Log.w(TAG, path + ": " + e);
            return null;
        }
    }

    /** One call to the backend stand-in; the envelope's result on code "200", else its code and message. */
    private static JsonElement call(String method, String path, JsonObject body) throws ImException {
        String base = System.getProperty("api.base.url", "http://127.0.0.1:8080/");
        Request.Builder request = new Request.Builder().url((base.endsWith("/") ? base : base + "/") + path);
        if (body != null) request.method(method, RequestBody.create(JSON, body.toString()));
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JsonObject envelope;
            try {
                envelope = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ImException(NETWORK_ERROR, "HTTP " + response.code() + " without an IM answer");
            }
            String code = str(envelope, "code");
            if ("200".equals(code)) return envelope.get("result");
            int number;
            try {
                number = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                number = 1;
            }
            throw new ImException(number == 0 ? 1 : number, str(envelope, "message"));
        } catch (IOException e) {
            throw new ImException(NETWORK_ERROR, e.toString());
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject map(Map<String, String> values) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : values.entrySet()) json.addProperty(e.getKey(), e.getValue());
        return json;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

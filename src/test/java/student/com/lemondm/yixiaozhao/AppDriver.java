package student.com.lemondm.yixiaozhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

import com.student.yxzjob.library.util.AppGlobals;

/**
 * Drives the app as a person would, under Robolectric: starts the manifest's LAUNCHER activity with
 * the backend stand-in behind the api.base.url setting, follows the activities the app starts and
 * finishes (handing results back), taps views by id name or text, types, swipes, goes back, waits,
 * reads the front window as it shows, and keeps the intents the app sends outside itself, which a
 * picked file or a photo answers. Another user's calls to the stand-in go through call().
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Intent> outside = new ArrayList<>();
    private Intent lastOutside;
    private Activity lastOutsideCaller;
    private static String otherToken;

    /**
     * the backend stand-in, started once per JVM; the app reads its address from api.base.url. Each
     * Robolectric sandbox (a graphics mode has its own) has its own statics: all reach the one
     * stand-in's SMS and log through the system properties.
     */
    public static synchronized String backend() {
        String url = System.getProperty("api.base.url");
        if (url == null) {
            BackendServer server = BackendServer.start(0);
            url = "http://127.0.0.1:" + server.port() + "/";
            System.getProperties().put("api.base.sms", (Supplier<String>) server::lastSms);
            System.getProperties().put("api.base.log", (Supplier<List<String>>) server::takeLog);
            System.setProperty("api.base.url", url);
        }
        return url;
    }

    /** the code of the last SMS the stand-in sent, as read on the phone */
    @SuppressWarnings("unchecked")
    public static String lastSms() {
        Object sms = System.getProperties().get("api.base.sms");
        return sms == null ? "" : ((Supplier<String>) sms).get();
    }

    /** the stand-in's log lines since the last call (none when it runs in another process) */
    @SuppressWarnings("unchecked")
    public static synchronized List<String> backendLog() {
        Object log = System.getProperties().get("api.base.log");
        return log == null ? Collections.emptyList() : ((Supplier<List<String>>) log).get();
    }

    /**
     * Calls the stand-in as another user would (a recruiter, a second device): a JSON body when it
     * starts with '{', else a form body; the token of the last answer that gave one is sent along.
     * Returns the stand-in's answer.
     */
    public static String call(String verb, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend() + path.replaceFirst("^/", "")).openConnection();
        c.setRequestMethod(verb);
        if (otherToken != null) c.setRequestProperty("token", otherToken);
        if (body != null && !body.isEmpty()) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        String answer = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        JsonElement result = JsonParser.parseString(answer).getAsJsonObject().get("result");
        if (result != null && result.isJsonObject() && result.getAsJsonObject().has("token"))
            otherToken = result.getAsJsonObject().get("token").getAsString();
        return answer;
    }

    public AppDriver() {
        // the app caches its Application in a static, as a process has one; each test has its own
        AppGlobals.INSTANCE.setApplication(app);
        AccountManager.INSTANCE.setToken(null);
        // a profile request still in flight when the last test ended never answers here, and would
        // keep every later profile request from being sent
        try {
            java.lang.reflect.Field fetching = AccountManager.class.getDeclaredField("isFetching");
            fetching.setAccessible(true);
            fetching.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the storage is at /mnt/sdcard, as on the devices the app was written for
        File sdcard = new File("/mnt/sdcard");
        if (sdcard.isDirectory() || sdcard.mkdirs()) {
            ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
            ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath());
        }
        bindServices();
    }

    /** as on a device, binding one of the app's services gives that service's own binder (each service is created here) */
    @SuppressWarnings("unchecked")
    private void bindServices() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo s : info.services == null ? new ServiceInfo[0] : info.services) {
                Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), s.name));
                IBinder binder = Robolectric.buildService((Class<? extends Service>) Class.forName(s.name), intent).create().get().onBind(intent);
                if (binder != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public AppDriver launch() {
        backend();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /**
     * consent given, and the guide, the tabs' hints and the intro after the first login seen on an
     * earlier run: the app opens on the main screen
     */
    public AppDriver launchAgain() {
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isAgree", true).putBoolean("isFirst", false)
                .putBoolean("TeachApp1", true).putBoolean("TeachApp2", true).putBoolean("TeachApp3", true).putBoolean("TeachApp4", true)
                .putBoolean("isFirstLogin", false).commit();
        return launch();
    }

    @SuppressWarnings("unchecked")
    public AppDriver start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> running = singleTask(cls);
            if (running != null) return bringBack(running, intent);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle(300);
    }

    /** the running instance of an activity that the manifest starts singleTask, if there is one */
    private ActivityController<? extends Activity> singleTask(Class<? extends Activity> cls) {
        try {
            if (app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> c : stack) if (c.get().getClass() == cls && !c.get().isFinishing()) return c;
        return null;
    }

    /** as a singleTask start does: the activities above the running one finish, and it comes back with the new intent */
    private AppDriver bringBack(ActivityController<? extends Activity> running, Intent intent) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c == running) break;
            c.get().finish();
        }
        follow();
        running.newIntent(intent);
        return settle(300);
    }

    /** opens an activity of the app by class name (full, or below the app's package), as am start -n would */
    public AppDriver open(String className, Intent extras) {
        String cls = className;
        try {
            Class.forName(cls);
        } catch (ClassNotFoundException notFull) {
            cls = app.getPackageName() + "." + className;
        }
        return start(new Intent(extras).setComponent(new ComponentName(app.getPackageName(), cls)));
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * runs the main looper for about ms milliseconds of real time (network answers come from other
     * threads), its clock going on with the real one, so that delayed work (countdowns) runs too
     */
    public AppDriver settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** waits up to ms until some visible text of the front window contains the given text */
    public boolean waitForText(String text, long ms) {
        return waitFor(() -> texts().stream().anyMatch(t -> t.contains(text)), ms);
    }

    /** runs the app until the condition holds, for at most ms (doubled: a loaded CI machine answers slower) */
    public boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + 2 * ms;
        while (System.currentTimeMillis() < end) {
            settle(100);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** starts the activities the app asked for, keeps those meant for other apps, and drops the finished ones */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (ours(next)) {
                start(next);
            } else {
                outside.add(next);
                lastOutside = next;
                lastOutsideCaller = front();
            }
        }
        while (!stack.isEmpty() && (front().isFinishing() || front().isDestroyed())) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!done.get().isDestroyed()) done.pause().stop().destroy();
            if (stack.isEmpty()) continue;
            stack.peek().restart().resume();
            handBack(front(), done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        }
    }

    private boolean ours(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null || !c.getPackageName().equals(app.getPackageName())) return false;
        try {
            Class.forName(c.getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** gives a result to the activity that asked for it; a start that asked for none takes none */
    private static void handBack(Activity caller, Intent request, int code, Intent data) {
        try {
            shadowOf(caller).receiveResult(request, code, data);
        } catch (RuntimeException notForResult) {
            // the intent was started without a request code
        }
    }

    /** the intents sent outside the app since the last call */
    public List<Intent> takeOutside() {
        List<Intent> sent = new ArrayList<>(outside);
        outside.clear();
        return sent;
    }

    /** on the login screen: ticks the agreement, types the number and the seed password, and sends */
    public AppDriver logIn(String mobile) {
        return tap("mCheck").type("login_account_edit", mobile).type("login_password_edit", "12345678").tap("login_submit");
    }

    /** the text of the one share the app sent outside (straight to a target, or through the system chooser) */
    public String sharedText() {
        List<Intent> sent = takeOutside();
        if (sent.size() != 1) throw new AssertionError("one share expected: " + sent);
        Intent send = Intent.ACTION_CHOOSER.equals(sent.get(0).getAction()) ? sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT) : sent.get(0);
        if (!Intent.ACTION_SEND.equals(send.getAction())) throw new AssertionError("not a share: " + send);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** answers the system picker or camera that the app asked for last with this file, as a user picking it would */
    public AppDriver pick(String path) throws Exception {
        if (lastOutside == null) throw new AssertionError("nothing asked for a file");
        File file = new File(path).getAbsoluteFile();
        Intent data = null;
        Uri output = lastOutside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream os = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), os);
            }
        } else {
            data = new Intent().setData(Uri.fromFile(file));
        }
        Intent request = lastOutside;
        lastOutside = null;
        handBack(lastOutsideCaller, request, Activity.RESULT_OK, data);
        return settle(300);
    }

    /** the user allows what the app asked for last: its runtime permissions, or installing unknown apps */
    public AppDriver allow() {
        if (lastOutside == null) throw new AssertionError("nothing asked for a permission");
        Intent data = new Intent();
        if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(lastOutside.getAction())) {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        } else {
            String[] names = lastOutside.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            int[] results = new int[names.length];
            data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        }
        Intent request = lastOutside;
        lastOutside = null;
        handBack(lastOutsideCaller, request, Activity.RESULT_OK, data);
        return settle(300);
    }

    /** puts text on the clipboard, as copying it in another app would, and brings the app back to the front */
    public AppDriver clip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        stack.peek().pause().stop().restart().resume();
        return settle(300);
    }

    /** the root of the front window: a showing dialog, else the front activity's */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return front().getWindow().getDecorView();
    }

    /**
     * the layers of the front window, topmost first: the root's children in reverse order, as a popup,
     * picker or filter laid over the screen is added after it
     */
    private List<View> layers() {
        View root = window();
        List<View> layers = new ArrayList<>();
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) layers.add(((ViewGroup) root).getChildAt(i));
        } else layers.add(root);
        return layers;
    }

    /** the centre of the view's shown part lies under one of these layers that takes touches (a popup's shade), so it can't be reached */
    private static boolean covered(View v, List<View> above) {
        Rect shown = new Rect(), layerShown = new Rect();
        v.getGlobalVisibleRect(shown);
        for (View layer : above) {
            if (layer.isShown() && layer.isClickable() && layer.getGlobalVisibleRect(layerShown) && layerShown.contains(shown.centerX(), shown.centerY())) return true;
        }
        return false;
    }

    /** the texts that show, the topmost layer's first, less those covered by a layer above */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        List<View> layers = layers();
        for (int i = 0; i < layers.size(); i++) collect(layers.get(i), layers.subList(0, i), out);
        return out;
    }

    /** shown, and at least partly inside the window: not a pager's hidden page, nor scrolled away */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View v, List<View> above, List<String> out) {
        if (!onScreen(v)) return;
        if (v instanceof TextView && !covered(v, above)) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), above, out);
        }
    }

    /**
     * the view with this id name (the app's, else the system's, such as a date picker's year, month and
     * day), or else the text view whose text is or contains it, in the topmost layer that holds one that
     * no layer above covers; ID#N is that view's N-th child
     */
    public View find(String idOrText) {
        int hash = idOrText.lastIndexOf('#');
        if (hash > 0 && idOrText.substring(hash + 1).matches("\\d+")) {
            View parent = find(idOrText.substring(0, hash));
            int n = Integer.parseInt(idOrText.substring(hash + 1));
            return parent instanceof ViewGroup && n >= 1 && n <= ((ViewGroup) parent).getChildCount() ? ((ViewGroup) parent).getChildAt(n - 1) : null;
        }
        int appId = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        int id = appId != 0 ? appId : app.getResources().getIdentifier(idOrText, "id", "android");
        List<View> layers = layers();
        for (int i = 0; i < layers.size(); i++) {
            List<View> above = layers.subList(0, i);
            View found = id != 0 ? first(layers.get(i), v -> v.getId() == id, above) : null;
            if (found == null) found = first(layers.get(i), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(idOrText), above);
            if (found != null) return found;
        }
        return null;
    }

    /** the first view in tree order, shown and not covered by a layer above, that matches */
    private static View first(View v, Predicate<View> match, List<View> above) {
        if (!onScreen(v)) return null;
        if (match.test(v) && !covered(v, above)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = first(g.getChildAt(i), match, above);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** for each web page that shows, the address it loaded last, and the text of the HTML handed to it as data */
    public List<String> webPages() {
        List<String> out = new ArrayList<>();
        List<View> layers = layers();
        for (int i = 0; i < layers.size(); i++) webPages(layers.get(i), layers.subList(0, i), out);
        return out;
    }

    private static void webPages(View v, List<View> above, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof WebView) {
            View sized = v;   // no page is drawn here, so a page that fits its content has no size: its box has
            while (sized.getHeight() == 0 && sized.getParent() instanceof View) sized = (View) sized.getParent();
            if (!onScreen(sized) || covered(sized, above)) return;
            ShadowWebView web = shadowOf((WebView) v);
            if (web.getLastLoadedUrl() != null) out.add("address " + web.getLastLoadedUrl());
            ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
            String html = data != null ? data.data : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (html != null) out.add("text " + Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webPages(((ViewGroup) v).getChildAt(i), above, out);
        }
    }

    public AppDriver tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new AssertionError("nothing to tap: " + idOrText + " in " + texts());
        // a touch at the centre of a view that takes no click goes to the clickable view under it there
        // (a banner's page), else to the nearest parent that takes clicks
        View under = clickableAt(v);
        if (under != null) v = under;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle(300);
    }

    private static View clickableAt(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        for (View c = v; !c.isClickable() && c instanceof ViewGroup; ) {
            View next = null;
            for (int i = ((ViewGroup) c).getChildCount() - 1; i >= 0 && next == null; i--) {
                View k = ((ViewGroup) c).getChildAt(i);
                k.getLocationInWindow(at);
                if (onScreen(k) && x >= at[0] && x < at[0] + k.getWidth() && y >= at[1] && y < at[1] + k.getHeight()) next = k;
            }
            if (next == null) return null;
            c = next;
            if (c.isClickable()) return c;
        }
        return null;
    }

    /** a pager goes to its next page; a list or scroll view scrolls on by a screen */
    public AppDriver swipe(String idOrText) {
        return swipe(idOrText, 1);
    }

    /**
     * a pager goes back to its page before; a list or scroll view scrolls back by a screen, a list as a
     * finger's fling does, coming to rest at its top (where a chat pages its older messages in)
     */
    public AppDriver swipeBack(String idOrText) {
        return swipe(idOrText, -1);
    }

    private AppDriver swipe(String idOrText, int direction) {
        View v = find(idOrText);
        if (v == null) throw new AssertionError("nothing to swipe: " + idOrText + " in " + texts());
        View target = scrollable(v, direction);
        for (View up = v; target == null && up.getParent() instanceof View; ) {
            up = (View) up.getParent();
            if (up instanceof ViewPager || up.canScrollVertically(direction) || up.canScrollHorizontally(direction)) target = up;
        }
        if (target == null && direction < 0 && v instanceof RecyclerView) target = v;   // a list at its top is still pulled
        if (target == null) throw new AssertionError("nothing scrolls at " + idOrText);
        if (target instanceof ViewPager) ((ViewPager) target).setCurrentItem(((ViewPager) target).getCurrentItem() + direction, false);
        else if (target.getParent() instanceof ViewPager2) ((ViewPager2) target.getParent()).setCurrentItem(((ViewPager2) target.getParent()).getCurrentItem() + direction, false);
        else if (direction < 0 && target instanceof RecyclerView && !target.canScrollHorizontally(-1)) {
            RecyclerView list = (RecyclerView) target;
            list.smoothScrollBy(0, -list.getHeight());
            waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 1500);
        }
        else if (target.canScrollVertically(direction) && target instanceof AbsListView) ((AbsListView) target).scrollListBy(direction * target.getHeight());
        else if (target.canScrollVertically(direction)) target.scrollBy(0, direction * target.getHeight());
        else target.scrollBy(direction * target.getWidth(), 0);
        return settle(300);
    }

    /** the view itself, or the first view inside it, that can move that way */
    private static View scrollable(View v, int direction) {
        if (!onScreen(v)) return null;
        if (v instanceof ViewPager || v.canScrollVertically(direction) || v.canScrollHorizontally(direction)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = scrollable(g.getChildAt(i), direction);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** types text into a field; {sms} stands for the code of the last SMS the stand-in sent, as read on the phone */
    public AppDriver type(String id, String text) {
        View v = find(id);
        if (v instanceof NumberPicker) return turn((NumberPicker) v, text);
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + id);
        ((EditText) v).setText(text.replace("{sms}", lastSms()));
        return settle(100);
    }

    /** a date picker's column (year, month 1 to 12, day) turned to the number typed, as a user turns the wheel */
    private AppDriver turn(NumberPicker column, String number) {
        View picker = column;
        while (!(picker instanceof DatePicker)) picker = (View) picker.getParent();
        DatePicker date = (DatePicker) picker;
        int n = Integer.parseInt(number.trim()), y = date.getYear(), m = date.getMonth(), d = date.getDayOfMonth();
        String name = app.getResources().getResourceEntryName(column.getId());
        if (name.equals("year")) y = n;
        else if (name.equals("month")) m = n - 1;
        else d = n;
        date.updateDate(y, m, d);
        return settle(100);
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else {
            // as the key does: the focused view (a popup layer) may take it before the activity
            front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle(300);
    }

    public File screenshot(String name) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bmp);
            c.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
        }
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}

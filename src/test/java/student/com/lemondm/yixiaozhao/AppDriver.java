package student.com.lemondm.yixiaozhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

import com.student.yxzjob.library.util.AppGlobals;

/**
 * Drives the app as a person would, under Robolectric: starts the manifest's LAUNCHER activity with
 * the backend stand-in behind the api.base.url setting, follows the activities the app starts and
 * finishes, taps views by id name or text, types, goes back, waits, and reads the front window.
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** the backend stand-in, started once per JVM; the app reads its address from api.base.url */
    public static synchronized String backend() {
        String url = System.getProperty("api.base.url");
        if (url == null) {
            url = "http://127.0.0.1:" + BackendServer.start(0).port() + "/";
            System.setProperty("api.base.url", url);
        }
        return url;
    }

    public AppDriver() {
        // the app caches its Application in a static, as a process has one; each test has its own
        AppGlobals.INSTANCE.setApplication(app);
        AccountManager.INSTANCE.setToken(null);
    }

    public AppDriver launch() {
        backend();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    @SuppressWarnings("unchecked")
    public AppDriver start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle(300);
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** runs the main looper for about ms milliseconds of real time (network answers come from other threads) */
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
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** waits up to ms until some visible text of the front window contains the given text */
    public boolean waitForText(String text, long ms) {
        return waitFor(() -> texts().stream().anyMatch(t -> t.contains(text)), ms);
    }

    /** runs the app until the condition holds, for at most ms */
    public boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(100);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** starts the activities the app asked for, and drops the finished ones */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            start(next);
        }
        while (!stack.isEmpty() && (front().isFinishing() || front().isDestroyed())) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!done.get().isDestroyed()) done.pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().resume();
        }
    }

    /** the root of the front window: a showing dialog, else the front activity's */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return front().getWindow().getDecorView();
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(window(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** the visible view with this id name, or else the visible text view whose text is or contains it */
    public View find(String idOrText) {
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View found = id != 0 ? findById(window(), id) : null;
        return found != null ? found : findByText(window(), idOrText);
    }

    private static View findById(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findById(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findByText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findByText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public AppDriver tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new AssertionError("nothing to tap: " + idOrText + " in " + texts());
        // a view that takes no click itself hands it to the nearest parent that does
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle(300);
    }

    public AppDriver type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + id);
        ((EditText) v).setText(text);
        return settle(100);
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else front().onBackPressed();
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

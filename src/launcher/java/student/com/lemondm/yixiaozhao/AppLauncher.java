package student.com.lemondm.yixiaozhao;

import android.content.Intent;

import com.google.gson.Gson;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs the app under Robolectric from the manifest's LAUNCHER activity, with the
 * backend stand-in started and api.base.url pointed at it. Optional steps, separated by ';', come in
 * the system property "steps" (see the README): tap, type, swipe, swipeback, back, wait, open, pick, allow, clip
 * and call. After the start and each step it prints the front activity, the texts of the front window, its
 * web pages, a new toast, the intents sent outside the app and the stand-in's log lines, and saves a screenshot.
 */
public final class AppLauncher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Run.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println(r.wasSuccessful() ? "start OK" : "start FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            // the stand-in starts inside Robolectric's sandbox, where the driver reads its log
            System.out.println("backend stand-in at " + AppDriver.backend());
            AppDriver app = new AppDriver().launch();
            report(app, 0, "start");
            String[] steps = System.getProperty("steps", "").split(";");
            int n = 0;
            for (String step : steps) {
                step = step.trim();
                if (step.isEmpty()) continue;
                if (step.startsWith("tap:")) app.tap(step.substring(4));
                else if (step.startsWith("type:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    app.type(kv[0], kv.length > 1 ? kv[1] : "");
                } else if (step.equals("back")) app.back();
                else if (step.startsWith("wait:")) app.settle(Long.parseLong(step.substring(5)));
                else if (step.startsWith("swipe:")) app.swipe(step.substring(6));
                else if (step.startsWith("swipeback:")) app.swipeBack(step.substring(10));
                else if (step.startsWith("open:")) open(app, step.substring(5).trim().split("\\s+"));
                else if (step.startsWith("pick:")) app.pick(step.substring(5));
                else if (step.equals("allow")) app.allow();
                else if (step.startsWith("clip:")) app.clip(step.substring(5));
                else if (step.startsWith("call:")) {
                    String[] call = step.substring(5).trim().split("\\s+", 3);
                    System.out.println("answer: " + AppDriver.call(call[0], call[1], call.length > 2 ? call[2].replace("{sms}", AppDriver.lastSms()) : ""));
                    app.settle(300);
                } else throw new IllegalArgumentException("unknown step " + step);
                report(app, ++n, step);
            }
        }

        /** open:CLASS KEY=VALUE...: a value int:N or long:N is a number, true or false a boolean, json:CLASS:JSON that object, else a string */
        private static void open(AppDriver app, String[] words) throws ClassNotFoundException {
            Intent extras = new Intent();
            for (int i = 1; i < words.length; i++) {
                String[] kv = words[i].split("=", 2);
                String v = kv.length > 1 ? kv[1] : "";
                if (v.startsWith("int:")) extras.putExtra(kv[0], Integer.parseInt(v.substring(4)));
                else if (v.startsWith("long:")) extras.putExtra(kv[0], Long.parseLong(v.substring(5)));
                else if (v.equals("true") || v.equals("false")) extras.putExtra(kv[0], Boolean.parseBoolean(v));
                else if (v.startsWith("json:")) {
                    String[] type = v.substring(5).split(":", 2);
                    extras.putExtra(kv[0], (Serializable) new Gson().fromJson(type[1], Class.forName(type[0])));
                }
                else extras.putExtra(kv[0], v);
            }
            app.open(words[0], extras);
        }

        private static int toasts;

        private static void report(AppDriver app, int n, String step) throws Exception {
            System.out.println("== " + step);
            System.out.println("front: " + (app.front() == null ? "(none)" : app.front().getClass().getName()));
            if (app.front() == null) return;   // the app has closed
            System.out.println("texts: " + app.texts());
            for (String page : app.webPages()) System.out.println("web: " + page);
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
            for (Intent sent : app.takeOutside()) {
                Intent i = sent.hasExtra(Intent.EXTRA_INTENT) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
                System.out.println("outside: " + i.getAction() + " type=" + i.getType() + " data=" + i.getData()
                        + " text=" + i.getStringExtra(Intent.EXTRA_TEXT) + (i.getComponent() != null ? " to=" + i.getComponent().flattenToShortString() : ""));
            }
            for (String line : AppDriver.backendLog()) System.out.println("backend: " + line);
            System.out.println("screenshot: " + app.screenshot("step-" + n).getPath());
        }
    }
}

package student.com.lemondm.yixiaozhao;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app under Robolectric from the manifest's LAUNCHER activity, with the
 * backend stand-in started and api.base.url pointed at it. Optional steps, separated by ';', come in
 * the system property "steps": tap:ID_OR_TEXT, type:ID=TEXT, back, wait:MS. After the start and each
 * step it prints the front activity and the texts of the front window, and saves a screenshot.
 */
public final class AppLauncher {
    public static void main(String[] args) {
        System.out.println("backend stand-in at " + AppDriver.backend());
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
                else throw new IllegalArgumentException("unknown step " + step);
                report(app, ++n, step);
            }
        }

        private static void report(AppDriver app, int n, String step) throws Exception {
            System.out.println("== " + step);
            System.out.println("front: " + (app.front() == null ? "(none)" : app.front().getClass().getName()));
            System.out.println("texts: " + app.texts());
            System.out.println("screenshot: " + app.screenshot("step-" + n).getPath());
        }
    }
}

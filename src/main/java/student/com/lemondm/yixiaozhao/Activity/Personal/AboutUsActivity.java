/*
 * Shows the about-us screen with the installed version name, read from the package manager and
 * prefixed with "V".
 */
package student.com.lemondm.yixiaozhao.Activity.Personal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * About us: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        ((TextView) findViewById(R.id.mTitle)).setText("关于我们");
        // Starts empty so that, if the lookup throws, the label reads just "V".
        String version = "";
        try {
            // Looks up this app's own package with flags 0; a NameNotFoundException is only
            // printed.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("V" + version);
    }
}

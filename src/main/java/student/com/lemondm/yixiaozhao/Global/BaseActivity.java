/*
 * Base for activities: registers each one with ActivityCollector from onCreate to onDestroy, and
 * points the static context at the activity most recently created or resumed. It also gives
 * subclasses a toast helper.
 */
package student.com.lemondm.yixiaozhao.Global;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;

public class BaseActivity extends AppCompatActivity {
    /** the activity in front */
    public static Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again here because returning to an older activity does not run its onCreate; without
        // this, context would keep pointing at the last activity created.
        context = this;
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the collector as it is destroyed, so the collector holds only
        // activities between onCreate and onDestroy.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

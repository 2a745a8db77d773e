package com.student.yxzjob.common.ui.component;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities in the yxz screens.
 */
public class YxzBaseActivity extends AppCompatActivity {

    /** Shows message in a short toast. */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

package com.student.yxzjob.common.ui.component;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities in the yxz screens.
 */
public class YxzBaseActivity extends AppCompatActivity {
}

/*
 * Checks that every value of YxzRoute.Destination can be started through the YxzRoute singleton
 * from the application context, with an empty Bundle and -1 as arguments, and that Robolectric
 * records a started activity for each.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/** The route tables MyApplication registers with ARouter: every destination the app names opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void everyDestinationStartsAnActivity() {
        for (YxzRoute.Destination destination : YxzRoute.Destination.values()) {
            YxzRoute.INSTANCE.startActivity(RuntimeEnvironment.getApplication(), new Bundle(), destination, -1);
            // Drains the main looper so any start posted to it has run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric removes the intent it returns here, so each pass sees only its own
            // start.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(destination.getPath(), started);
        }
    }
}

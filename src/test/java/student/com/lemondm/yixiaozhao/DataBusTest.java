/*
 * Checks the sticky channel of the app's data bus under Robolectric. A value set before an
 * observer registers is replayed only to an observer that asks for it, while both observers
 * receive values set afterwards. The helper builds a lifecycle owner that is already resumed, so
 * LiveData delivers to observers without any activity.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.student.yxzjob.library.util.YxzDataBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data bus that the tabs, the update prompt and the pickers talk through. */
@RunWith(RobolectricTestRunner.class)
public class DataBusTest {

    private static LifecycleOwner resumed() {
        LifecycleOwner[] owner = new LifecycleOwner[1];
        LifecycleRegistry registry = new LifecycleRegistry(() -> owner[0].getLifecycle());
        owner[0] = () -> registry;
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return owner[0];
    }

    @Test
    public void aStickyObserverGetsTheLastValueAndAPlainOneOnlyLaterValues() {
        YxzDataBus.StickyLiveData<String> channel = YxzDataBus.INSTANCE.with("DataBusTest");
        channel.setStickyData("before");
        List<String> sticky = new ArrayList<>(), plain = new ArrayList<>();

        // With true, "before" is delivered on registration and "after" follows it; the observer
        // given false sees only "after".
        channel.observerSticky(resumed(), true, sticky::add);
        channel.observerSticky(resumed(), false, plain::add);
        channel.setStickyData("after");

        assertEquals(List.of("before", "after"), sticky);
        assertEquals(List.of("after"), plain);
    }
}

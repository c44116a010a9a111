/*
 * Exercises helpers that need Android classes under Robolectric: EventBusUtil's register, post and
 * unregister, CursorUtils.cursorToMaps on an in-memory cursor, and AppSettings' cached value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.obraren.sceneadsdk.base.common.EventBusUtil;
import com.obraren.sceneadsdk.base.common.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers of the tree that need Android classes. */
@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {

    /**
     * Filled by onMessage with the events delivered while this test is registered.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void eventBusUtilPostsToRegisteredSubscribers() {
        EventBusUtil.register(this);
        EventBusUtil.setEvent(3);
        EventBusUtil.unregister(this);
        EventBusUtil.setEvent(4);
        // Only the event posted while registered (3) should arrive and the one posted after
        // unregister (4) should not, so the count is 1.
        assertEquals(1, events.size());
    }

    @Test
    public void cursorToMapsReadsEveryTypeAndClosesTheCursor() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "name", "rate"});
        cursor.addRow(new Object[]{1L, "first", 0.5});
        cursor.addRow(new Object[]{2L, "second", 1.5});
        // Two rows give one map holding the last row's values (2L, "second", 1.5), so a later row
        // overwrites an earlier one; long and double columns keep their boxed types.
        Map<String, Object> map = CursorUtils.cursorToMaps(cursor);
        assertEquals(2L, map.get("id"));
        assertEquals("second", map.get("name"));
        assertEquals(1.5, map.get("rate"));
        // Reading the rows closes the cursor, and a second call on the closed cursor is expected
        // to give null.
        assertTrue(cursor.isClosed());
        assertNull(CursorUtils.cursorToMaps(cursor));
    }

    @Test
    public void appSettingsForgetsACachedValueOnceCleared() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.setCachedValue("walk");
        assertEquals("walk", settings.getCachedValue());
        settings.clearCachedValue();
        // Once cleared, the value reads back as an empty string, not null.
        assertEquals("", settings.getCachedValue());
    }
}

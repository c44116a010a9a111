package unnamed;

import com.obraren.tool.statistics.SensorsTracker;

/**
 * 新人引导的埋点
 */
public class h1 {

    public static void ooO0oOO0(String event) {
        SensorsTracker.trackEvent(event, null);
    }
}

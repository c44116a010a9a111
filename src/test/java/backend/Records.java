/*
 * Test helper that sends one request to a path built by UserSession.buildUrl, with params taken
 * from alternating key and value arguments, and blocks until either callback fires. The body or
 * failure message is collected and then discarded, so store never reports a failure.
 */
package backend;

import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.IRequestBuilder;

/** Stores fields into the stand-in backend's record at a path, as an earlier request of the app would. */
public final class Records {

    public static void store(String path, Object... keysAndValues) throws InterruptedException {
        IRequestBuilder request = RequestFactory.newRequest(UserSession.buildUrl(path));
        // Example: store(p, "a", 1, "b", 2) adds a=1 and b=2; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.addParam((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        List<Object> answers = new ArrayList<>();
        request.execute(new IResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                answers.add(o);
            }

            @Override
            public void onFailure(String code, String msg) {
                answers.add(msg);
            }
        });
        MainLooper.await(() -> !answers.isEmpty());
    }
}

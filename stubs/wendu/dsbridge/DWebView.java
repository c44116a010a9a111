package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DSBridge web view (not served by any registry here), on Android's WebView.
 * A page calls native code with window._dsbridge.call("namespace.method", argsJson): the object
 * added under that namespace (no namespace: "") runs its public method of that name that takes a
 * JSONObject, and its result comes back as text. Native code calls the page with evaluateJavascript.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public class Bridge {

        @JavascriptInterface
        public String call(String method, String argsJson) {
            int dot = method.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            if (target == null) {
                return null;
            }
            try {
                // Unlike DSBridge, no @JavascriptInterface is required, the method gets the whole
                // args JSON rather than its data field, and the result comes back as plain text.
                Method handler = target.getClass().getMethod(method.substring(dot + 1), JSONObject.class);
                Object result = handler.invoke(target, argsJson == null ? null : new JSONObject(argsJson));
                return result == null ? null : String.valueOf(result);
            } catch (Exception e) {
                return null;
            }
        }
    }
}

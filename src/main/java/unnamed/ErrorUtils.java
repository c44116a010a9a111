/*
 * Static helpers that turn failures into VolleyError objects and choose the server base address by
 * network mode. toUserFriendlyError swaps a null error or a network error for a localized message
 * from the content module's resources. toVolleyError maps exception types to QuavafenServerError
 * instances, each with a fixed negative code and a message.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.obraren.content.base.R;
import com.obraren.content.module.IContentBaseModule;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.CancellationException;

import org.json.JSONException;

public final class ErrorUtils {

    private ErrorUtils() {
        // The constructor throws, so even instantiation through reflection fails.
        throw new RuntimeException(ErrorUtils.class.getSimpleName() + " should not be instantiated");
    }

    @NonNull
    public static VolleyError toUserFriendlyError(VolleyError e) {
        // The context is fetched on every call, before the null check, because each replacement
        // message is a string resource.
        Context context = com.obraren.content.module.Module.get(IContentBaseModule.class).getApplicationContent();
        if (e == null) {
            e = new VolleyError(context.getString(R.string.content_sdk_error_message));
        } else if (e instanceof NoConnectionError) {
            e = new VolleyError(context.getString(R.string.content_sdk_error_message_no_network));
        } else if (e instanceof NetworkError) {
            e = new VolleyError(context.getString(R.string.content_sdk_error_message_network_error));
        }

        // Any other error, such as a server error, is returned unchanged.
        return e;
    }

    @Nullable
    public static VolleyError toVolleyError(Exception e) {
        VolleyError error;
        // A server error passes through with its own code; every other branch builds a new error.
        if (e instanceof QuavafenServerError) {
            error = (QuavafenServerError) e;
        } else if (e instanceof JSONException) {
            error = new QuavafenServerError();
            ((QuavafenServerError) error).setErrorCode(-11110002);
            ((QuavafenServerError) error).setMessage("解析错误");
        } else if (e instanceof ConnectException) {
            error = new QuavafenServerError();
            ((QuavafenServerError) error).setErrorCode(-11110003);
            ((QuavafenServerError) error).setMessage("连接失败");
        } else if (e instanceof SocketTimeoutException) {
            error = new QuavafenServerError();
            ((QuavafenServerError) error).setErrorCode(-11110004);
            ((QuavafenServerError) error).setMessage("连接超时");
        } else if (e instanceof CancellationException) {
            // A cancelled call yields null, so a cancellation produces no error object.
            error = null;
        } else if (e instanceof UnknownHostException || e instanceof UnknownServiceException || e instanceof SocketException) {
            error = new QuavafenServerError();
            ((QuavafenServerError) error).setErrorCode(-11110005);
            ((QuavafenServerError) error).setMessage("网络错误");
        } else {
            error = new QuavafenServerError();
            ((QuavafenServerError) error).setErrorCode(-11110001);
            ((QuavafenServerError) error).setMessage("系统错误");
        }
        return error;
    }

    /**
     * Net mode 0 selects the test address; any other value selects the production address.
     */
    public static String getApiBaseUrl() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        if (sceneAdService.getNetMode() == 0) {
            return "https://commerce-test.api.example/";
        } else {
            return "https://commerce.api.example/";
        }
    }

    /**
     * Chooses the address by net mode in the same way as getApiBaseUrl.
     */
    public static String getCommerceBaseUrl() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        if (sceneAdService.getNetMode() == 0) {
            return "https://commerce-test.api.example/";
        } else {
            return "https://commerce.api.example/";
        }
    }
}

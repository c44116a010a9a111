/*
 * Gates ad preloading on a remote status value. checkAndLoad fetches an integer through
 * ConfigRequester and, only when CheckStateManager accepts it, runs onCheckPassed and then updates
 * and saves the check state. A failed request is ignored, so nothing runs and the state stays
 * unchanged.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;

public class AdPreloadStarter {

    /**
     * 请求开关状态，检查通过后调用 {@link #onCheckPassed(Context)}
     * @param context 上下文
     */
    public static void checkAndLoad(Context context) {
        ConfigRequester.requestStatus(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if (CheckStateManager.getInstance().isCheckPassed(data)) {
                    onCheckPassed(context);
                    CheckStateManager.getInstance().updateState();
                    CheckStateManager.getInstance().saveState();
                }
            }

            @Override
            public void onFailure(String msg, String code) {
            }
        });
    }

    /**
     * 检查通过之后触发方法
     * @param context 上下文
     */
    public static void onCheckPassed(Context context) {
    }
}

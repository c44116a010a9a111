/*
 * Talks to two step endpoints: upload posts a step count as the stepNum param, and start fetches
 * today's count and tells the StepListener how to continue. For each response, start calls exactly
 * one listener method. It calls applyOffset with the server's count, or resumeCounting when the
 * answer has no stepNum or the request fails. Upload failures are only logged and not retried.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;

/**
 * 上传今日步数; start()在首次运行或迁移后恢复计步
 */
public class StepUploader {

    private static final String UPLOAD_PATH = "currency-service-api/api/step/uploadStep";
    private static final String TODAY_STEP_PATH = "currency-service-api/api/step/getTodayStep";

    private final Context context;
    /**
     * Receives the outcome of start; upload never uses it.
     */
    private final StepListener listener;

    public StepUploader(Context context, StepListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void upload(int stepNum) {
        RequestFactory.newRequest(UserSession.buildUrl(UPLOAD_PATH))
                .addParam("stepNum", stepNum)
                .execute(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Log.w("StepUploader", "upload failed: " + code + " " + msg);
                    }
                });
    }

    /**
     * 向服务端取今日步数, 取到后从它继续计步, 取不到时从本地步数继续
     */
    public void start() {
        RequestFactory.newRequest(UserSession.buildUrl(TODAY_STEP_PATH))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Example: an answer of {"stepNum":1200} calls applyOffset(1200), while
                        // null data or {} resumes counting from the local count.
                        if (data != null && data.containsKey("stepNum")) {
                            listener.applyOffset(data.getIntValue("stepNum"));
                        } else {
                            listener.resumeCounting();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Log.w("StepUploader", "today's steps not fetched: " + code + " " + msg);
                        // A failure still resumes counting, so the counter does not wait on the
                        // server.
                        listener.resumeCounting();
                    }
                });
    }
}

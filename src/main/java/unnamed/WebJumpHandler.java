/*
 * Handles a launch request given as a JSON string. When the type field matches the expected value
 * and a params object is present, it copies many params fields into an Intent and starts a web
 * view activity. webviewStyle 1 selects CommonWebViewStyle1Activity, a matching webViewType
 * selects the detail activity from IJPushService, and anything else opens CommonWebViewActivity.
 * It returns true only after startActivity has been called. A non-matching request returns false,
 * and so does any exception while parsing or launching, which is printed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.statistics.SceneAdPathUtils;

import org.json.JSONObject;

public class WebJumpHandler extends AbstractLaunchHandler{

    @Override
    public boolean tryLaunch(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.optString(CipherUtils.decrypt(""));
            JSONObject params = jsonObject.optJSONObject(CipherUtils.decrypt(""));
            // isEmpty rejects an absent type, which optString returns as an empty string; a
            // missing params object also rejects the request.
            if(!TextUtils.isEmpty(type) && type.equals(CipherUtils.decrypt("")) && params != null) {
                // optInt gives 0 when the field is missing or not numeric, which falls through to
                // the non-style-1 branch.
                int webviewStyle = params.optInt(CipherUtils.decrypt(""));
                Intent intent = new Intent();
                intent.putExtra(CipherUtils.decrypt(""), webviewStyle);
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                String componentCode = params.optString(CipherUtils.decrypt(""));
                intent.putExtra(CipherUtils.decrypt(""), componentCode);


                // optBoolean falls back to the given default when the field is missing or not a
                // boolean, so each extra always gets a value; the defaults differ from field to
                // field.
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                // optString yields an empty string, not null, for a missing field.
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));

                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));

                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                // Read once because the two origin values are stored as extras and also used to
                // build the path below.
                String originFromPid = params.optString(CipherUtils.decrypt(""));
                String originFromContainer = params.optString(CipherUtils.decrypt(""));
                intent.putExtra(CipherUtils.decrypt(""), originFromPid);
                intent.putExtra(CipherUtils.decrypt(""), originFromContainer);

                // The path string combines componentCode with the origin pid and container through
                // SceneAdPathUtils.
                String decodedURL = SceneAdPathUtils.appendPath(componentCode, new SceneAdPath(originFromPid, originFromContainer));
                intent.putExtra(CipherUtils.decrypt(""), decodedURL);
                // NEW_TASK is required when context is not an Activity; setFlags replaces any
                // flags set earlier on this Intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // No default is given here, so a missing field yields false.
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt("")));
                LaunchIntentHelper.putParams(intent, params);
                LaunchIntentHelper.putExtra(intent, CipherUtils.decrypt(""), componentCode);

                // Only the style-1 activity also gets two further boolean extras forced to false.
                if(webviewStyle == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(CipherUtils.decrypt(""), false);
                    intent.putExtra(CipherUtils.decrypt(""), false);
                } else {
                    String webViewType = params.optString(CipherUtils.decrypt(""));
                    if(CipherUtils.decrypt("").equals(webViewType)) {
                        intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                        // Any exception from the service lookup or getDetailActivity is caught
                        // below, so the method returns false without starting an activity.
                        IJPushService iJPushService = ModuleService.getService(IJPushService.class);
                        Class detailActClass = iJPushService.getDetailActivity();
                        intent.setClass(context, detailActClass);
                    } else {
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                }
                // Reached only for a matching request; an exception from startActivity is also
                // caught and turns into false.
                context.startActivity(intent);
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

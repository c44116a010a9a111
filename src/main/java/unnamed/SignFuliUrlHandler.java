/*
 * Launch handler for SignFuli pages: tryLaunch parses data as JSON, and only when its action
 * string matches the expected value does it build an Intent and ask the ISupportService module to
 * open the SignFuli activity. Entrance, source and task id come from the optional action-info
 * object. Returning true claims the launch; a different action, malformed JSON or any exception
 * yields false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentHelper;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class SignFuliUrlHandler extends AbstractLaunchHandler
{
    @Override
    public boolean tryLaunch(Context context, String data)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            //判断是不是签到福利的url
            String action = jsonObject.optString(CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(action) && action.equals(CipherUtils.decrypt("")))
            {
                JSONObject actionInfo = jsonObject.optJSONObject(CipherUtils.decrypt(""));

                SceneAdPath path = new SceneAdPath();

                // Stays null when actionInfo is absent, so the extra is still added but carries
                // null.
                String taskId = null;
                if (actionInfo != null)
                {
                    String entrance = actionInfo.optString(CipherUtils.decrypt(""));
                    String target = actionInfo.optString(CipherUtils.decrypt(""));
                    // Without actionInfo the path is added with entrance and source never set.
                    path.setEntrance(entrance);
                    path.setSource(target);
                    taskId = actionInfo.optString(CipherUtils.decrypt(""));
                }

                Intent intent = new Intent();
                intent.putExtra(CipherUtils.decrypt(""), taskId);
                intent.putExtra(CipherUtils.decrypt(""), path);
                // actionInfo may be null here when the data had no such object.
                LaunchIntentHelper.putParams(intent, actionInfo);
                LaunchIntentHelper.putExtra(intent, CipherUtils.decrypt(""), null);
                ModuleService.getService(ISupportService.class).openSignFuliActivity(context, intent);

                return true;
            }
        } catch (Exception e)
        {
            // Any exception, including one from the service lookup or the activity call, ends here
            // and leads to false.
            e.printStackTrace();
        }

        return false;
    }
}

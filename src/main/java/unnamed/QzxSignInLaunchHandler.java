/*
 * Launch handler that parses the data as a JSON object. When its action field has the expected
 * value and it carries a nested data object, the handler builds a sign-in dialog bean from that
 * object. It then shows the dialog with a path built from two string fields of the same object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/**
 * Qzx 签到弹窗
 */
public class QzxSignInLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryLaunch(Context context, String data) {
        // Malformed JSON or any failure while parsing or showing is printed and reported as false,
        // so the chain moves on to the next handler.
        try {
            JSONObject object = new JSONObject(data);
            String action = object.optString(CipherUtils.decrypt(""));
            JSONObject dataJson = object.optJSONObject(CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(action) && action.equals(CipherUtils.decrypt(""))
                    && dataJson != null) {
                QzxSignInDialogBean bean = JSON.parseObject(dataJson.toString(), QzxSignInDialogBean.class);
                String source = dataJson.optString(CipherUtils.decrypt(""));
                String appSource = dataJson.optString(CipherUtils.decrypt(""));

                SceneAdSdk.showQzxSignInDialog(bean, new SceneAdPath(source, appSource));
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Helpers for the statistics pipeline: createStat captures an event with the current session id
 * and time, and buildUploadPayload later turns such stats into one JSON object whose entries carry
 * name, session, enriched content and the age since caching. The remaining helpers parse a string
 * list and start a named HandlerThread with a Handler on its looper. All JSON keys come from
 * CipherUtils.decrypt.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.DateUtils;
import com.obraren.sceneadsdk.base.utils.SessionUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils
{
    /**
     * 解析json字符串数组
     *
     * @param jsonObject 对象
     * @return 解析后的数据
     */
    @Nullable
    public static List<String> parseStringList(JSONObject jsonObject)
    {
        // Returns null, not an empty list, for a null object or a missing or empty array, so
        // callers must check.
        List<String> bean = null;
        if (jsonObject == null)
        {
            return bean;
        }

        JSONArray stringArray = jsonObject.optJSONArray(CipherUtils.decrypt(""));
        if (stringArray == null || stringArray.length() == 0)
        {
            return bean;
        }

        bean = new ArrayList<>(stringArray.length());
        for (int i = 0; i < stringArray.length(); i++)
        {
            JSONObject object = stringArray.optJSONObject(i);
            bean.add(object.optString(CipherUtils.decrypt("")));
        }

        return bean;
    }

    public static void logError(String msg)
    {
    }

    @NonNull
    public static Handler createLooperHandler(@NonNull String threadName, @Nullable Handler.Callback callback)
    {
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    @NonNull
    public static Handler createHandler(@NonNull String threadName)
    {
        return createLooperHandler(threadName, null);
    }

    /**
     * 将统计数据构造成上报用的json，没有数据时返回null
     */
    @Nullable
    public static JSONObject buildUploadPayload(List<Stat> stats, long datetime)
    {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try
        {
            // now is read once, so every stat's age is measured against the same instant.
            long now = DateUtils.getCurrentTime();
            String versionName = SessionUtils.getSessionId();
            for (Stat stat : stats)
            {
                JSONObject statObject = new JSONObject();
                statObject.put(CipherUtils.decrypt(""), stat.eventName);
                statObject.put(CipherUtils.decrypt(""), stat.sessionId);

                // 统计事件的内容
                JSONObject dataObject = TextUtils.isEmpty(stat.content) ? new JSONObject() : new JSONObject(stat.content);

                // 额外数据。
                dataObject.put(CipherUtils.decrypt(""), versionName);
                dataObject.put(CipherUtils.decrypt(""), datetime);
                dataObject.put(CipherUtils.decrypt(""), stat.sessionId);
                statObject.put(CipherUtils.decrypt(""), dataObject);
                // 保存时间
                statObject.put(CipherUtils.decrypt(""), now - stat.statCacheTime);

                array.put(statObject);
            }
            // Attached only after every stat succeeds; a failure leaves object without the array.
            object.put(CipherUtils.decrypt(""), array);
        } catch (JSONException e)
        {
            logError(CipherUtils.decrypt("") + e);
        }

        // 没有数据
        if (!object.has(CipherUtils.decrypt("")))
        {
            return null;
        }

        return object;
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject content)
    {
        Stat stat = new Stat();
        stat.sessionId = SessionUtils.getSessionId();
        stat.eventName = eventName;
        stat.content = (content == null ? "" : content.toString());
        // buildUploadPayload subtracts this from its own current time to get the stat's age.
        stat.statCacheTime = DateUtils.getCurrentTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }
}

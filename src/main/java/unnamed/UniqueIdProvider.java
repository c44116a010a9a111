/*
 * Returns a random UUID stored under one SpUtils key, creating and saving a new one on the first
 * call or whenever the stored value is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.tool.utils.SpUtils;

import java.util.UUID;

/**
 * 本机安装的唯一id, 首次使用时生成并保存
 */
public class UniqueIdProvider {

    private static final String KEY_UNIQUE_ID = "unique_id";

    public static String getId() {
        String id = SpUtils.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SpUtils.putString(KEY_UNIQUE_ID, id);
        }
        return id;
    }
}

/*
 * Loads Baidu-typed info content for an InfoLoader caller, either as data through per-channel
 * InfoTask objects or as a ready BaiduInfoFragment. loadData creates a channel-to-task table on
 * first use and keeps one task per channel, while loadFragment packs the config and channel into
 * fragment arguments. Both paths send the same request statistic. onDestroy empties the table and
 * drops the Activity reference.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.AppActivity;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentType;
import com.obraren.content.info.BaiduInfoFragment;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoNativeListener;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.Hashtable;
import java.util.Map;

public final class BaiduInfoLoader implements InfoLoader {
    private final ContentConfig config;
    private final InfoParams params;

    private Activity activity;
    /**
     * Null until the first valid loadData call and again after onDestroy; a Hashtable, so its
     * lookups and inserts are synchronized.
     */
    private Map<String, InfoTask> channelLoaders;

    public BaiduInfoLoader(Activity activity, InfoParams params, ContentConfig config) {
        this.activity = activity;
        this.config = config;
        this.params = params;
    }

    @Override
    public ContentType getType() {
        return ContentType.INFO_BAIDU;
    }

    @Override
    public void loadData(String channel, InfoNativeListener listener) {

        // A null or empty channel is logged and returns before any task is made or any statistic
        // is sent.
        if (TextUtils.isEmpty(channel)) {
            ContentLog.e("info_baidu", "传入的百度频道异常");
            return;
        }

        InfoTask task = null;
        if (channelLoaders == null) {
            channelLoaders = new Hashtable<>();
        } else {
            task = channelLoaders.get(channel);
        }
        // A task already stored for the channel is reused as is, so a listener passed on a later
        // call for the same channel is not used.
        if (task == null) {
            final InfoRequest request = new InfoRequest(params, config, channel);
            task = new InfoTask(activity, request, listener);
            channelLoaders.put(channel, task);
        }
        // Runs for new and reused tasks alike, so every valid call triggers a load.
        task.load();

        ContentStatistics.newRequest("Hummer_info_request").config(config).request23();
    }

    @Override
    public Fragment loadFragment(String reserveChannel) {
        BaiduInfoFragment fragment = new BaiduInfoFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_extra_data", config);
        bundle.putString("intent_extra_channel", reserveChannel);
        fragment.setArguments(bundle);
        fragment.setInfoParams(params);

        ContentStatistics.newRequest("Hummer_info_request").config(config).request23();

        if(params.isLsShowEnable()) {
            AppActivity.canLpShowWhenLocked(true);
        }

        return fragment;
    }
    
    @Override
    public void onDestroy() {
        // The table exists only after loadData has run, hence the check; clearing it drops the
        // references to the stored tasks.
        if (channelLoaders != null) {
            channelLoaders.clear();
            channelLoaders = null;
        }

        activity = null;
    }

}

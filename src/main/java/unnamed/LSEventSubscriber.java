/*
 * Trigger driven by EventBus: once register2 subscribes it, an LSEvent whose what value is 1 calls
 * the inherited trigger, delivered on the main thread. Null events and other what values are
 * ignored. canStart accepts a download state only when it reports both paused and running; each
 * failed check logs under BaseTrigger.TAG and returns false.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.LSEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监听EventBus发出的LSEvent并触发
 */
final class LSEventSubscriber extends BaseTrigger
{

    LSEventSubscriber(@NonNull AdDependencies dependencies)
    {
        super(dependencies);
    }

    @Override
    public void register2(Context context)
    {
        // Must run before any event is posted; without registration handleEvent is never invoked.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LSEvent event)
    {
        if (event == null)
        {
            return;
        }

        if (event.getWhat() == 1)
        {
            trigger();
        }
    }

    @Override
    protected boolean canStart(DownloadState downloadState)
    {
        if (!downloadState.isPaused())
        {
            LogUtils.logd(BaseTrigger.TAG, CipherUtils.decrypt(""));
            return false;
        }
        if (!downloadState.isRunning())
        {
            LogUtils.logd(BaseTrigger.TAG, CipherUtils.decrypt(""));
            return false;
        }
        return true;
    }

    @Override
    protected String getLogTag()
    {
        return CipherUtils.decrypt("");
    }
}

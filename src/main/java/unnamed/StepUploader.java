package unnamed;

import android.content.Context;

/**
 * 上传今日步数; start()在首次运行或迁移后恢复计步
 */
public class StepUploader {

    private final Context context;
    private final StepListener listener;

    public StepUploader(Context context, StepListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void upload(int stepNum) {
    }

    public void start() {
        listener.resumeCounting();
    }
}

/*
 * Runs owner state changes on the Handler's thread while holding owner.lock. what 0 passes a
 * result map to handleResult. what 1 resets status, cancels the current task and starts the next
 * one. what 3 forwards a non-null error to the callback and then starts the next task. Other codes
 * do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class TaskMessageHandler extends Handler {

    final TaskController owner;

    TaskMessageHandler(TaskController stateMachine) {
        owner = stateMachine;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (owner.lock) {
            switch (message.what) {
                case 0:
                    HashMap<String, Object> result = (HashMap<String, Object>) message.obj;
                    owner.handleResult(result);
                    break;
                case 1:
                    // status is reset before runNext so the next task starts from the state 0
                    // value.
                    owner.status = 0;
                    // 想要 cancel 调当前正在运行的那个 task
                    if (owner.currentTask != null) {
                        owner.currentTask.cancel(true);
                    }
                    owner.runNext();

                    break;
                case 3:
                    if (message.obj != null) {
                        String error = (String) message.obj;
                        if (owner.callback != null) {
                            owner.callback.onError(error);
                        }
                    }
                    owner.runNext();
                    break;
            }
        }
    }
}

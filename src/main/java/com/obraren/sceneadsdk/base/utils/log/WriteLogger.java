package com.obraren.sceneadsdk.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.step_obraren.oOooO00;

import java.io.File;

/**
 * 写日志到文件中
 *
 */
public class WriteLogger {

    private static final long DEFAULT_LOG_FILE_SIZE = 256 * 1024 * 1024;
    private static final String DEFAULT_LOG_FILE_NAME = oOooO00.oO0oo00O("");
    private final String mFileName;

    WriteLogger(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            mFileName = DEFAULT_LOG_FILE_NAME;
        } else {
            mFileName = fileName;
        }
    }

    public void writeContent(final String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (context == null) {
                    return null;
                }
                File externalFilePath = new File(context.getExternalFilesDir(oOooO00.oO0oo00O("")), mFileName);
                long fileSize = FileUtil.getFileSize(externalFilePath);
                if (externalFilePath.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    FileUtil.deleteFile(externalFilePath.getPath());
                }
                FileIOUtils.writeFileFromString(externalFilePath, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }
}

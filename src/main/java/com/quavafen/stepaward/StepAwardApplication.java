/*
 * Process start-up. It builds the tool-layer config from the build constants and hands it to
 * BucketManager. It then starts analytics and the file downloader, registers a scene-ad service
 * and schedules step-counting work. BucketManager.initialize comes first because it stores the
 * application and config that ChannelUtils and SpUtils read later. As a Configuration.Provider,
 * the class also supplies WorkManager's configuration.
 */
package com.quavafen.stepaward;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.stepaward.business.StepAwardBuildConfig;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.statistics.SensorsTracker;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.step.StepWorkScheduler;

public class StepAwardApplication extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        // The same debug constant goes to the builder and to SensorsTracker.init, so the tool
        // layer and analytics switch together; MainActivity is passed as the target class.
        BucketConfig config = BucketConfig.Builder.create()
                .setDebug(StepAwardBuildConfig.debug)
                .setChannel(StepAwardBuildConfig.channel)
                .setAppName(getString(R.string.app_name))
                .setTargetClass(MainActivity.class)
                .build();
        // Runs before the other setup calls, so anything they reach through BucketManager already
        // sees this application and config.
        BucketManager.initialize(this, config);
        SensorsTracker.init(this, true, StepAwardBuildConfig.debug);
        FileDownloader.setup(this);
        // 应用没有配置ak/sk, 请求不加签名
        ModuleService.register(IModuleSceneAdService.class, new IModuleSceneAdService() {
            @Override
            public String getAk() {
                return null;
            }

            @Override
            public String getSk() {
                return null;
            }
        });
        // 开始计步
        StepWorkScheduler.schedulePeriodicWork(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default Configuration with no custom worker factory or executor; WorkManager uses it
        // when it initializes on demand through this provider.
        return new Configuration.Builder().build();
    }
}

/*
 * Shared constant paths for SDK files on external storage.
 */
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

/**
 * SDK的公共常量
 */
public interface IConstants {

    interface FilePath {

        /**
         * Computed once when the interface is first used, from the external storage directory at
         * that moment.
         */
        String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk";

        String DOWNLOAD_DIR = ROOT_PATH + File.separator + "download";
    }
}

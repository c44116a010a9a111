package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责插件文件的初始化拷贝
 */
public class PluginFileManager {
    private static final String assetsDir = CipherUtils.decrypt("");
    private static final String pluginDirName = CipherUtils.decrypt("");
    private static final String tempSuffix = CipherUtils.decrypt("");

    public static final String pluginExtension = CipherUtils.decrypt("");

    private PluginFileManager() {

    }

    private static String normalizePath(String path) {
        File file = new File(path);

        if(file.exists() && file.canWrite()) {
            File destFile = new File(path.replace(tempSuffix,""));
            file.renameTo(destFile);
            file = destFile;
        }
        return file.getAbsolutePath();
    }

    /**
     * 清空已移除插件的缓存文件
     * @param context
     * @param pluginFileNames 最新的插件文件名
     */
    private static void cleanOldFiles(Context context, String[] pluginFileNames) {
        String sourceDir = getAssetCopyDir(context);
        File sourceDirFile = new File(sourceDir);
        if (!sourceDirFile.exists() || !sourceDirFile.isDirectory()
                || !sourceDirFile.canWrite() || sourceDirFile.list().length <= 0) {
            return;
        }
        File[] currentFiles = sourceDirFile.listFiles();
        if(pluginFileNames == null || pluginFileNames.length == 0){
            int len = currentFiles.length;
            for(int i=0; i < len; i++){
                currentFiles[i].delete();
            }
            LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            return;
        }

        List<File> needDeleteFiles = new ArrayList<>();
        StringBuilder logString = new StringBuilder();
        for(File file : currentFiles){
            boolean deleteMark = true;
            for(String name : pluginFileNames){
                if(CipherUtils.decrypt("").equals(file.getName())){
                    deleteMark = false;
                    break;
                }
                if(file.getName().equals(name)){//如果当前文件仍在使用中则不删除
                    deleteMark = false;
                    break;
                }
            }
            if(deleteMark){//需要删除的文件
                needDeleteFiles.add(file);
            }
        }

        for(File file : needDeleteFiles){
            logString.append(file.getName());
            logString.append(CipherUtils.decrypt(""));
            file.delete();
        }

        if(needDeleteFiles.size() > 0){
            LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + logString.toString());
        } else {
            LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        }

    }

    /**
     * 初始化拷贝assets中的插件到存储空间
     * @param context
     */
    public static void initAssets(Context context) {
        copyAssets(context, null);
    }

    /** 关闭资源 */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件的MD5
     *
     * @param path 文件
     * @return 返回文件的MD5 字符串
     */
    public static String getFileMd5(File path) {
        InputStream in = null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest digest = MessageDigest.getInstance(CipherUtils.decrypt(""));
            in = new FileInputStream(path);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuilder hexString = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int v = b & 0xFF;
                if (v < 0x10) {
                    hexString.append(CipherUtils.decrypt(""));
                }
                hexString.append(Integer.toHexString(v));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return "";
    }

    /** 获取下载目录 */
    public static String getDownloadDir(Context context) {
        String storageDir = null;
        String[] storageRoots = getStorageRoots(context);
        if (!TextUtils.isEmpty(storageRoots[0])) {
            storageDir = storageRoots[0];
        } else {
            storageDir = storageRoots[1];
        }
        String fullPath = storageDir + File.separator + assetsDir;
        File sdDirFile = new File(fullPath);
        if (!sdDirFile.exists()) {
            sdDirFile.mkdir();
        }
        if (!sdDirFile.canRead()) {
            fullPath = storageRoots[1] + File.separator + assetsDir;
            sdDirFile = new File(fullPath);
            if (!sdDirFile.exists()) {
                sdDirFile.mkdir();
            }
        }
        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + fullPath);
        return fullPath;
    }

    /** 是否是主进程 */
    static boolean isMainProcess(Context context) {
        String pn = DeviceUtils.getProcessName(context);
        String pcn = context.getPackageName();
        return TextUtils.equals(pn, pcn);
    }

    /** 获取用于放插件的目录, [0] 是SD卡路径, [1] 是内置存储路径 */
    public static String[] getStorageRoots(Context context) {
        String sdCardPath = "";
        File sdcardDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (sdcardDir == null) {
            sdCardPath = "";
        } else {
            sdCardPath  = sdcardDir.getAbsolutePath();
        }
        String[] roots = { sdCardPath, context.getFilesDir().getAbsolutePath() };
        return roots;
    }

    public interface DownloadListener{
        void onSuccess(String id, String path, boolean isDownload);
        void onError(String id);
    }

    /**
     * 下载插件
     * @param context
     * @param listener
     */
    public static void downloadPlugin(final Context context, PluginListBean vo, final DownloadListener listener) {
        String downloadUrl = vo.getUrl();
        final String md5 = vo.getMd5();
        final String id = vo.getId();

        //文件名称
        int lastIndex = downloadUrl.lastIndexOf('/');
        String fileName = downloadUrl.substring(lastIndex + 1);
        if (TextUtils.isEmpty(fileName)) {
            if(null != listener)
                listener.onError(CipherUtils.decrypt(""));
            return;
        }
        if (fileName.indexOf(CipherUtils.decrypt("")) == -1) {
            fileName += pluginExtension;
        } else {
            if(fileName.endsWith(CipherUtils.decrypt(""))){
                fileName = fileName.replace(CipherUtils.decrypt(""), pluginExtension);
            }
        }
        if (".".equals(fileName) || "..".equals(fileName)) {
            if(null != listener)
                listener.onError(id);
            return;
        }
        //文件保存路径
        final String filePath = getDownloadDir(context) + File.separator + fileName;

        final File saveFile = new File(filePath);
        if (saveFile.exists()) {
            LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + saveFile.getName());
            String originMd5 = getFileMd5(saveFile);
            if (md5.toLowerCase().equals(originMd5.toLowerCase())) {
                if(null != listener){
                    LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + saveFile.getName());
                    listener.onSuccess(id, filePath, false);
                }
                return;
            }
            LogUtils.logw(CipherUtils.decrypt(""), CipherUtils.decrypt("") + saveFile.getName());
            saveFile.delete();
        }

        final String tempFilePath = filePath + tempSuffix;

        File file = new File(tempFilePath);
        if(file.exists() && file.canWrite()) {
            file.delete();
        }

        DownloadTask task = PluginFactory.createPlugin(context, vo, tempFilePath);
        task.setCallback(new DownloadCallback() {
            @Override
            public void onDownloaded(String id, String filePath) {
                filePath = normalizePath(filePath);

                LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + filePath);

                if (null != listener) {
                    listener.onSuccess(id, filePath, true);
                }
            }

            @Override
            public void onFailed(String id) {
                if (null != listener) {
                    listener.onError(id);
                }
            }
        });
        LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + vo.getUrl());
        task.execute();
    }

    /** 获取文件拷贝目录 */
    public static String getAssetCopyDir(Context context) {
        String storageDir = null;
        String[] storageRoots = getStorageRoots(context);
        if (!TextUtils.isEmpty(storageRoots[0])) {
            storageDir = storageRoots[0];
        } else {
            storageDir = storageRoots[1];
        }
        String fullPath = storageDir + File.separator + pluginDirName;
        File sdDirFile = new File(fullPath);
        if (!sdDirFile.exists()) {
            sdDirFile.mkdir();
        }
        if (!sdDirFile.canRead()) {
            fullPath = storageRoots[1] + File.separator + pluginDirName;
            sdDirFile = new File(fullPath);
            if (!sdDirFile.exists()) {
                sdDirFile.mkdir();
            }
        }
        Log.i(CipherUtils.decrypt(""), CipherUtils.decrypt("") + fullPath);
        return fullPath;
    }

    /**
     * 把assets下的插件文件拷贝到存储空间
     * @param context
     */
    public static void copyAssets(final Context context, final Runnable copyFinish) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isMainProcess(context)) {
                    return;
                }

                AssetManager assetManager = context.getAssets();
                String[] files = null;
                InputStream in = null;
                FileOutputStream out = null;
                File copying = null;
                try {

                    files = assetManager.list(assetsDir);
                    cleanOldFiles(context, files);

                    if (files != null) {
                        String assetCopyDir = getAssetCopyDir(context);
                        for(String fileName : files){
                            File file = new File(assetCopyDir + File.separator + fileName);
                            if(file.exists()){
                                LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + file.getAbsolutePath() + CipherUtils.decrypt(""));
                                continue;
                            }
                            copying = file;
                            file.createNewFile();
                            LogUtils.logi(CipherUtils.decrypt(""), CipherUtils.decrypt("") + file.getAbsolutePath());

                            in = assetManager.open(assetsDir + File.separator + fileName);
                            out = new FileOutputStream(file);
                            byte[] bytes = new byte[1024];
                            int read;
                            while ((read = in.read(bytes)) != -1) {
                                out.write(bytes, 0, read);
                            }
                            out.flush();
                            closeQuietly(out);
                            closeQuietly(in);
                            copying = null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // a half-copied plugin would be taken as copied on the next run
                    if (copying != null) {
                        copying.delete();
                    }
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (null != copyFinish) {
                        MainThreadDispatcher.post(copyFinish);
                    }
                }
            }
        });

    }

}

/*
 * Keeps a few per-product string values, here called the device id, value B, value C and the
 * channel. Each value is cached in a static field and backed by a text file. Three files sit in
 * StoragePaths.Paths.appDir, and one file sits on external storage. Every file holds one line per
 * product, made of the product id, the separator and the value. A write rewrites the file, keeping
 * the lines of other products and putting this product's line last. A read takes the value from
 * the line that starts with this product's id. The enabled flag, read once at class load, turns
 * the public getters and setters into no-ops that return "".
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.xmbranch.app.CipherUtils;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ChannelUtils;
import com.obraren.tool.utils.FlavorUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class KeyValueFileStore {
    private static String cachedDeviceId;
    private static String cachedValueB;
    private static String cachedValueC;
    private static String cachedChannel;
    private static final String deviceIdFileName;
    private static final String fileNameB;
    private static final String fileNameC;
    private static final String separator;
    private static final String storageFilePath;
    /**
     * When false, every getter returns "" and every setter returns without touching files or
     * caches.
     */
    private static boolean enabled = FlavorUtils.isEnabled();

    public static String getDeviceId() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = readFileValue(deviceIdFileName);
        }
        return cachedDeviceId;
    }

    public static String getCachedValueB() {
        if (!enabled) {
            return "";
        }
        // Unlike the other getters this checks for null, not empty, so an empty result from a
        // missing file is cached and not read again until a setter or reloadCache runs.
        if (cachedValueB == null) {
            cachedValueB = readFileValue(fileNameB);
        }
        return cachedValueB;
    }

    public static String getCachedValueC() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(cachedValueC)) {
            cachedValueC = readFileValue(fileNameC);
        }
        return cachedValueC;
    }

    public static String getChannel() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(cachedChannel)) {
            // The channel is not kept in appDir but in the shared external file, looked up by the
            // current product id.
            cachedChannel = readStorageValue(ProviderRouter.getInstance().getToolConfig().getPrdId());
        }
        return cachedChannel;
    }

    public static void setDeviceId(Context context, String deviceId) {
        if (!enabled) {
            return;
        }
        // The file is written first and the cache updated after. When saveToFile skips the write
        // because of an empty value or a null context, the cache still takes the value, and it
        // lasts only until reloadCache or a new process.
        saveToFile(context, deviceIdFileName, deviceId);
        cachedDeviceId = deviceId;
    }

    public static void setCachedValueB(Context context, String value) {
        if (!enabled) {
            return;
        }
        saveToFile(context, fileNameB, value);
        cachedValueB = value;
    }

    public static void setCachedValueC(Context context, String value) {
        if (!enabled) {
            return;
        }
        saveToFile(context, fileNameC, value);
        cachedValueC = value;
    }

    public static void writeStorageValue(String value) {
        if (!enabled) {
            return;
        }
        // An empty value leaves the file untouched, so an existing entry is never cleared this
        // way.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Creates the parent directories and an empty file when missing. A failed createNewFile is
        // ignored, and the read below then fails and only logs.
        File file = new File(storageFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
        // Keep the lines of other products, then append this product's entry
        String otherLines = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.startsWith(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator)) {
                    // Kept lines each end with a newline while this product's line is written last
                    // without one. For example, lines for products A and B, rewritten for B,
                    // become A's line followed by B's new line.
                    otherLines = otherLines + readLine + "\n";
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Opening with append false truncates the file, so the content rebuilt above fully
            // replaces it.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            bufferedWriter.write(otherLines);
            bufferedWriter.write(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator + value);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every line, so if several lines carry the same product prefix the last one wins, and
     * "" is returned when none match or the read fails.
     */
    private static String readStorageValue(String prdId) {
        String value = "";
        File file = new File(storageFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.startsWith(prdId + separator)) {
                    // String.split treats the separator as a regular expression, and only the part
                    // between the first and second separator is returned.
                    String[] split = readLine.split(separator);
                    if (split.length >= 2) {
                        value = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Deletes the value C file, stores the current channel from ChannelUtils into the shared file,
     * and then empties both caches so the next getChannel and getCachedValueC calls read again
     * from disk.
     */
    public static void clearCache(Context context) {
        new File(StoragePaths.Paths.appDir + fileNameC).delete();
        writeStorageValue(ChannelUtils.getChannel(context));
        cachedChannel = "";
        cachedValueC = "";
    }

    /**
     * Same rewrite as writeStorageValue but for a caller-given file, used for the appDir files.
     */
    private static void writeValueToFile(File file, String value) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
        // Keep the lines of other products, then append this product's entry
        String otherLines = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.startsWith(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator)) {
                    otherLines = otherLines + readLine + "\n";
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            bufferedWriter.write(otherLines);
            bufferedWriter.write(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator + value);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the directory is made here. The returned File is not created; writeValueToFile creates
     * it when writing.
     */
    private static File ensureFile(String dir, String fileName) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(dir, fileName);
    }

    private static void saveToFile(Context context, String fileName, String value) {
        if (TextUtils.isEmpty(value) || context == null) {
            return;
        }
        String appDir = StoragePaths.Paths.appDir;
        // The path is built by plain concatenation, so it matches the File(dir, name) form in
        // ensureFile only when appDir ends with a path separator.
        File file = new File(appDir + fileName);
        if (!file.exists()) {
            ensureFile(appDir, fileName);
        }
        writeValueToFile(file, value);
    }

    private static String readFileValue(String fileName) {
        File file = new File(StoragePaths.Paths.appDir + fileName);
        // A missing file yields "" without being created, unlike in readValueFromFile.
        if (!file.exists()) {
            return "";
        }
        return readValueFromFile(file, ProviderRouter.getInstance().getToolConfig().getPrdId());
    }

    private static String readValueFromFile(File file, String prdId) {
        String value = "";
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.startsWith(prdId + separator)) {
                    String[] split = readLine.split(separator);
                    if (split.length >= 2) {
                        value = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    static {
        // All file names and the separator are fixed once at class load. The storage path lies
        // under the external storage root, which is why its lines are keyed by product id.
        fileNameC = CipherUtils.decrypt("");
        fileNameB = CipherUtils.decrypt("");
        deviceIdFileName = CipherUtils.decrypt("");
        separator = CipherUtils.decrypt("");
        storageFilePath = Environment.getExternalStorageDirectory().toString() + CipherUtils.decrypt("");
    }

    /**
     * Unlike the getters, this re-reads all four values unconditionally, replacing even non-empty
     * caches, including with "" when a file is gone.
     */
    public static void reloadCache() {
        if (!enabled) {
            return;
        }
        cachedValueC = readFileValue(fileNameC);
        cachedValueB = readFileValue(fileNameB);
        cachedDeviceId = readFileValue(deviceIdFileName);
        cachedChannel = readStorageValue(ProviderRouter.getInstance().getToolConfig().getPrdId());
    }
}

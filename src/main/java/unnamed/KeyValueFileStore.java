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
    private static String cachedValueA;
    private static String cachedValueB;
    private static String cachedValueC;
    private static String cachedValueD;
    private static final String fileNameA;
    private static final String fileNameB;
    private static final String fileNameC;
    private static final String separator;
    private static final String storageFilePath;
    private static boolean enabled = FlavorUtils.isEnabled();

    public static String getCachedValueA() {
        if (!enabled) {
            return "";
        }
        String str = cachedValueA;
        if (str == null) {
            cachedValueA = readFileValue(fileNameA);
        } else if (TextUtils.isEmpty(str)) {
            cachedValueA = readFileValue(fileNameA);
        }
        return cachedValueA;
    }

    public static String getCachedValueB() {
        if (!enabled) {
            return "";
        }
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

    public static String getCachedValueD() {
        if (!enabled) {
            return "";
        }
        if (TextUtils.isEmpty(cachedValueD)) {
            cachedValueD = readStorageValue(ProviderRouter.getInstance().getToolConfig().getPrdId());
        }
        return cachedValueD;
    }

    public static void setCachedValueA(Context context, String str) {
        if (!enabled) {
            return;
        }
        saveToFile(context, fileNameA, str);
        cachedValueA = str;
    }

    public static void setCachedValueB(Context context, String str) {
        if (!enabled) {
            return;
        }
        saveToFile(context, fileNameB, str);
        cachedValueB = str;
    }

    public static void setCachedValueC(Context context, String str) {
        if (!enabled) {
            return;
        }
        saveToFile(context, fileNameC, str);
        cachedValueC = str;
    }

    public static void writeStorageValue(String str) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        File file = new File(storageFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
        // Keep the lines of other products, then append this product's entry
        String str2 = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.startsWith(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator)) {
                    str2 = str2 + readLine + "\n";
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            bufferedWriter.write(str2);
            bufferedWriter.write(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator + str);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private static String readStorageValue(String str) {
        String str2 = "";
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
                } else if (readLine.startsWith(str + separator)) {
                    String[] split = readLine.split(separator);
                    if (split.length >= 2) {
                        str2 = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    public static void clearCache(Context context) {
        new File(StoragePaths.Paths.appDir + fileNameC).delete();
        writeStorageValue(ChannelUtils.getChannel(context));
        cachedValueD = "";
        cachedValueC = "";
    }

    private static void writeValueToFile(File file, String str) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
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
        String str2 = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.startsWith(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator)) {
                    str2 = str2 + readLine + "\n";
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            bufferedWriter.write(str2);
            bufferedWriter.write(ProviderRouter.getInstance().getToolConfig().getPrdId() + separator + str);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private static File ensureFile(String str, String str2) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(str, str2);
    }

    private static void saveToFile(Context context, String str, String str2) {
        if (TextUtils.isEmpty(str2) || context == null) {
            return;
        }
        String str3 = StoragePaths.Paths.appDir;
        File file = new File(str3 + str);
        if (!file.exists()) {
            ensureFile(str3, str);
        }
        writeValueToFile(file, str2);
    }

    private static String readFileValue(String str) {
        File file = new File(StoragePaths.Paths.appDir + str);
        if (!file.exists()) {
            return "";
        }
        return readValueFromFile(file, ProviderRouter.getInstance().getToolConfig().getPrdId());
    }

    private static String readValueFromFile(File file, String str) {
        String str2 = "";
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
                } else if (readLine.startsWith(str + separator)) {
                    String[] split = readLine.split(separator);
                    if (split.length >= 2) {
                        str2 = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    static {
        fileNameC = CipherUtils.decrypt("");
        fileNameB = CipherUtils.decrypt("");
        fileNameA = CipherUtils.decrypt("");
        separator = CipherUtils.decrypt("");
        storageFilePath = Environment.getExternalStorageDirectory().toString() + CipherUtils.decrypt("");
    }

    public static void reloadCache() {
        if (!enabled) {
            return;
        }
        cachedValueC = readFileValue(fileNameC);
        cachedValueB = readFileValue(fileNameB);
        cachedValueA = readFileValue(fileNameA);
        cachedValueD = readStorageValue(ProviderRouter.getInstance().getToolConfig().getPrdId());
    }
}

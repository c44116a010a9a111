/*
 * appDir is the path of the app's internal files directory with a trailing separator, computed
 * once when Paths is first loaded.
 */
package unnamed;

import com.obraren.tool.bucket.BucketManager;

import java.io.File;

/**
 * 应用的存储目录
 */
public class StoragePaths {

    public static class Paths {

        public static final String appDir = BucketManager.getApplication().getFilesDir().getPath() + File.separator;
    }
}

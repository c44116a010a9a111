/*
 * Keeps the first Context it receives in a lazily created shared instance and looks up resource
 * ids by name and type in that app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.meizu.cloud.pushinternal.DebugLogger;

public class ResourceReader {
    private Context context;
    private AssetManager assets;
    private static ResourceReader instance;

    private ResourceReader(Context context) {
        this.context = context;
        this.initAssets();
    }

    public static ResourceReader getInstance(Context context) {
        // Later calls ignore their context argument; the first Context passed in is kept.
        if (ResourceReader.instance == null) {
            ResourceReader.instance = new ResourceReader(context);
        }

        return ResourceReader.instance;
    }

    private void initAssets() {
        assets = context.getAssets();
    }

    public int getResourceId(String resourceName, String resourceType) {
        DebugLogger.i("ResourceReader", "Get resource type " + resourceType + " " + resourceName);
        ApplicationInfo info = context.getApplicationInfo();
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource with this name and type exists.
        return resources.getIdentifier(resourceName, resourceType, info.packageName);
    }
}

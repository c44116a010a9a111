/*
 * Fixed build settings in static constants: version code 1, debug off, release build type, a jar
 * name, a package name and an empty value.
 */
package unnamed;

/**
 * APP配置信息
 */
public final class AppConfig {
    /**
     * 版本号
     */
    public static final int VERSION_CODE = 1;

    /**
     * 是否为debug模式
     */
    public static final boolean DEBUG_ENABLED = false;

    public static final String SDK_JAR_NAME = "1.0.0.1.jar";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    public static final String IDENTIFIER_PACKAGE = "com.vivo.identifier";
    public static final String EMPTY_VALUE = "";

}

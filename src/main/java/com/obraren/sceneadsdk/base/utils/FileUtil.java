/*
 * Reads a whole file as UTF-8 text.
 */
package com.obraren.sceneadsdk.base.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * @return 文件内容, 读不到时为空串
     */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any I/O failure, including a missing file, yields an empty string, indistinguishable
            // from an empty file.
            return "";
        }
    }
}

package unnamed;

import java.io.InputStream;

/**
 * 处理 InputStream 的回调接口。
 */
public interface StreamReader {
    /**
     * 读取输入流数据。
     * @param inputStream 输入流
     * @throws Throwable 处理过程中抛出的异常
     */
    void read(InputStream inputStream) throws Throwable;
}

/*
 * Single-method handle for stopping a request that was already sent.
 */
package unnamed;

/**
 * 取消一个已发出的请求
 */
public interface RequestCanceller {

    void cancel();
}

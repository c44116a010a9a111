package unnamed;

/**
 * 取消网络请求
 */
public interface RequestCanceller {

    /**
     * 根据tag取消请求
     *
     * @param tag String
     */
    void cancel(String tag);

    /**
     * 取消所有请求
     */
    void cancelAll();
}

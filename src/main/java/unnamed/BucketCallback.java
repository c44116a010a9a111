package unnamed;

/**
 * BucketConfig中保存的回调
 */
public interface BucketCallback {
}

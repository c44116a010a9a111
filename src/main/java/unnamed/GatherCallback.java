package unnamed;

/**
 * 采集结果回调
 */
public interface GatherCallback {
}

package unnamed;

/**
 * BucketConfig中保存的目标页配置
 */
public class TargetConfig {
}

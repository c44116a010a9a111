package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 描述信息接口
 */
public interface Describable {
    /**
     * 返回描述信息。
     */
    @NotNull
    public String getDescription();
}

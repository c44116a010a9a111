package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 由ARouter提供的模块服务
 */
public interface IModuleMainService extends IProvider {
}

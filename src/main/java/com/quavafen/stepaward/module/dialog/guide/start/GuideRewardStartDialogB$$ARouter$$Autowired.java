/*
 * Fills GuideRewardStartDialogB's @Autowired fields from its launching Intent extras, with keys
 * obtained through CipherUtils.decrypt. reward is read as a string and becomes null when its extra
 * is absent. isKuaishouMedia uses its current field value as the default.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xmbranch.app.CipherUtils;

public class GuideRewardStartDialogB$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideRewardStartDialogB substitute = (GuideRewardStartDialogB)target;
    substitute.reward = substitute.getIntent().getStringExtra(CipherUtils.decrypt(""));
    substitute.isKuaishouMedia = substitute.getIntent().getBooleanExtra(CipherUtils.decrypt(""), substitute.isKuaishouMedia);
  }
}

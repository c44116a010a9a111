/*
 * Fills the three autowired fields of RedPacketResultDialog from the intent that launched it, and
 * keeps each field's current value when the matching extra is missing.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.step_obraren.oOooO00

class `RedPacketResultDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RedPacketResultDialog
        // The boolean keeps its current value as the default. Each string falls back through elvis
        // when getStringExtra returns null.
        substitute.amountDouble =
            substitute.getIntent().getBooleanExtra(oOooO00.oO0oo00O(""), substitute.amountDouble)
        substitute.redPacketValue = substitute.getIntent().getStringExtra(oOooO00.oO0oo00O("")) ?: substitute.redPacketValue
        substitute.ecpm = substitute.getIntent().getStringExtra(oOooO00.oO0oo00O("")) ?: substitute.ecpm
    }
}

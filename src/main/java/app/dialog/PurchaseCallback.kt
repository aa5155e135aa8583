/*
 * Handles the store's answer to a purchase started by BuyVipDialog.purchase, posting the work to
 * the libGDX render thread so that scene2d actors are only touched there. On success it swaps the
 * plan buttons for the result group, stores vip=1, sets the saving-coin count and session limit,
 * turns the banner off and, for a logged-in user, reports the subscription to the server. On
 * failure it shows a warning toast.
 */
package app.dialog

import app.server.ServerApi
import app.toast.Toast
import app.tutorial.DailyRewardManager
import app.tutorial.VipManager
import app.util.Logger
import app.util.PrefsUtil
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback

class PurchaseCallback(val dialog: BuyVipDialog) : LorroLixCallback {

    override fun callback(callbackData: LorroLixCallback.CallbackData) {
        Logger.debug("callback() - callbackData=$callbackData")

        Gdx.app.postRunnable(object : Runnable {
            override fun run() {
                Logger.debug("callback.run() - callbackData.result=" + callbackData.result + ",callbackData=" + callbackData)
                if (callbackData.result) {
                    // payment successful
                    dialog!!.views!!.midGroup!!.isVisible = false
                    dialog!!.views!!.rightGroup!!.isVisible = true

                    Logger.debug("saveVip()")
                    PrefsUtil.saveValue(VipManager.getInstance().prefs, "vip", 1, true)
                    BuyCoinType.savingCoin.count = 5500
                    DailyRewardManager.sessionLimit = 3

                    // disable banner
                    kotlin.jvm.internal.f_2.e0(false)
                    GameHolder.get().isShowBannerBg = false

                    // gameUser comes from the dialog's loadPrices; the server call is made only
                    // for a logged-in user.
                    if (dialog!!.gameUser!!.isLogined()) {
                        Logger.debug("saveVip - gameUser.isLogined()")
                        ServerApi.service.setVip(dialog!!.gameUser!!.user.getId(), 1, VipSaveCallback())
                    }
                } else {
                    Toast.create(LorroLix.localization.getString("vstring/msg_oper_failed")).showWarning(dialog!!.stage)
                }

                // Runs for both outcomes, so the loading image disappears and the dialog's
                // controls accept clicks again.
                dialog!!.views!!.iconImage!!.isVisible = false
                dialog!!.purchasing = false
            }
        })
    }
}

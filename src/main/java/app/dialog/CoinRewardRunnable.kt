package app.dialog

import match.reward.CoinFlyEffect
import app.ui.widgets.LabelButton
import cn.lorrolix.restful.entity.RedeemCode
import com.badlogic.gdx.math.Vector2

class CoinRewardRunnable(val dialog: RedeemCodeDialog, val redeemCode: RedeemCode) : Runnable {

    override fun run() {
        val coin = redeemCode.coin

        // play the coin fly effect
        val uiLabel = dialog.view.confirmButton as LabelButton
        // The flight starts 50 units above the centre of the submit button, in stage coordinates, because
        // the effect is added to the stage.
        val currentPosition =
            uiLabel.localToStageCoordinates(Vector2(uiLabel.width / 2f, 50f + uiLabel.height / 2f))

        // coinItem must already exist, from initContent, or this throws.
        val targetPosition = dialog.coinItem!!.iconCenter
        val coins = kotlin.jvm.internal.f_2.L(coin)
        // One flying piece is created per element of coins.
        val flyEffect = CoinFlyEffect(coins.size)
        flyEffect.stepDelay = 0.1f
        flyEffect.flyDuration = 0.3f
        flyEffect.startPosition = currentPosition
        flyEffect.endPosition = targetPosition
        flyEffect.listener = CoinSelectionListener(dialog, coins)
        flyEffect.onFinished = RedeemSuccessTask(dialog, coin)
        flyEffect.flyRewards(dialog.stage)
    }

}

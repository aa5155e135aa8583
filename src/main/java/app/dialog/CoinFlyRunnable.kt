/*
 * Launches a lottery item's coin-flight animation with CoinFlyEffect and credits chunks through
 * CoinRewardListener as they land.
 */
package app.dialog

import app.util.GdxTdl2dSdk
import com.badlogic.gdx.math.Vector2
import match.reward.CoinFlyEffect

/**
 * Lottery counterpart of flyRewardCoins: the won value flies to the dialog's coin item in
 * splitCoins chunks. onFinish then runs.
 */
class CoinFlyRunnable(val item: LotteryDialog.LotteryItem, onFinish: Runnable) : Runnable {
    val onFinish: Runnable = onFinish

    override fun run() {
        val dialog = item.dialog
        val value = item.value
        val image = item.image
        // The flight starts at the center of the item's image in stage coordinates.
        val pos = image.localToStageCoordinates(
            Vector2(
                image.width / 2,
                image.height / 2
            )
        )
        val target = dialog.coinItem.iconCenter
        val rewards = GdxTdl2dSdk.splitCoins(value)
        // The effect is sized to rewards.size, so every step index the listener gets has a
        // matching chunk.
        CoinFlyEffect(rewards.size).let {
            it.stepDelay = 0.1f
            it.startPosition = pos
            it.endPosition = target
            it.listener = CoinRewardListener(dialog, rewards)
            it.onFinished = onFinish
            it.flyRewards(dialog.stage)
        }
    }
}

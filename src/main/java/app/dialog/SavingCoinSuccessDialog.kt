/*
 * Shows coins going into a saving box after a reward, animates them arriving, and offers a coin
 * purchase when the box newly fills. The receive button runs playRewardAnimation, which queues
 * scene2d actions. First the button group, and for a full box the box itself, shrink away. Then
 * each delta is written to the "savingCoins" preference in its own step, and refreshCoinLabel
 * redraws the count. If the reward crossed the cap, the buy group appears and the dialog waits for
 * buy now or buy later. Otherwise it closes itself through fadeOutAndRun(finishCallback), as each
 * button's close path does.
 */
package app.dialog

import cn.lorrolix.entities.BuyCoinType

import app.tutorial.GameData
import app.ui.StatsPanel
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import app.util.PrefsUtil
import app.util.UiLoader
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix

class SavingCoinSuccessDialog(val rewardAmount: Int) : BaseDialog(false) {
    val ui: StatsPanel = StatsPanel()

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/success_show_saving_coin_dialog.xml")
    }

    override fun addListeners() {
        val currentUi = ui
        // Buy now opens CoinPurchaseDialog on top. This dialog stays open until that one closes,
        // then fades out and runs finishCallback.
        currentUi.secondButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                val dialog = CoinPurchaseDialog()
                dialog.show(stage)
                dialog.setCloseCallback(object : Runnable {
                    override fun run() {
                        fadeOutAndRun(finishCallback)
                    }
                })
            }
        })
        currentUi.firstButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                fadeOutAndRun(finishCallback)
            }
        })
        currentUi.thirdButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                playRewardAnimation(rewardAmount)
                // The receive button hides itself, so the reward animation can be started only
                // once.
                ui.thirdButton.setVisible(false)
            }
        })
    }

    /**
     * Closing fades to transparent over 0.2 seconds, runs the callback and then removes the dialog
     * from its parent. SafeRunnable lets runnable be null.
     */
    override fun hide(runnable: Runnable?) {
        addAction(
            Actions.sequence(
                Actions.alpha(0.0f, 0.2f),
                Actions.run(SafeRunnable(runnable)),
                Actions.removeActor()
            )
        )
    }

    override fun initUI() {
        val currentUi = ui
        // Each named actor must exist in the layout loaded by bindUI. A null from findActor fails
        // the non-null cast with an exception.
        currentUi.titleLabel = findActor("coinLabel") as Label
        currentUi.subtitleLabel = findActor("rewardCoinLabel") as Label
        currentUi.contentGroup = findActor("buyGroup") as Group
        val coinGroup = findActor("coinGroup") as Group
        currentUi.buttonGroup = findActor("rewardCoinGroup") as Group
        val savingCoinGroup = findActor("savingCoinGroup") as Group
        val coinIcon = findActor("coin") as Image
        currentUi.firstButton = findActor("buyLater") as LabelButton
        currentUi.secondButton = findActor("buyNow") as LabelButton
        currentUi.thirdButton = findActor("receive") as LabelButton
        currentUi.leftLabel = findActor("fullLabell") as Label
        currentUi.rightLabel = findActor("infoLabel") as Label
        currentUi.winStreakBox = findActor("moneyBox") as SpineActor
        // The buy group stays hidden until playRewardAnimation sees the box go from below the cap
        // to at or above it.
        currentUi.contentGroup.setVisible(false)
        currentUi.rightLabel.setText(
            LorroLix.localization.format(
                "vstring/label_saving_coins_info",
                BuyCoinType.savingCoin.count
            )
        )
        currentUi.subtitleLabel.setText(rewardAmount)
        // A box that is already full when the dialog opens loops the fullIdle2 animation.
        if (GameData.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count) {
            currentUi.winStreakBox.playAnimation("fullIdle2", true)
        }
        refreshCoinLabel()
    }

    override fun playShowAnimation() {
        setColor(Color.CLEAR)
        addAction(
            Actions.sequence(
                Actions.alpha(0.0f),
                Actions.alpha(1.0f, 0.2f)
            )
        )
    }

    /**
     * The shown count is clamped to BuyCoinType.savingCoin.count. For example, with a cap of 100
     * and 130 stored, 100 is set and the full label replaces the number.
     */
    fun refreshCoinLabel() {
        var currentCoins = GameData.getInstance().getSavingCoins()
        val savingCoinCount = BuyCoinType.savingCoin.count
        if (currentCoins > savingCoinCount) {
            currentCoins = savingCoinCount
        }
        val currentUi = ui
        currentUi.titleLabel.setText(currentCoins)
        if (currentCoins >= BuyCoinType.savingCoin.count) {
            currentUi.leftLabel.setVisible(true)
            currentUi.titleLabel.setVisible(false)
        } else {
            currentUi.leftLabel.setVisible(false)
            currentUi.titleLabel.setVisible(true)
        }
    }

    fun playRewardAnimation(reward: Int) {
        // A zero or negative reward skips the animation and closes at once.
        if (reward <= 0) {
            fadeOutAndRun(finishCallback)
            return
        }
        val previousCoins = GameData.getInstance().getSavingCoins()
        val targetCoins = previousCoins + reward
        val savingCoinCount = BuyCoinType.savingCoin.count
        // isFull means the total reaches the cap, and isFullBox means this reward is what crosses
        // it. With a cap of 100: 90 + 20 sets both, 100 + 5 sets isFull only, and 40 + 20 sets
        // neither.
        val isFull = targetCoins >= savingCoinCount
        val isFullBox = previousCoins < savingCoinCount && targetCoins >= savingCoinCount

        Actions.delay(2.0f)
        if (isFull) {
            // When full, the box fades and shrinks to zero scale over 0.2 seconds after a 2 second
            // delay, even when it was newly filled.
            ui.winStreakBox.addAction(Actions.delay(2.0f, Actions.parallel(
                Actions.alpha(0.0f, 0.2f),
                Actions.scaleTo(0.0f, 0.0f, 0.2f)
            )))
        }

        val currentUi = ui
        // The reward button group shrinks and fades out one second in.
        currentUi.buttonGroup.addAction(
            Actions.sequence(
                Actions.delay(1.0f),
                Actions.parallel(
                    Actions.scaleTo(0.0f, 0.0f, 0.2f),
                    Actions.alpha(0.0f, 0.2f)
                )
            )
        )

        // Animations by case: crossing the cap plays fullAdd and then sets a looping fullIdle.
        // Already full plays fullAdd and then fullOut. Below the cap plays add and then out.
        if (isFull) {
            currentUi.winStreakBox.playAnimation("fullAdd", false)
            if (isFullBox) {
                currentUi.winStreakBox.setAnimation("fullIdle", true)
            } else {
                currentUi.winStreakBox.setAnimation("fullOut", false)
            }
        } else {
            currentUi.winStreakBox.playAnimation("add", false)
            currentUi.winStreakBox.setAnimation("out", false)
        }

        val coinDeltas = kotlin.jvm.internal.f_2.L(reward)
        val sequence: ParallelAction = Actions.sequence()
        // The coin steps start after 0.8 seconds and run 0.1 seconds apart, one step per element
        // of coinDeltas, in order.
        sequence.addAction(Actions.delay(0.8f))

        for (delta in coinDeltas) {
            sequence.addAction(
                Actions.delay(0.1f, Actions.run(object : Runnable {
                    override fun run() {
                        // Each step re-reads the stored coins and clamps the sum to the cap before
                        // writing, so the value written never exceeds the cap even after earlier
                        // steps filled the box.
                        val gameData = GameData.getInstance()
                        val currentCoins = gameData.getSavingCoins()
                        val targetCoins = currentCoins + delta
                        val savingCoinCount = BuyCoinType.savingCoin.count
                        val finalCoins = if (targetCoins >= savingCoinCount) savingCoinCount else targetCoins
                        PrefsUtil.putInt(gameData.prefs, "savingCoins", finalCoins, true)
                        refreshCoinLabel()
                    }
                }))
            )
        }

        // After the last step, a newly filled box reveals the buy group and leaves closing to its
        // buttons. In every other case the dialog closes 1.5 seconds later.
        if (isFullBox) {
            sequence.addAction(Actions.run(object : Runnable {
                override fun run() {
                    ui.contentGroup.setVisible(true)
                }
            }))
        } else {
            sequence.addAction(Actions.delay(1.5f, Actions.run(object : Runnable {
                override fun run() {
                    fadeOutAndRun(finishCallback)
                }
            })))
        }

        addAction(sequence)
    }

    class SafeRunnable(val runnable: Runnable?) : Runnable {
        override fun run() {
            runnable?.run()
        }
    }
}

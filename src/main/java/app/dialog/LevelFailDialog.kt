/*
 * Shows the level-failed dialog and offers two ways on: retry, or a paid pass that resets the move
 * count and resumes play. Retry sets the win streak to 0, fades this dialog out and opens a
 * PassConditionDialog for the same level. It copies streak flags onto that level only when
 * WinStreakManager reports the streak eligible and active. The purchase path blocks closing while
 * billing runs, then handles the result on the libGDX render thread. When the base dialog runs
 * finishCallback, the streak is cleared and restartLevel reloads the level screen.
 */
package app.dialog

import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.screens.FBLevelScreen
import cn.lorrolix.screens.LevelScreen

import app.billing.GoogleBillingService
import app.game.level.GameLevelController
import app.dialog.FailDialogUi
import app.toast.Toast
import app.tutorial.WinStreakManager
import app.ui.widgets.LabelButton
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import cn.lorrolix.entities.BuyCoinType

import java.util.HashMap

class LevelFailDialog(val context: GameLevelController) : ActionDialog(true) {
    val ui: FailDialogUi = FailDialogUi(2)

    init {
        kotlin.jvm.internal.f_2.g0(context.state.level)
        // Like retry, this finish path sets the streak to 0 before reloading the level screen.
        finishCallback = object : Runnable {
            override fun run() {
                WinStreakManager.getInstance().setStreak(0)
                restartLevel(this@LevelFailDialog)
            }
        }
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/failure_dialog.xml")
    }

    override fun addListeners() {
        val currentUi = ui
        bindButton(currentUi.retryButton as LabelButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.close")
                // The fade gets no follow-up runnable, so the next dialog is opened straight away
                // below, not after the fade ends.
                fadeOutAndRun(null)
                WinStreakManager.getInstance().setStreak(0)

                val serviceContext = this@LevelFailDialog.context
                val levelData = LevelDataReaderAgent.getLevelData(
                    serviceContext.state.level
                )
                // The streak was just set to 0, so the flags below are copied only if
                // WinStreakManager still reports eligible and active after that reset.
                WinStreakManager.getInstance()
                if (WinStreakManager.isEligible()) {
                    WinStreakManager.getInstance()
                    if (WinStreakManager.isActive()) {
                        levelData.setWinStreak(true)
                        levelData.setWinStreakLevels(WinStreakManager.getInstance().getLevels())
                    }
                }

                val dialog = PassConditionDialog(levelData)
                dialog.show(serviceContext.stage)
                dialog.finishCallback = LevelHelperTask(this@LevelFailDialog)
            }
        })
        bindButton(currentUi.buyButton as LabelButton, PurchaseClickAction())
    }

    override fun initUI() {
        val currentUi = ui
        currentUi.bindViews(this)
        (currentUi.levelLabel as Label).setText(
            LorroLix.localization.format(
                "vstring/game_level",
                context.state.level
            )
        )
    }

    inner class PurchaseClickAction : Runnable {
        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            // Closing is blocked while the purchase is pending; PurchaseCallback enables it again
            // whatever the result.
            closeEnabled = false
            val callback = PurchaseCallback()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                // The pass-level product id is bought, and the cast requires
                // LorroLix.billingService to be a GoogleBillingService.
                val productId = BuyCoinType.passLevel.produceId
                (billingService as GoogleBillingService).launchPurchaseFlow(productId, callback)
            }
        }

        inner class PurchaseCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                closeEnabled = true
                // The result handling is posted with Gdx.app.postRunnable, so it runs on the
                // libGDX render thread where scene2d actors are updated.
                Gdx.app.postRunnable(PurchaseResultRunnable(data))
            }

            inner class PurchaseResultRunnable(
                val data: LorroLixCallback.CallbackData
            ) : Runnable {
                override fun run() {
                    if (data.result) {
                        // On success the dialog fades out first and the moves are restored after
                        // the fade. On failure it stays open and shows a localized error toast.
                        fadeOutAndRun(ApplyPurchaseRunnable())
                    } else {
                        Toast.makeText(
                            LorroLix.localization.get("vstring/msg_oper_failed")
                        ).show(stage)
                    }
                }

                inner class ApplyPurchaseRunnable : Runnable {
                    override fun run() {
                        val serviceContext = this@LevelFailDialog.context
                        val moveEntity = serviceContext.state.levelStats.moveEntity
                        // Setting current back to initial gives the full move count again, e.g. 3
                        // left of 25 becomes 25, before passActor resumes the level.
                        moveEntity.current = moveEntity.initial
                        serviceContext.passActor.resume()
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic fun restartLevel(dialog: LevelFailDialog) {
            val params = HashMap<String, Any>()
            // The same level is reopened through LevelScreen (FBLevelScreen for an fb level) under
            // the "positionLevel" key.
            params["positionLevel"] = dialog.context.state.level
            dialog.context.game.goScreen(if (dialog.context.state.levelData.isFb()) FBLevelScreen::class.java else LevelScreen::class.java, params)
        }
    }
}

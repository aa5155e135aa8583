/*
 * Shows the pass condition and star record of an fb level before play, and starts the level by
 * spending one fb life. Two buttons lead to consumeLifeAndStart. Play spends a life directly,
 * while the extra button goes through a callback that first adds 4 pre-moves on success. With no
 * fb lives left, either button opens BuyHeartDialog instead. consumeLifeAndStart writes the new
 * life count to prefs and switches to GameScreen with this dialog's levelData.
 */
package app.dialog

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.PassCondition
import cn.lorrolix.match3.core.utils.PassConditionHelper
import cn.lorrolix.screens.GameScreen

import app.toast.Toast
import app.tutorial.GameData
import app.tutorial.GuideManager
import app.ui.PanelViews
import app.ui.widgets.ActionButton
import util.ActorFactory
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback

import java.util.HashMap

class PassConditionFbDialog(val levelData: LevelDataDefinition) : ActionDialog(true) {
    val ui: PanelViews = PanelViews(2)
    val level: Int = levelData.level
    val passCondition: PassCondition = levelData.passCondition

    inner class FbLifeClickAction : Runnable {
        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            if (GameData.getInstance().getFbLives() > 0) {
                val callback = FbLifeCallback()
                if (kotlin.jvm.internal.f_2.n()) {
                    kotlin.jvm.internal.f_2.h0(callback)
                }
            } else {
                BuyHeartDialog(false).show(stage)
            }
        }

        inner class FbLifeCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                if (data.result) {
                    // The 4 moves are set on levelData before consumeLifeAndStart hands that same
                    // object to GameScreen, so they reach the started level.
                    levelData.setPreAddMoves(4)
                    consumeLifeAndStart(this@PassConditionFbDialog)
                } else {
                    // data.msg is used as a localization key for the failure toast.
                    Toast.makeText(LorroLix.localization.get(data.msg)).show(stage)
                }
            }
        }
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/passcondition_fb_dialog.xml")
    }

    override fun addListeners() {
        val currentUi = ui
        bindButton(currentUi.playButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click")
                val fbLives = GameData.getInstance().getFbLives()
                if (fbLives > 0) {
                    // Listeners are cleared before the fade so a second tap cannot spend a second
                    // life while the dialog fades out.
                    ui.playButton.clearListeners()
                    fadeOutAndRun(object : Runnable {
                        override fun run() {
                            consumeLifeAndStart(this@PassConditionFbDialog)
                        }
                    })
                } else {
                    BuyHeartDialog(false).show(stage)
                }
            }
        })
        bindButton(currentUi.thirdExtra as ActionButton, FbLifeClickAction())
    }

    override fun onHide() {
    }

    override fun initUI() {
        val currentUi = ui
        currentUi.bindViews(this)
        currentUi.mainLabel.setText(LorroLix.localization.get("vstring/title_fb"))
        (currentUi.infoButton as Image).setDrawable(
            ActorFactory.getDrawable(
                PassConditionHelper.getIconName(passCondition.passConditionType)
            )
        )

        val conditionName = PassConditionHelper.getTextKey(passCondition)
        (currentUi.firstExtra as Label).setText(LorroLix.localization.get(conditionName))

        // Daily challenges always show 0 stars. Otherwise a stored level record wins, and a
        // passed level without one counts as 3.
        var star = 0
        val progress = GameData.getInstance().getProgress()
        val passLevel = progress.data.passLevel
        val headWidgetsData = GameData.getInstance().getLevelRecord(level)
        if (!levelData.isDailyChallenge) {
            if (headWidgetsData != null) {
                star = headWidgetsData.stars as Int
            } else if (passLevel >= level) {
                star = 3
            }
        }
        // Each star image turns on at its own threshold: mainImage at 1, fourthExtra at 2,
        // secondExtra at 3. For example, a record of 2 stars shows mainImage and fourthExtra only.
        if (star >= 1) {
            currentUi.mainImage.setVisible(true)
        }
        if (star >= 2) {
            (currentUi.fourthExtra as Image).setVisible(true)
        }
        if (star >= 3) {
            (currentUi.secondExtra as Image).setVisible(true)
        }

        // The extra button shows only when there is at least one fb life or the level is a daily
        // challenge, and the second check also returns true.
        val needShowFbLifeButton =
            (GameData.getInstance().getFbLives() > 0 || levelData.isDailyChallenge)
                && kotlin.jvm.internal.f_2.n()
        if (!needShowFbLifeButton) {
            (currentUi.thirdExtra as ActionButton).setVisible(false)
            // With the extra button hidden, the play button is moved 50 units up on the y axis.
            currentUi.playButton.moveBy(0.0f, 50.0f)
        }
    }

    override fun playShowAnimation() {
        super.playShowAnimation()
        // The guide starts 0.7 seconds after the show animation begins, and its name ends with the
        // suffix from GameData. The analytics event is logged only when GuideManager reports that
        // the guide started, and it is skipped when analysisSevice is null.
        addAction(Actions.delay(0.7f, Actions.run(object : Runnable {
            override fun run() {
                val guideName = "passcondition_" + GameData.getInstance().getPassConditionSuffix()
                val started = GuideManager.getInstance().start(guideName, parent, null)
                if (started) {
                    LorroLix.analysisSevice?.logEvent(guideName)
                }
            }
        })))
    }

    companion object {
        fun consumeLifeAndStart(dialog: PassConditionFbDialog) {
            val gameData = GameData.getInstance()
            var fbLives = gameData.getFbLives()
            val prefs = gameData.prefs
            // The loss time is stored only when lives drop from 5. For example, 5 stores the
            // current time and writes 4, while 3 just writes 2.
            if (fbLives == 5) {
                PrefsUtil.putLong(prefs, "lastLostFBLifeTime", System.currentTimeMillis(), true)
            }
            // fbLives is a local copy, so the decrement changes only the value written. Math.max
            // keeps the result at 0 when it was already 0.
            PrefsUtil.putInt(prefs, "fbLives", Math.max(0, --fbLives), true)
            val params = HashMap<String, Any>()
            params["levelData"] = dialog.levelData
            // The level starts through GameHolder, and GameScreen receives the level under the
            // "levelData" key.
            GameHolder.get().goScreen(GameScreen::class.java, params)
        }
    }
}

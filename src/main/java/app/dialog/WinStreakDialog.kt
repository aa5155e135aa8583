/*
 * Shows win streak progress before a level and leads on to PassConditionDialog. While it is open
 * the banner background is off, and hide sets it again before fading out. act refreshes the streak
 * label on every frame while the streak is active. initUI picks which reward icon is lit from
 * levelData.winStreakLevels and moves a marker to that icon's height. The play button copies the
 * streak flags onto levelData, as LevelFailDialog's retry does, then opens PassConditionDialog on
 * the same stage.
 */
package app.dialog

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition

import app.tutorial.GameData
import app.tutorial.WinStreakManager
import app.ui.PanelViews
import app.ui.widgets.LabelButton
import util.ActorFactory
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image

class WinStreakDialog(val levelData: LevelDataDefinition) : BaseDialog() {
    val ui: PanelViews = PanelViews(3)

    init {
        levelData.level
        kotlin.jvm.internal.f_2.e0(false)
        // The banner background is turned off while this dialog is open. hide sets it
        // again before closing.
        GameHolder.get().setShowBannerBg(false)
    }

    override fun act(delta: Float) {
        super.act(delta)
        WinStreakManager.getInstance()
        // The label is rebuilt on every frame, so it follows changes in WinStreakManager while the
        // dialog is open, but only while the streak is active.
        if (WinStreakManager.isActive()) {
            WinStreakManager.getInstance()
            ui.mainLabel.setText(WinStreakManager.getLabelText())
        }
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/win_streak_dialog.xml")
    }

    override fun addListeners() {
        val playButton = ui.fifthExtra as LabelButton
        bindButton(playButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click")
                val stage = this@WinStreakDialog.stage
                WinStreakManager.getInstance()
                val eligible = WinStreakManager.isEligible()
                if (eligible) {
                    WinStreakManager.getInstance()
                    if (WinStreakManager.isActive()) {
                        levelData.setWinStreak(true)
                        levelData.setWinStreakLevels(WinStreakManager.getInstance().getLevels())
                    }
                }
                // This handler does not hide WinStreakDialog. PassConditionDialog is shown over it
                // on the same stage.
                PassConditionDialog(levelData).show(stage)
            }
        })
    }

    override fun hide(runnable: Runnable?) {
        kotlin.jvm.internal.f_2.e0(!kotlin.jvm.internal.f_2.Q())
        GameHolder.get().setShowBannerBg(!kotlin.jvm.internal.f_2.Q())
        // Closing fades to transparent over 0.2 seconds, runs the callback and removes the dialog.
        // CloseCallbackRunnable lets the callback be null.
        addAction(
            Actions.sequence(
                Actions.alpha(0.0f, 0.2f),
                Actions.run(CloseCallbackRunnable(runnable)),
                Actions.removeActor()
            )
        )
    }

    override fun playEnterEffect() {
        ActorFactory.fitToStage(rootGroup, stage, 10)
    }

    override fun initUI() {
        val currentUi = ui
        currentUi.bindViews(this)

        WinStreakManager.getInstance()
        // The streak view shows only while the streak is active and fewer than all 6760 levels are
        // passed. Otherwise contentGroup is shown.
        val shouldShowStreak = WinStreakManager.isActive()
                && GameData.getInstance().getPassedLevel() < 6760

        if (shouldShowStreak) {
            currentUi.subGroup.setVisible(true)
            currentUi.contentGroup.setVisible(false)

            // winStreakLevels selects the lit icon: 1 is mainImage, 2 is fourthExtra, 3 is
            // firstExtra, and 4 or more is secondExtra. For example, 3 gives firstExtra the
            // winStreakRewardOn3 drawable and puts the marker at its y.
            val winStreakLevel = levelData.winStreakLevels
            // Align value 1 is Align.center in libGDX, so y is read and set at each actor's
            // center.
            var iconAlign = 1
            var iconY = currentUi.mainImage.getY(iconAlign)

            // A value of 0 or less changes no icon, and the marker stays aligned to mainImage's
            // center.
            if (winStreakLevel == 1) {
                currentUi.mainImage.setDrawable(ActorFactory.getDrawable("interface/winStreakRewardOn1"))
                iconAlign = 1
                iconY = currentUi.mainImage.getY(iconAlign)
            } else if (winStreakLevel == 2) {
                (currentUi.fourthExtra as Image).setDrawable(
                    ActorFactory.getDrawable("interface/winStreakRewardOn2")
                )
                iconY = (currentUi.fourthExtra as Image).getY(iconAlign)
            } else if (winStreakLevel == 3) {
                (currentUi.firstExtra as Image).setDrawable(
                    ActorFactory.getDrawable("interface/winStreakRewardOn3")
                )
                iconY = (currentUi.firstExtra as Image).getY(iconAlign)
            } else if (winStreakLevel >= 4) {
                (currentUi.secondExtra as Image).setDrawable(
                    ActorFactory.getDrawable("interface/winStreakRewardOn4")
                )
                iconY = (currentUi.secondExtra as Image).getY(iconAlign)
            }

            (currentUi.thirdExtra as Image).setY(iconY, iconAlign)
        } else {
            // When the streak view is not shown, the icons and marker are left as loaded, and only
            // contentGroup is visible.
            currentUi.subGroup.setVisible(false)
            currentUi.contentGroup.setVisible(true)
        }
    }

    override fun playShowAnimation() {
        // The color starts as Color.CLEAR, and alpha is reset to 0 before it fades to 1 over 0.2
        // seconds.
        setColor(Color.CLEAR)
        addAction(
            Actions.sequence(
                Actions.alpha(0.0f),
                Actions.alpha(1.0f, 0.2f)
            )
        )
    }

    class CloseCallbackRunnable(val runnable: Runnable?) : Runnable {
        override fun run() {
            runnable?.run()
        }
    }
}

/*
 * A pre-level dialog that shows the level title, a win-streak badge, the pass-condition icon and
 * title, and the stars already earned, and offers two ways to start. The main play button checks
 * lives, hides the dialog and then calls enterLevel. The thirdExtra button runs
 * PlayButtonRunnable, which hands a callback to f_2.h0; on success it presets four moves and
 * enters the level, and on failure it shows a toast. enterLevel spends a life unless the level is
 * a daily challenge or has unlimited lives, then opens GameScreen with the same levelData.
 */
package app.dialog

import app.toast.Toast
import app.tutorial.GameData
import app.tutorial.GuideManager
import app.ui.HeadDialogWidgets
import app.ui.PanelViews
import app.ui.widgets.ActionButton
import app.ui.widgets.SpineActor
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.PassCondition
import cn.lorrolix.match3.core.utils.PassConditionUtils
import cn.lorrolix.screens.GameScreen
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import util.ActorFactory
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader

class PassConditionDialog(val levelData: LevelDataDefinition):ActionDialog(true) {
    /**
     * These views can only be used after initUI has called bindViews(this); bindListeners and the
     * rest of initUI rely on that.
     */
    val ui = PanelViews(2)
    val passCondition:PassCondition
    val level = levelData.level

    init{
        passCondition = levelData.passCondition
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/passcondition_dialog.xml")
    }

    override fun onDismissed() {

    }

    /**
     * Handles the thirdExtra button. It uses the same lives test as the main play button, but it
     * neither hides the dialog nor clears listeners before entering the level.
     */
    class PlayButtonRunnable(private val dialog: PassConditionDialog):Runnable{
        class PreAddMovesCallback(private val runnable:PlayButtonRunnable):LorroLixCallback{
            override fun callback(data: LorroLixCallback.CallbackData) {
                val result = data.result
                val dialog = runnable.dialog
                // On success, preAddMoves is set on the shared levelData before enterLevel, so
                // GameScreen receives it through the params map. On failure, data.msg is treated
                // as a localization key.
                if(result){
                    dialog.levelData.preAddMoves = 4
                    enterLevel(dialog)
                }else{
                    Toast.make(LorroLix.localization.c(data.msg)).show(
                        dialog.stage)
                }
            }
        }

        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            if(GameData.get().getLives() > 0 || dialog.levelData.isDailyChallenge){
                val cb = PreAddMovesCallback(this)

                // When f_2.n() is false, a tap only plays the click sound; initUI already hides
                // this button in that case.
                if(kotlin.jvm.internal.f_2.n()){
                    kotlin.jvm.internal.f_2.h0(cb)
                }
            }else{
                BuyHeartDialog2(false).show(
                    dialog.stage
                )
            }
        }
    }
    override fun bindListeners() {
        val ui = ui
        bindClick(ui.playButton, Runnable {
            SoundPlayer.play("common/sound.button.click")
            val lives = GameData.get().getLives()
            if (lives <= 0 && !levelData.isDailyChallenge) {
                BuyHeartDialog2(false).show(
                    stage
                )
            } else {
                // Clearing the listeners stops a second tap during the hide animation from
                // entering the level twice.
                ui.playButton.clearListeners()
                // enterLevel runs only once the hide action has finished.
                hide(Runnable { enterLevel(this@PassConditionDialog) })
            }
        })
        bindClick(ui.thirdExtra as ActionButton,PlayButtonRunnable(this))
    }

    override fun initUI() {
        val ui = ui
        ui.bindViews(this)
        val levelData = levelData
        val daily = levelData.isDailyChallenge
        val level = level

        // first label: title
        if (daily) {
            val text = LorroLix.localization.c("vstring/title_daily_challenge")
            ui.mainLabel.setText(text)
        } else {
            val text = LorroLix.localization.a("vstring/game_level", level)
            ui.mainLabel.setText(text)
        }

        if(levelData.isWinStreak){
            (ui.fifthExtra as SpineActor).isVisible = true
            val winStreakLevels = levelData.winStreakLevels
            // Streaks of 1 to 3 use the matching skin, and any streak of 4 or more uses skin "4".
            // A value of 0 or below changes no skin but still leaves the actor visible.
            when(winStreakLevels){
                1->{
                    (ui.fifthExtra as SpineActor).setSkin("1")
                }
                2->{
                    (ui.fifthExtra as SpineActor).setSkin("2")
                }
                3->{
                    (ui.fifthExtra as SpineActor).setSkin("3")
                }
                else->{
                    if (winStreakLevels >= 4) {
                        (ui.fifthExtra as SpineActor).setSkin("4")
                    }
                }
            }
        }else{
            (ui.fifthExtra as SpineActor).isVisible = false
        }

        // second label: condition title (顯示文案)
        val icon = ActorFactory.getDrawable(PassConditionUtils.getPassConditionIcon(passCondition.passConditionType))
        (ui.infoButton as Image).drawable = icon

        val conditionTitleKey = PassConditionUtils.getPassConditionTitle(passCondition)

        (ui.firstExtra as Label).setText(LorroLix.localization.c(conditionTitleKey))

        val progress = GameData.get().progress
        val passedLevel = progress.data.passLevel
        val w = GameData.get().getLevelRecord(level)
        // Daily challenges always show 0 stars; passed levels with no level record count as 3.
        val stars = if (daily) {
            0
        } else if (w != null) {
            // For example, a record with 2 stars makes mainImage and fourthExtra visible but not
            // secondExtra.
            w.stars as Int
        } else if (passedLevel >= level) {
            3
        } else {
            0
        }

        // Stars build up in order: mainImage is the first, fourthExtra the second and secondExtra
        // the third.
        if (stars >= 1) {
            ui.mainImage.isVisible = true
            if (stars >= 2){
                (ui.fourthExtra  as Image).isVisible = true
            }
            if (stars >= 3){
                (ui.secondExtra as Image).isVisible = true
            }

        }

        // This is the same no-lives condition as the buy-heart branch, combined with f_2.n() being
        // false; the play button moves up 50 units in place of the hidden button.
        if((GameData.get().getLives() <= 0 &&!levelData.isDailyChallenge) ||
            !kotlin.jvm.internal.f_2.n()){
            (ui.thirdExtra as ActionButton).isVisible = false
            ui.playButton.moveBy(0f,50f)
        }
    }

    override fun show2() {
        super.show2()

        //新手引导
        addAction(Actions.delay(0.7f, Actions.run {
            // For example, current level 12 gives "passcondition_12". The event is tracked only if
            // the guide actually started, and analysisSevice may be null.
            val guideId = "passcondition_" + GameData.get().currentLevel
            if (GuideManager.getInstance().start(guideId, parent, null)) {
                val analysisSevice = LorroLix.analysisSevice
                analysisSevice?.trackEvent(guideId)
            }
        }))
    }

    companion object {
        fun enterLevel(dialog: PassConditionDialog) {
            val levelData = dialog.levelData
            if(!levelData.isDailyChallenge &&
                !levelData.isUnlimitedLife){
                val gameData = GameData.get()
                val lives = gameData.getLives()
                val prefs = gameData.preferences
                // When lives equal 8 before the deduction, the current time is saved as
                // "lastLostLifeTime". Lives are then reduced without going below zero: 5 becomes
                // 4, and 0 stays 0.
                if(lives == 8){
                    PrefsUtil.putLong(prefs, "lastLostLifeTime",System.currentTimeMillis(),true)
                }
                PrefsUtil.putInt(prefs, "lives",if((lives-1)<0) 0 else lives-1,true)
            }
            // GameScreen gets the level under the key "levelData", including any preAddMoves set
            // by the callback.
            val params = HashMap<String,Any?>()
            params["levelData"] = levelData
            GameHolder.get().goScreen(GameScreen::class.java, params)
        }
    }

}

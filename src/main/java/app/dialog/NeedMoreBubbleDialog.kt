/*
 * Offers three paid or free options inside a level. The free option is limited by the level's
 * freeUsed count, the paid ones cost 30 and 50 coins, and an extra free button is gated by the
 * showAdd10Free preference. act restyles the free option's button every frame unless purchasing is
 * set. A paid click with enough coins locks the buttons and calls playBuyCoinAnimation, which
 * closes the dialog with onBuy30 or onBuy50 once the coin has flown. With too few coins the dialog
 * slides out and opens a BuyCoinDialog. The coin flight starts from the CoinItem that initUI
 * builds through buildContent.
 */
package app.dialog

import app.game.level.GameLevelController
import app.game.level.LevelState2
import app.ui.ButtonViews
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import app.tutorial.GameData
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import util.ActorFactory
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import config.GameConfig

class NeedMoreBubbleDialog(val levelState: GameLevelController) : SectionedDialog(true) {

    /**
     * 因为广告播放中 因此需要暂时禁用刷新文本
     */
    var purchasing = false

    val buttons = ButtonViews()

    val levelInfo: LevelState2 = levelState.state

    /**
     * Passed as onDone to playBuyCoinAnimation by the 30- and 50-coin buttons. onBuy50 is also
     * what the free button passes to hide.
     */
    var onBuy30: Runnable? = null
    var onBuy50: Runnable? = null
    var onBuyExtra: Runnable? = null

    override fun act(delta: Float) {
        super.act(delta)
        if(purchasing) return
        // When f_2.n() is false the button stays greyed, disabled and labelled with label_no_ad,
        // and the free count is not shown.
        if(!kotlin.jvm.internal.f_2.n()){
            buttons.backButton.image.setColor(Color.LIGHT_GRAY)
            buttons.backButton.touchable = Touchable.disabled
            buttons.backButton.setText(
                LorroLix.localization.getString("vstring/label_no_ad")
            )
            return
        }
        // Three free uses per level. Example: freeUsed 1 gives the label_free text plus "(2)" with
        // the button enabled; freeUsed 3 gives "(0)" with it greyed and disabled.
        val freeTimes = 3 - levelState.state.levelStats.freeUsed
        if (freeTimes > 0) {
            buttons.backButton.image.setColor(Color.WHITE)
            buttons.backButton.touchable = Touchable.enabled
        } else {
            buttons.backButton.image.setColor(Color.LIGHT_GRAY)
            buttons.backButton.touchable = Touchable.disabled
        }
        buttons.backButton.setText(LorroLix.localization.getString("vstring/label_free") + "($freeTimes)")
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/need_more_bubble_dialog.xml")

        val buttonViews = buttons
        // The ButtonViews slots are filled from these XML actors: backButton is add3Btn (free
        // option), shareButton is add5Btn (30 coins), retryButton is add10Btn (50 coins) and
        // startButton is add10BtnFree. iconB and iconA are the coin targets for the 30 and 50
        // purchases.
        buttonViews.backButton = findActor("add3Btn")
        val add10Group = findActor<Group>("add10Group")
        val add3Group = findActor<Group>("add3Group")
        val add5Group = findActor<Group>("add5Group")
        buttonViews.headerGroup = findActor("buttonGroup")
        buttonViews.bodyGroup = findActor("winStreakInfo")
        buttonViews.iconA = findActor<Image>("add10Coin")
        buttonViews.iconB = findActor<Image>("add5Coin")
        val closeButton = findActor<ImageButton>("close")
        buttonViews.startButton = findActor<LabelButton>("add10BtnFree")
        buttonViews.statsPanel = findActor<SpineActor>("winStreak")
        buttonViews.retryButton = findActor<LabelButton>("add10Btn")
        buttonViews.shareButton = findActor("add5Btn")
    }

    override fun addListeners() {
        buttons.backButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                if (kotlin.jvm.internal.f_2.n()) {
                    // Set before the hand-off so act stops overwriting the loading text while
                    // RedeemResultCallback is pending.
                    purchasing = true
                    buttons.backButton.setText(LorroLix.localization.getString("vstring/label_loading"))
                    buttons.backButton.image.setColor(Color.LIGHT_GRAY)
                    buttons.backButton.touchable = Touchable.disabled
                    kotlin.jvm.internal.f_2.h0(RedeemResultCallback(this@NeedMoreBubbleDialog))
                }
                // Runs whether or not the branch above was taken.
                super.clicked(event, x, y)
            }
        })
        buttons.shareButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val coins = GameData.getInstance().coins
                if (coins >= 30) {
                    // All three option buttons are disabled first, so another tap cannot start a
                    // second purchase during the animation.
                    buttons.shareButton.touchable = Touchable.disabled
                    buttons.backButton.touchable = Touchable.disabled
                    buttons.retryButton.touchable = Touchable.disabled

                    // iconB is the add5Coin image, so the coin flies to this option's own icon.
                    playBuyCoinAnimation(this@NeedMoreBubbleDialog, 30, buttons.iconB!!, onBuy30)
                } else {
                    // When coins are short, the content slides out and a BuyCoinDialog owned by
                    // this dialog opens instead.
                    slideOutAndFade()
                    val buyDialog = BuyCoinDialog(false)
                    buyDialog.setOwner(this@NeedMoreBubbleDialog)
                    buyDialog.closeAction = DialogRefreshTask(this@NeedMoreBubbleDialog)
                }
            }
        })
        buttons.retryButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val coins = GameData.getInstance().coins
                if (coins >= 50) {
                    buttons.backButton.touchable = Touchable.disabled
                    buttons.shareButton.touchable = Touchable.disabled
                    buttons.retryButton.touchable = Touchable.disabled


                    // Same flow as the 30-coin button, with price 50, the add10Coin image and
                    // onBuy50.
                    playBuyCoinAnimation(this@NeedMoreBubbleDialog, 50, buttons.iconA!!, onBuy50)
                } else {
                    slideOutAndFade()
                    val buyDialog = BuyCoinDialog(false)
                    buyDialog.setOwner(this@NeedMoreBubbleDialog)
                    buyDialog.closeAction = DialogRefreshTask(this@NeedMoreBubbleDialog)
                }
            }
        })

        buttons.startButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // Goes through the overridden hide, which slides the content out before the
                // inherited hide runs with onBuy50.
                hide(onBuy50)
            }
        })
    }

    override fun initUI() {
        val levelState = levelInfo
        val isWinStreakBoard = levelState.levelData.isWinStreak
        val levelData = levelState.levelData
        val buttonViews = buttons
        // The streak panel shows only on win-streak levels with at least one streak level. Counts
        // 1 to 3 pick the matching skin, and any count from 4 up uses skin 4.
        if (isWinStreakBoard && levelData.winStreakLevels > 0) {
            buttonViews.statsPanel.setVisible(true)
            buttonViews.bodyGroup.setVisible(true)
            if (levelData.winStreakLevels == 1) {
                buttonViews.statsPanel.setSkin("1")
            } else if (levelData.winStreakLevels == 2) {
                buttonViews.statsPanel.setSkin("2")
            } else if (levelData.winStreakLevels == 3) {
                buttonViews.statsPanel.setSkin("3")
            } else if (levelData.winStreakLevels >= 4) {
                buttonViews.statsPanel.setSkin("4")
            }
        } else {
            buttonViews.statsPanel.setVisible(false)
            buttonViews.bodyGroup.setVisible(false)
            // Without the panel, the button group moves up 50 units.
            buttonViews.headerGroup.moveBy(0f, 50f)
        }

        buttonViews.shareButton.setText("30")
        buttonViews.retryButton.setText("50")

        // Builds only the CoinItem section. playBuyCoinAnimation needs that infoSection to exist.
        buildContent(false, false)
        fadeIn()

        // The free button shows when the stored value is 0 or equals this level's number. A stored
        // 12 shows it on level 12 but not on level 13.
        val levelNum = PrefsUtil.getInt(GameData.getInstance().prefs, "showAdd10Free")
        if(levelNum==0 || levelNum==levelState.levelNumber){
            buttonViews.startButton.setVisible(true)
            val task = AddTenFreeSupplyTask(this)
            addAction(
                Actions.delay(0.5f, Actions.run(task))
            )
        }else{
            buttonViews.startButton.setVisible(false)
        }
    }


    companion object {

        /**
         * 播放购买金币动画
         * @param dialog 当前窗口
         * @param coin 金币数目
         * @param image 对应图片
         * @param onDone 动画结束Action
         */
        @JvmStatic
        fun playBuyCoinAnimation(dialog: NeedMoreBubbleDialog, coin: Int, image: Image, onDone: Runnable?) {
            // a coin flies from the coin item to the image, then the dialog closes with onDone
            val applyRewardAction = Actions.run(ApplyRewardTask(dialog, coin))
            SoundPlayer.play("common/sound.buy.success")
            val effectActor = GameConfig.createActor("coin")
            // Throws if infoSection has not been built yet.
            val coinBasePos = dialog.infoSection!!.iconCenter
            effectActor.setPosition(coinBasePos.x, coinBasePos.y, Align.center)
            ActorFactory.prepare(effectActor)
            dialog.stage.addActor(effectActor)
            // The target is the image's centre in stage coordinates, because the coin actor lives
            // on the stage.
            val targetVec2 = image.localToStageCoordinates(Vector2(image.width / 2f, image.height / 2f))
            // The reward is applied as the first step, when the flight starts, not when the coin
            // lands.
            effectActor.addAction(Actions.sequence(
                    applyRewardAction,
                    Actions.moveToAligned(targetVec2.x, targetVec2.y, Align.center, 0.6f, Interpolation.exp5),
                    Actions.removeActor()
            ))
            // The 1.0 s delay outlasts the 0.6 s flight, so the coin arrives before the dialog is
            // dismissed with onDone.
            dialog.addAction(Actions.delay(1.0f, Actions.run(DismissWithActionTask(dialog, onDone))))
        }
    }

}

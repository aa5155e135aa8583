/*
 * Lets the player pick how many lives to buy at 20 coins each and pay for them. initUI fills the
 * counter panel and builds a top bar holding a lives item and a coins item. bindListeners wires
 * the minus, plus and buy buttons, which all read and change heartCount and keep the count label
 * and price text matching it. A purchase the player can afford spends the coins, writes the new
 * life total to preferences and closes after a short delay. One they can't afford opens a coin
 * dialog over this one.
 */
package app.dialog

import app.hud.CoinItem
import app.hud.FbLifeItem
import app.tutorial.GameData
import app.tutorial.LoadingIndicator
import app.ui.CounterPanel
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import config.GameConfig
import kotlin.jvm.internal.f_2
import app.toast.Toast
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader

/**
 * 购买生命
 */
class BuyHeartDialog(modal: Boolean) : BaseDialog(modal) {
    /**
     * Passed to close only on the successful purchase path, after the coins are spent and the
     * lives are stored.
     */
    var onBuySuccess: Runnable? = null
    val view = CounterPanel()
    /**
     * Number of lives about to be bought. It starts at 1, which is why the buy button's first text
     * is 20, the price of one life. The minus button never takes it below 1.
     */
    var heartCount = 1

    public override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_fb_heart_dialog.xml")
    }

    public override fun initUI() {
        view.bindViews(this)
        view.countLabel.setText(heartCount.toString() + "")
        view.buyButton.setText("20")
        topBarSpacing = 15f
        val group = topBarItems
        livesItem = FbLifeItem(false)
        group.add(livesItem)
        coinsItem = CoinItem(false)
        group.add(coinsItem)

        val origin = topBar
        val actors: Array<Actor> = group.toTypedArray()
        f_2.c(origin, topBarSpacing, 0f, *actors)
        // Centres the top bar horizontally and puts it above the dialog. With a worldHeight of
        // 1280 and a height of 600, y is 600 + 340 = 940 in dialog coordinates. That is the
        // world's top edge when the dialog's bottom sits at 340.
        val x = width / 2f - origin.width / 2f
        val y = height + (GameConfig.worldHeight - height) / 2f
        origin.setPosition(x, y)
        addActor(origin)

        finishUI()
    }

    public override fun bindListeners() {
        //减少
        view.decrButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // The price text is recomputed at 20 per life, so going from 3 to 2 shows 40. At 1
                // the click only plays the sound.
                if (heartCount > 1) {
                    heartCount--
                    view.countLabel.setText(heartCount.toString() + "")
                    view.buyButton.setText(
                        (heartCount * 20).toString() + ""
                    )
                }
                super.clicked(event, x, y)
            }
        })
        //增加
        view.incrButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val needCount = GameData.getInstance().getFbLives()
                // Keeps current lives plus the count below 5. With 2 lives the count can rise to
                // 2, then 3, and the next press shows the full-lives toast instead.
                if (needCount + heartCount < 5) {
                    heartCount++
                    view.countLabel.setText(heartCount.toString() + "")
                    view.buyButton.setText(
                        (heartCount * 20).toString() + ""
                    )
                } else {
                    Toast.make(
                        LorroLix.localization.format(
                            "vstring/msg_full_lives",
                            5
                        )
                    ).show(stage)
                }
                super.clicked(event, x, y)
            }
        })
        //购买
        view.buyButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                val coins: Int = GameData.getInstance().getCoins()
                // The price is 20 coins per life, so 3 lives need at least 60 coins.
                if (coins >= heartCount * 20) {
                    SoundPlayer.play("common/sound.buy.success")
                    // Listeners are removed before spending, so a second tap during the 0.2 s
                    // close delay cannot charge again.
                    view.buyButton.clearListeners()
                    GameData.getInstance().spendCoins(heartCount * 20)
                    val gameData = GameData.getInstance()
                    val lives = gameData.getFbLives() + heartCount
                    // The stored total is capped at 5, so any lives above 5 are not stored.
                    PrefsUtil.putInt(gameData.prefs, "fbLives", if (lives > 5) 5 else lives, true)
                    refreshContent()

                    LoadingIndicator.update()
                    Toast.make(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(stage)
                    // The 0.2 s delay lets the success sound and toast start before the dialog
                    // closes and hands onBuySuccess to close.
                    addAction(Actions.delay(0.2f, Actions.run(object : Runnable {
                        override fun run() {
                            close(onBuySuccess)
                        }
                    })))
                } else {
                    // Not enough coins: the content is hidden and BuyCoinDialog is shown over
                    // this one. RefreshTask3 runs when that dialog closes.
                    hideContent()
                    val buyConfirmDialog = BuyCoinDialog(
                        false
                    )
                    buyConfirmDialog.showOver(this@BuyHeartDialog)
                    buyConfirmDialog.onClose = RefreshTask3(this@BuyHeartDialog)
                }
            }
        })
    }
}

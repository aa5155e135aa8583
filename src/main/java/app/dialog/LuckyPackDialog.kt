/*
 * Shows a lucky-pack reward in one of six image stages and pays it out as coins that fly to the
 * coins item. initUI copies the widgets from the loaded layout into the shared ShopItemViews, sets
 * a six-step progress bar to step 1 and shows the first stage. The receive button starts the coin
 * flight and sets received, which changes the callback the close button hands to close. The
 * double-reward button hands a DoubleRewardTask to f_2.h0. act re-checks on every frame whether
 * the double-reward button can be used.
 */
package app.dialog

import app.ui.ShopItemViews
import app.ui.widgets.ActionButton
import app.ui.widgets.LabelButton
import app.ui.widgets.TexturedProgressBar
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.f_2
import match.reward.CoinFlyEffect
import app.util.SoundPlayer
import app.util.UiLoader

/**
 * 福袋奖励弹窗
 */
class LuckyPackDialog : BaseDialog(true) {
    val view = ShopItemViews()
    /**
     * Set to true by the receive button. bindCloseListener reads it to choose between onCancel and
     * onClose.
     */
    var received = false
    /**
     * Compared against 5 by the double-reward button. At 5 or more, a click only disables the
     * button.
     */
    var doubleClicks = 0
    /**
     * The value passed to f_2.L when the coins fly out. At the start it is shown in the title as
     * "X 1".
     */
    var multiplier = 1

    /**
     * On each frame the double-reward button follows f_2.n(). When it returns false, the button is
     * greyed and ignores touches. When it returns true, the button is white, touchable and carries
     * the localized double-reward text. Because this runs every frame, it also overrides touchable
     * changes made elsewhere whenever f_2.n() is true.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (!f_2.n()) {
            view.buyButton.label.color = Color.LIGHT_GRAY
            view.buyButton.touchable = Touchable.disabled
        } else {
            view.buyButton.label.color = Color.WHITE
            view.buyButton.touchable = Touchable.enabled
            view.buyButton.setText(LorroLix.localization.getString("vstring/label_double_reward"))
        }
    }

    /**
     * Shows exactly one of the six stage images and hides the other five: coinImage for 1 through
     * starImage for 6. For example, stage 3 shows only badgeImage. Any other value leaves all six
     * as they were.
     */
    fun showRewardStage(stage: Int) {
        if (stage == 1) {
            view.coinImage.isVisible = true
            view.iconImage.isVisible = false
            view.badgeImage.isVisible = false
            view.frameImage.isVisible = false
            view.lockImage.isVisible = false
            view.starImage.isVisible = false
        } else if (stage == 2) {
            view.coinImage.isVisible = false
            view.iconImage.isVisible = true
            view.badgeImage.isVisible = false
            view.frameImage.isVisible = false
            view.lockImage.isVisible = false
            view.starImage.isVisible = false
        } else if (stage == 3) {
            view.coinImage.isVisible = false
            view.iconImage.isVisible = false
            view.badgeImage.isVisible = true
            view.frameImage.isVisible = false
            view.lockImage.isVisible = false
            view.starImage.isVisible = false
        } else if (stage == 4) {
            view.coinImage.isVisible = false
            view.iconImage.isVisible = false
            view.badgeImage.isVisible = false
            view.frameImage.isVisible = true
            view.lockImage.isVisible = false
            view.starImage.isVisible = false
        } else if (stage == 5) {
            view.coinImage.isVisible = false
            view.iconImage.isVisible = false
            view.badgeImage.isVisible = false
            view.frameImage.isVisible = false
            view.lockImage.isVisible = true
            view.starImage.isVisible = false
        } else if (stage == 6) {
            view.coinImage.isVisible = false
            view.iconImage.isVisible = false
            view.badgeImage.isVisible = false
            view.frameImage.isVisible = false
            view.lockImage.isVisible = false
            view.starImage.isVisible = true
        }
    }

    public override fun bindUI() {
        UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml")
    }

    public override fun initUI() {
        // Layout names differ from the fields they fill (coinsLabel goes to titleLabel, bg1 to
        // coinImage, coin to checkImage). Renaming either side means keeping these pairs matched.
        view.titleLabel = findActor<Label>("coinsLabel")
        view.infoLabel = findActor<Label>("infoLabel")
        view.coinGroup = findActor<Group>("coinGroup")
        view.infoGroup = findActor<Group>("infoGroup")
        val group = findActor<Group>("progressGroup")
        view.buyButton = findActor<ActionButton>("doubleReward")
        view.coinImage = findActor<Image>("bg1")
        view.iconImage = findActor<Image>("bg2")
        view.badgeImage = findActor<Image>("bg3")
        view.frameImage = findActor<Image>("bg4")
        view.lockImage = findActor<Image>("bg5")
        view.starImage = findActor<Image>("bg6")
        view.checkImage = findActor<Image>("coin")
        val button = findActor<ImageButton>("close")
        view.confirmButton = findActor<ActionButton>("receive")
        view.littleLabel = findActor<Label>("littleLabel")
        val progressBar = findActor<TexturedProgressBar>("progressBar")
        view.progressBar = progressBar
        // Six steps match the six stage images in showRewardStage. The bar starts on step 1,
        // matching the showRewardStage(1) call below.
        progressBar.maxValue = 6f
        progressBar.setValue(1f)
        view.titleLabel.setText("X $multiplier")
        configure(false, false)
        finishUI()
        showRewardStage(1)
    }

    public override fun bindCloseListener() {
        closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // onCancel runs when the dialog is closed after the reward was collected; before
                // that the close button passes onClose instead.
                if (received) {
                    close(onCancel)
                } else {
                    close(onClose)
                }
            }
        })
    }

    public override fun bindListeners() {
        view.confirmButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")
                // The receive button is disabled first, so a second tap cannot launch another coin
                // flight.
                view.confirmButton.touchable = Touchable.disabled
                received = true
                //展示奖励
                val value = multiplier
                val srcActor = view.checkImage
                // Coins start at the centre of checkImage, converted to stage coordinates because
                // the effect is flown on the stage, not inside this dialog.
                val src = srcActor.localToStageCoordinates(
                    Vector2(
                        srcActor.width / 2f,
                        srcActor.height / 2f
                    )
                )
                val target = coinsItem.iconCenter
                // The effect is sized from the list returned by f_2.L for the multiplier. The same
                // list goes to CoinRewardListener2, so both work from the same entries.
                val coins = f_2.L(value)
                val coinFly = CoinFlyEffect(coins.size)
                coinFly.stepDelay = 0.1f
                coinFly.flyDuration = 0.3f
                coinFly.startPosition = src
                coinFly.endPosition = target
                coinFly.listener = CoinRewardListener2(this@LuckyPackDialog, coins)
                // ReceiveSuccessTask is set to run once the flight finishes. flyRewards is given
                // this dialog's stage.
                coinFly.onFinished = ReceiveSuccessTask(this@LuckyPackDialog)
                coinFly.flyRewards(this@LuckyPackDialog.stage)
            }
        })

        view.buyButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")
                // Below 5, the button is disabled, and a DoubleRewardTask is handed to f_2.h0 only
                // if f_2.n() is true at click time.
                if (doubleClicks < 5) {
                    view.buyButton.touchable = Touchable.disabled
                    val run = DoubleRewardTask(this@LuckyPackDialog)
                    if (f_2.n()) {
                        f_2.h0(run)
                    }
                } else {
                    view.buyButton.touchable = Touchable.disabled
                }
            }
        })
    }

    companion object {
        @JvmField
        val REWARD_VALUES = intArrayOf(1, 4, 8, 12, 20, 32)
    }
}

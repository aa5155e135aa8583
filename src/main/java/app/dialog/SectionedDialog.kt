/*
 * Gives dialogs a row of HUD items held in the content group. buildContent, or addInfoSection
 * followed by layoutContent, creates and places them. fadeIn drops them into view, and
 * slideOutAndFade sends them back up, which hide always does first. The section fields keep the
 * created items so disposeSections can refresh them and callers can reach them, such as the coin
 * item's icon.
 */
package app.dialog

import app.hud.BaseItem
import app.hud.BoosterItem
import app.hud.CoinItem
import app.hud.LifeItem
import app.hud.SavingCoinItem
import app.hud.StarItem
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import config.GameConfig

/**
 * 适用于有多个区域的对话框
 */
abstract class SectionedDialog(canCancel: Boolean) : ActionDialog(canCancel) {

    var infoSection: CoinItem? = null

    var rewardSection: StarItem? = null

    var coinSection: BaseItem? = null

    var extraSection: BoosterItem? = null

    var footerSection: SavingCoinItem? = null

    var contentSpacing = 0f

    /**
     * Only ever appended to, so calling buildContent or addInfoSection again adds more items to
     * the same layout.
     */
    val contentItems = ArrayList<Actor>()
    val content = Group()

    /**
     * Starts the 0.2 s slide-out before the inherited hide, so the content leaves with the dialog.
     */
    override fun hide(action: Runnable?) {
        slideOutAndFade()
        super.hide(action)
    }

    /**
     * The direct children must been added to the layout
     */
    fun layoutContent() {
        val container = content
        kotlin.jvm.internal.f_2.c(container, contentSpacing, 0f, *contentItems.toTypedArray())

        // Centred horizontally and raised above the dialog's top edge by half the gap to the
        // screen height. For example, an 800-high dialog on a 1280-high screen puts it at y =
        // 1040.
        val left = this.width / 2f - container.width / 2f
        val top = this.height + (GameConfig.screenHeight - this.height) / 2f
        container.setPosition(left, top)
        addActor(container)
    }

    fun slideOutAndFade() {
        val targetX = this.width / 2f - content.width / 2f
        val targetY = this.height + (GameConfig.screenHeight - this.height) / 2f
        content.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveTo(targetX, targetY, 0.2f, Interpolation.pow2In),
                    Actions.alpha(0f, 0.2f, Interpolation.pow2In)
                )
            )
        )
    }

    /**
     * Lays out the items the same way layoutContent does, right after creating them.
     */
    fun buildContent(includesCoinItem: Boolean, includesBooster: Boolean) {
        if (includesCoinItem) {
            val coinItem = LifeItem(false)
            this.coinSection = coinItem
            contentItems.add(coinItem)
        }

        infoSection = CoinItem(false)
        contentItems.add(infoSection!!)

        if (includesBooster) {
            extraSection = BoosterItem()
            contentItems.add(extraSection!!)
        }

        val container = content
        kotlin.jvm.internal.f_2.c(container, contentSpacing, 0f, *contentItems.toTypedArray())

        val left = this.width / 2f - container.width / 2f
        val top = this.height + (GameConfig.screenHeight - this.height) / 2f
        container.setPosition(left, top)
        addActor(container)
    }

    fun disposeSections() {
        coinSection?.refresh()
        infoSection?.refresh()
        rewardSection?.refresh()
        extraSection?.refresh()
        footerSection?.refresh()
    }

    /**
     * Does not lay anything out, so layoutContent must run afterwards to place the new item.
     */
    fun addInfoSection() {
        infoSection = CoinItem(false)
        contentItems.add(infoSection!!)
    }

    /**
     * Expects content at the raised start position set by the layout. After 0.5 s it drops by its
     * own height plus the margin while fading in from clear.
     */
    fun fadeIn() {
        content.color = Color.CLEAR
        content.addAction(
            Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
                    Actions.moveBy(0f, -(content.height.toFloat() + GameConfig.margin), 0.2f, Interpolation.pow2Out),
                    Actions.alpha(1f, 0.2f, Interpolation.pow2Out)
                )
            )
        )
    }
}

/*
 * Shows a subscription offer with weekly, monthly and yearly plans, each of which starts a store
 * purchase through purchase(). It also has links for terms, privacy policy and subscription
 * management, plus a restore action. loadPrices fills the three price strings that initUI writes
 * into labels, so it must run before initUI. layout sizes the scrolling description that initUI
 * creates, so it must run after initUI. The purchasing flag is set by purchase and cleared by
 * PurchaseCallback; while it is set, the close button, the three plan controls and the terms and
 * privacy links ignore clicks. The banner flag is switched off on creation and written back in
 * hide.
 */
package app.dialog

import app.billing.GoogleBillingService
import config.GameConfig
import app.toast.Toast
import app.tutorial.GameData
import app.tutorial.VipManager
import app.ui.SettingsPanel
import app.ui.widgets.LabelButton
import app.user.GameUser
import util.ActorFactory
import util.FloatParser
import app.util.Logger
import util.RemoteConfig2
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix

/**
 * 购买vip
 */
class BuyVipDialog(variant: Int) : BaseDialog() {

    /**
     * Holds the actor references looked up in initUI; the field names do not match the XML ids
     * (confirmButton is the "month" button, coverImage the "week" image), so check initUI before
     * using one.
     */
    lateinit var views: SettingsPanel
    /**
     * Set in loadPrices and read by PurchaseCallback to decide whether to tell the server about
     * the subscription.
     */
    var gameUser: GameUser? = null
    lateinit var weeklyPrice: String
    lateinit var monthlyPrice: String
    lateinit var yearlyPrice: String

    lateinit var descScroll: ScrollPane
    lateinit var descContent: Group
    /**
     * True from purchase() until PurchaseCallback runs on the render thread.
     */
    var purchasing = false

    /**
     * Banner flag taken from GameHolder at construction; hide puts it back unless f_2.Q() returns
     * true.
     */
    var savedShowBannerBg = false
    /**
     * init sets this to false, so unless it is changed before initUI runs, the monthYearGroup is
     * hidden and the week group moves down 50 units.
     */
    var monthYearVisible = true

    /**
     * The no-argument form passes DEFAULT_STATE (0) as variant.
     */
    constructor() : this(DEFAULT_STATE)

    /**
     * Saves the current banner flag before clearing it, so the dialog opens without the banner and
     * hide can restore the previous value.
     */
    init {
        monthYearVisible = false
        savedShowBannerBg = GameHolder.get().isShowBannerBg
        kotlin.jvm.internal.f_2.e0(false)
        GameHolder.get().isShowBannerBg = false
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_vip_dialog.xml")
    }

    override fun bindCloseButton() {
        addClickAction(closeButton, Runnable {
            // Ignored during a purchase, so the dialog stays open until PurchaseCallback resets
            // the flag.
            if (purchasing) return@Runnable
            SoundPlayer.play("common/sound.button.click")
            close(closeCallback)
        })
    }

    override fun bindListeners() {
        // The "week" image acts as the weekly plan button; the "month" and "year" buttons below
        // buy the monthly and yearly plans.
        views!!.coverImage!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) return
                SoundPlayer.play("common/sound.button.click")
                purchase(this@BuyVipDialog, BuyCoinType.weekly1)
            }
        })
        views!!.confirmButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) return
                SoundPlayer.play("common/sound.button.click")
                purchase(this@BuyVipDialog, BuyCoinType.monthly1)
            }
        })
        views!!.cancelButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) return
                SoundPlayer.play("common/sound.button.click")
                purchase(this@BuyVipDialog, BuyCoinType.yearly1)
            }
        })
        views!!.subtitleLabel!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) return
                SoundPlayer.play("common/sound.button.click")
                // The link opens only when FloatParser.isValid accepts the remote-config value;
                // otherwise the click only plays the sound.
                val url = RemoteConfig2.getInstance().getString("terms_of_use_url")
                if (FloatParser.isValid(url)) Gdx.net.openURI(url)
            }
        })
        views!!.titleLabel!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) return
                SoundPlayer.play("common/sound.button.click")
                val url = RemoteConfig2.getInstance().getString("privacy_policy_url")
                if (FloatParser.isValid(url)) Gdx.net.openURI(url)
            }
        })
        // The restore and manage-subscription labels do not check purchasing, so they still
        // respond during a purchase.
        views.hintLabel!!.addListener(RestoreClickListener())
        views.valueLabel!!.addListener(ManageSubsClickListener())
    }

    override fun hide(onClosed: Runnable?) {
        // When f_2.Q() is true, the banner stays off; otherwise the flag saved at construction
        // comes back before the base hide runs with onClosed.
        val show = if (kotlin.jvm.internal.f_2.Q()) false else savedShowBannerBg
        kotlin.jvm.internal.f_2.e0(show)
        GameHolder.get().isShowBannerBg = show
        super.hide(onClosed)
    }

    override fun loadPrices() {
        gameUser = GameData.getInstance().getGameUser()

        val weekly = BuyCoinType.weekly1
        // Each price is looked up by product id, with "$" followed by the type's own price passed
        // as the second argument; a price field of 4.99 would give "$4.99".
        weeklyPrice = GameConfig.getProductPrice(weekly.produceId, "$" + weekly.price)

        val monthly = BuyCoinType.monthly1
        monthlyPrice = GameConfig.getProductPrice(monthly.produceId, "$" + monthly.price)

        val yearly = BuyCoinType.yearly1
        yearlyPrice = GameConfig.getProductPrice(yearly.produceId, "$" + yearly.price)
    }

    /**
     * Stacks the description area between the bottom-aligned "bottomGroup" actor and the button
     * group: descGroup starts at the top of the former, and its height is the gap up to
     * buttonGroup's y, which descBg copies.
     */
    override fun layout() {
        ActorFactory.alignToStage(closeButton, stage, Align.topRight)

        val topGroup = views!!.topGroup
        ActorFactory.alignToStage(topGroup!!, stage, Align.bottom)

        val bottomGroup = views!!.bottomGroup
        bottomGroup!!.y = topGroup.getY(Align.top)
        bottomGroup.height = views!!.midGroup!!.y - bottomGroup.y
        views!!.bgImage!!.height = bottomGroup.height

        // The pane is never taller than its text, so short text gets no blank scroll space. For
        // example, a 300-high area with 180-high text gives a 180-high pane centred in descGroup.
        descScroll!!.height = Math.min(bottomGroup.height, descContent!!.height)
        ActorFactory.center(descScroll!!, descScroll!!.parent)
    }

    /**
     * Reads the lateinit price strings, so loadPrices must already have run, or accessing them
     * throws UninitializedPropertyAccessException.
     */
    override fun initUI() {
        //store ui refs
        views = SettingsPanel()
        views!!.titleLabel = findActor("privacyPolicy") as Label
        views!!.subtitleLabel = findActor("termsOfUse") as Label
        views!!.confirmButton = findActor("month") as LabelButton
        views!!.cancelButton = findActor("year") as LabelButton
        views!!.countLabel = findActor<Actor>("descLabel") as Label

        val monthOrigLabel = findActor("monthOrigLabel") as Label
        val yearOrigLabel = findActor("yearOrigLabel") as Label

        // The "bottomGroup", "buttonGroup" and "descGroup" actors become topGroup, midGroup and
        // bottomGroup, which layout stacks in that order from the stage bottom.
        views!!.topGroup = findActor("bottomGroup") as Group
        views!!.midGroup = findActor("buttonGroup") as Group
        views!!.bottomGroup = findActor("descGroup") as Group

        val infoGroup = findActor("infoGroup") as Group
        val manageGroup = findActor("manageGroup") as Group
        val manageSubsGroup = findActor("manageSubsGroup") as Group
        val monthGroup = findActor("monthGroup") as Group
        views!!.leftGroup = findActor("monthYearGroup") as Group
        val restoreGroup = findActor("restoreGroup") as Group
        views!!.rightGroup = findActor("resultGroup") as Group
        views!!.contentGroup = findActor("weekGroup") as Group
        val yearGroup = findActor("yearGroup") as Group

        views!!.bgImage = findActor("descBg") as Image
        views!!.iconImage = findActor("loading") as Image
        views!!.coverImage = findActor("week") as Image

        val closeButton = findActor("close") as ImageButton
        val infoLabel = findActor("infoLabel") as Label
        views!!.nameLabel = findActor("lb_removeAd") as Label
        views!!.valueLabel = findActor("manageSubs") as Label
        views!!.hintLabel = findActor("restorePurchases") as Label
        views!!.statusLabel = findActor("weekInfoLabel") as Label

        // Markup is switched on in the label font's data, which libGDX shares with every label
        // using the same BitmapFont.
        views!!.nameLabel!!.style.font.data.markupEnabled = true

        //initial state
        views!!.statusLabel!!.setText(LorroLix.localization.format("vstring/vip_free_trial", weeklyPrice))
        views!!.confirmButton!!.setText(monthlyPrice + "/" + LorroLix.localization.getString("vstring/vip_1_month"))
        views!!.cancelButton!!.setText(yearlyPrice + "/" + LorroLix.localization.getString("vstring/vip_1_year"))

        // {0} becomes the weekly price, and {1} becomes the store name for the running platform.
        val desc = RemoteConfig2.getInstance().getString("sub_description")
                .replace("{0}", weeklyPrice)
                .replace("{1}", if (LorroLix.platform == LorroLix.Platform.ios) "iTunes" else "Google Play")
        views!!.countLabel!!.setText(desc)
        // Adds 20 units of padding to the text's preferred height; descContent is given this size
        // below.
        views!!.countLabel!!.height = views!!.countLabel!!.prefHeight + 20


        if (!monthYearVisible) {
            views!!.leftGroup!!.isVisible = false
            views!!.contentGroup!!.moveBy(0f, -50f)
        }

        VipManager.getInstance()
        // State 1 means an active subscription: the plan buttons are hidden and the result group
        // is shown, the same swap PurchaseCallback makes on success.
        val userState = VipManager.getVipState()
        if (userState == 1) { //vip
            views!!.midGroup!!.isVisible = false
            views!!.rightGroup!!.isVisible = true
        }

        // The label is wrapped in a group of its own size, so the ScrollPane scrolls content with
        // a fixed height.
        descContent = Group()
        descContent.setSize(views!!.countLabel!!.width, views!!.countLabel!!.height)
        descContent.addActor(views!!.countLabel)
        views!!.countLabel!!.setPosition(descContent.width / 2, descContent.height / 2, Align.center)

        descScroll = ScrollPane(descContent)
        descScroll.setFadeScrollBars(false)
        // Scrolling and overscroll are vertical only; the size set here is replaced in layout.
        descScroll.setScrollingDisabled(true, false)
        descScroll.setOverscroll(false, true)
        descScroll.setupOverscroll(30f, 30f, 200f)
        descScroll.setSize(views!!.bottomGroup!!.width, views!!.bottomGroup!!.height)

        views!!.bottomGroup!!.addActor(descScroll)
    }

    /**
     * Blocks touch on the whole dialog, then after 1 second shows the success toast and enables
     * touch again.
     */
    inner class RestoreClickListener : ClickListener() {

        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")

            // touchable and addAction resolve to the enclosing dialog, so all of its controls are
            // blocked during the delay.
            touchable = Touchable.disabled
            addAction(Actions.delay(1f, Actions.run(RestoreDoneRunnable())))
        }

        inner class RestoreDoneRunnable : Runnable {

            override fun run() {
                val msg = LorroLix.localization.getString("vstring/msg_oper_succeed")
                Toast.create(msg).show(stage)

                touchable = Touchable.enabled
            }
        }
    }

    /**
     * Opens the manage_subs_url value when FloatParser.isValid accepts it; unlike the plan
     * controls, it does not check purchasing.
     */
    class ManageSubsClickListener : ClickListener() {

        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")

            val url = RemoteConfig2.getInstance().getString("manage_subs_url")
            if (FloatParser.isValid(url)) Gdx.net.openURI(url)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0

        @JvmStatic
        fun purchase(dialog: BuyVipDialog, type: BuyCoinType) {
            Logger.debug("buy() - type=$type")

            val callback = PurchaseCallback(dialog)
            dialog.views!!.iconImage!!.isVisible = true
            dialog.purchasing = true

            val billingService = LorroLix.billingService
            if (billingService != null) {
                val produceId = type.produceId
                val googleBilling = billingService as GoogleBillingService
                Logger.debug("launchSubscriptionPurchaseFlow() - productId=" + produceId + ",callback=" + googleBilling.pendingCallback)
                googleBilling.launchPurchaseFlow(produceId, callback)
            }
        }
    }
}

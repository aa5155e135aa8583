/*
 * Builds a scrollable shop dialog that lists purchasable offers and runs store purchases for them.
 * The offers are a beginner pack, a saving-coin line, four reward packs, remove-ad and VIP lines,
 * and six coin packs. Each row is an inner widget: its init loads a layout in bindUI and wires
 * actors in initUI, and a buy tap greys its button, calls startLoading and launches
 * GoogleBillingService's purchase flow. The billing callback is posted to the render thread, where
 * onBuyResult flies coins or shows a failure toast. refreshItems clears and rebuilds every row, so
 * it is called again when a purchase changes which rows apply.
 */
package app.dialog

import app.billing.GoogleBillingService
import config.GameConfig
import match.reward.CoinFlyEffect
import app.hud.SavingCoinItem
import app.reward.RewardItem
import app.reward.RewardPresets
import app.toast.Toast
import app.tutorial.GameData
import app.tutorial.SavingCoinTimer
import app.tutorial.VipManager
import app.ui.AdRequestFactory
import app.ui.CardViews
import app.ui.LineViews
import app.ui.ScenePresenterFactory
import app.ui.StatsViews
import app.ui.widgets.BaseWidget
import app.user.GameUser
import util.ActorFactory
import app.util.PrefsUtil
import app.util.UiLoader
import holder.ItemViewHolder
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.entities.BuyPackType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import app.ui.widgets.LabelButton
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import kotlin.jvm.internal.f_2

/**
 * Members used but not declared here (contentItems, infoSection, footerSection, closeEnabled,
 * contentSpacing, layoutContent, fadeIn) are inherited.
 */
class BuyCoinDialog : SectionedDialog {
    /**
     * Filled only by loadUserData; refreshItems reads GameData.instance().currentUser() itself
     * instead of this field.
     */
    var userData: GameUser? = null
    /**
     * Created in initUI, so layoutPanels and refreshItems must not run before initUI or the
     * lateinit access throws.
     */
    lateinit var scrollPane: ScrollPane
    lateinit var contentTable: Table
    /**
     * Coin row for BuyCoinType.savingCoin with its own layout and a countdown label that is
     * refreshed every frame.
     */
    inner class SavingCoinView(coinType: BuyCoinType) : CoinPackView(
        coinType
    ) {
        /**
         * Assigned inside initUI while the CoinPackView constructor is still running; it has no
         * initializer, so the value set there survives the subclass's own initialization.
         */
        lateinit var savingWidgets: AdRequestFactory

        /**
         * Rewrites timeLabel with SavingCoinTimer's text on every frame; the cast needs timeLabel
         * in the layout to be a Label.
         */
        override fun act(delta: Float) {
            super.act(delta)
            (savingWidgets.adSize as Label).setText(SavingCoinTimer.instance().text())
        }

        /**
         * Swaps in the saving layout; the base init calls this before initUI, so the base
         * CardViews binding also reads this layout.
         */
        override fun bindUI() {
            UiLoader.load(this, "buySavingCoinLine")
        }

        /**
         * super.initUI binds the shared CardViews first, then savingWidgets maps extra actors of
         * the same layout by name for the timer, button and fly origin.
         */
        override fun initUI() {
            super.initUI()
            savingWidgets = AdRequestFactory().apply {
                context = findActor("coinsLabel")
                adSize = findActor("timeLabel")
                contextHolder = findActor("buy")
                adUnitId = findActor("offLabel")
                sizeHolder = findActor("offGroup")
                eventFactory = findActor("tagGroup")
                scheduler = findActor("timeGroup")
                clock = findActor("img")
                taskFactory = findActor("tagBg")
                adSource = findActor("tagLabel")
            }
            val titleLabel = findActor<Label>("titleLabel")
        }

        /**
         * Uses the layout's "buy" actor (contextHolder) as its button and the "img" actor (clock)
         * as the coin-fly origin, instead of the base row's confirmButton and background.
         */
        override fun onBuy() {
            val productId = coinType.produceId
            // The billing result can arrive off the render thread, so all widget changes are
            // posted with Gdx.app.postRunnable.
            val billingCallback = LorroLixCallback { d: LorroLixCallback.CallbackData ->
                Gdx.app.postRunnable {
                    (savingWidgets.contextHolder as LabelButton).image.setColor(Color.WHITE)
                    (savingWidgets.contextHolder as LabelButton).setTouchable(Touchable.enabled)
                    val image = savingWidgets.clock as Image
                    onBuyResult(d, coinCount, image)
                    if (d.result) {
                        // the saved coins were bought, so the saving line goes away
                        PrefsUtil.putInt(GameData.instance().preferences, "savingCoins", 0, true)
                        // Rebuilding replaces every row in contentTable, this view included; the
                        // loading overlay is left shown on this success path.
                        refreshItems()
                    } else finishLoading()
                }
            }
            (savingWidgets.contextHolder as LabelButton).image.setColor(Color.LIGHT_GRAY)
            (savingWidgets.contextHolder as LabelButton).setTouchable(Touchable.disabled)
            // The button is disabled before the flow starts so a second tap cannot launch a
            // parallel purchase.
            startLoading()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as GoogleBillingService).launchPurchaseFlow(productId, billingCallback)
            }
        }
    }

    /**
     * Holds the dialog-level actors looked up in bindUI; bindUI must run before initUI and
     * layoutPanels read them.
     */
    val panelWidgets = ScenePresenterFactory()
    /**
     * Captured in the constructor and read in hide to decide whether to restore the banner.
     */
    var bannerWasShown = false
    /**
     * Paired with startLoading: the overlay and the close control always change together, so the
     * dialog cannot be closed while a purchase is pending.
     */
    fun finishLoading() {
        panelWidgets.loading.setVisible(false)
        closeEnabled = true
    }

    fun startLoading() {
        panelWidgets.loading.setVisible(true)
        closeEnabled = false
    }

    /**
     * On success the coins fly from the centre of the given image, converted to stage coordinates,
     * to the info section's icon centre. The number of flying coins is the size of the list
     * returned by f_2.L(count); that list also goes to CoinPickListener, and DelayedRestart runs
     * when the effect finishes.
     */
    fun onBuyResult(d: LorroLixCallback.CallbackData, count: Int, clock: Image) {
        if (d.result) {
            val localPosition =
                clock.localToStageCoordinates(Vector2(clock.width / 2F, clock.height / 2F))
            // Throws if addInfoSection has not run; initUI calls it before any row can be tapped.
            val infoPosition = infoSection!!.iconCenter
            val rewards = f_2.L(count)
            val flyGroup = CoinFlyEffect(rewards.size)
            flyGroup.stepDelay = 0.1f
            flyGroup.flyDuration = 0.3f
            flyGroup.startPosition = localPosition
            flyGroup.endPosition = infoPosition
            flyGroup.listener = CoinPickListener(this, rewards)
            flyGroup.onFinished = DelayedRestart(this)
            flyGroup.flyRewards(stage)
            Toast.make(LorroLix.localization.get("vstring/msg_buy_succeed")).show(stage)
        } else {
            // The failure toast uses showAt while the success toast above uses show.
            Toast.make(LorroLix.localization.get("vstring/msg_buy_failed")).showAt(stage)
        }
    }

    /**
     * Loads the dialog XML, then caches its five named groups; later code assumes each of these
     * names exists in the layout.
     */
    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_coin_dialog.xml")
        panelWidgets.apply {
            bottomGroup = findActor("bottomGroup")
            contentGroup = findActor("contentGroup")
            titleGroup = findActor("titleGroup")
            loading = findActor("loading")
            close = findActor("close")
        }
    }

    constructor(cache: Boolean) : super(cache) {
        // the banner background is hidden while the dialog is open and restored on hide
        bannerWasShown = GameHolder.get().isShowBannerBg
        f_2.e0(false)
        GameHolder.get().isShowBannerBg = false
    }

    /**
     * Restores the banner flag and calls f_2.e0(true) only if the banner was shown when the dialog
     * opened and f_2.Q() returns false; otherwise both stay off.
     */
    override fun hide(hideAction: Runnable?) {
        super.hide(hideAction)
        if (bannerWasShown && !f_2.Q()) {
            f_2.e0(true)
            GameHolder.get().isShowBannerBg = true
        }
    }

    public override fun loadUserData() {
        userData = GameData.instance().currentUser()
    }

    /**
     * Does nothing until the dialog is on a stage. The title is pinned to the top and the bottom
     * group to the bottom, and the content fills the gap: with bottomGroup's top at 200 and
     * titleGroup.y at 1100, contentGroup gets y 200 and height 900, and the scroll pane is resized
     * to match.
     */
    override fun layoutPanels() {
        val stage = stage
        if (stage != null) {
            val p = panelWidgets
            ActorFactory.alignToStage(p.titleGroup, stage, Align.top)
            ActorFactory.alignToStage(p.bottomGroup, stage, Align.bottom)
            p.contentGroup.y = p.bottomGroup.getY(Align.top)
            p.contentGroup.height = p.titleGroup.y - p.contentGroup.y
            scrollPane.setSize(p.contentGroup.width, p.contentGroup.height)
        }
    }

    /**
     * The scroll pane must be attached before refreshItems fills contentTable, and contentSpacing,
     * the info section and the footer must be set before layoutContent arranges contentItems.
     */
    override fun initUI() {
        contentTable = Table()
        scrollPane = ScrollPane(contentTable)
        // Horizontal scrolling is off and vertical scrolling is on, so rows stack in one
        // scrollable column.
        scrollPane.setScrollingDisabled(true, false)
        // Initial size from the XML group; layoutPanels resizes it once the stage is known.
        scrollPane.setSize(panelWidgets.contentGroup.width, panelWidgets.contentGroup.height)
        scrollPane.setPosition(0f, 0f)
        panelWidgets.contentGroup.addActor(scrollPane)
        refreshItems()
        contentSpacing = 30f
        addInfoSection()
        footerSection = SavingCoinItem(false)
        contentItems.add(footerSection!!)
        layoutContent()
        fadeIn()
    }

    /**
     * Rows are added in a fixed order: the beginner pack, the saving line, four packs, then the
     * remove-ad and VIP rows, then the coin packs. Each row() call starts a new table row, so
     * every offer takes a full line.
     */
    fun refreshItems() {
        contentTable.clear()
        val userData = GameData.instance().currentUser()
        val socializeUser = userData.socializeUser
        val beginnerPack = socializeUser.beginnerPack
        // A null or zero beginnerPack value both count as not yet bought and show the beginner
        // row.
        if (beginnerPack == null || beginnerPack == 0) {
            val beginnerPackView = BeginnerPackView()
            contentTable.row()
            contentTable.add(beginnerPackView)
        }
        // Players below level 14 never see the saving line, however many coins they have saved.
        if (GameData.instance().playerLevel() >= 14) {
            val coins = GameData.instance().getSavingCoins()
            val savingLimit = BuyCoinType.savingCoin.count
            // A saving-coin count equal to the saving limit also shows the line.
            if (coins >= savingLimit) {
                contentTable.row()
                val coinView = SavingCoinView(BuyCoinType.savingCoin)
                contentTable.add(coinView)
            }
        }
        val packView1 = PackView(BuyPackType.pack_apprentice)
        val packView2 = PackView(BuyPackType.pack_pro)
        val packView3 = PackView(BuyPackType.pack_master)
        val packView4 = PackView(BuyPackType.pack_champion)
        contentTable.row()
        contentTable.add(packView1)
        contentTable.row()
        contentTable.add(packView2)
        contentTable.row()
        contentTable.add(packView3)
        contentTable.row()
        contentTable.add(packView4)
        val vipLevel = VipManager.level()
        // Both the remove-ad and VIP rows appear only at VIP level 0; the remove-ad row also needs
        // f_2.Q() to return false.
        if (vipLevel == 0) {
            val adState = f_2.Q()
            if (!adState) {
                contentTable.row()
                val removeAdView = RemoveAdView()
                contentTable.add(removeAdView)
            }
            contentTable.row()
            val vipView = VipView()
            contentTable.add(vipView)
        }
        // The coin packs are added in reverse, so coins6 is listed first and coins1 last.
        val coinView1 = CoinPackView(BuyCoinType.coins1)
        val coinView2 = CoinPackView(BuyCoinType.coins2)
        val coinView3 = CoinPackView(BuyCoinType.coins3)
        val coinView4 = CoinPackView(BuyCoinType.coins4)
        val coinView5 = CoinPackView(BuyCoinType.coins5)
        val coinView6 = CoinPackView(BuyCoinType.coins6)
        contentTable.row()
        contentTable.add(coinView6)
        contentTable.row()
        contentTable.add(coinView5)
        contentTable.row()
        contentTable.add(coinView4)
        contentTable.row()
        contentTable.add(coinView3)
        contentTable.row()
        contentTable.add(coinView2)
        contentTable.row()
        contentTable.add(coinView1)
    }

    /**
     * Base coin row: init copies the offer data from coinType, resolves the price text, then calls
     * the overridable bindUI and initUI, so a subclass's overrides run before that subclass's own
     * properties are initialized.
     */
    open inner class CoinPackView(var coinType: BuyCoinType) : BaseWidget() {
        var productId: String
        var imageName: String
        var coinCount: Int
        var priceText: String
        lateinit var coinWidgets: CardViews
        open fun bindUI() {
            UiLoader.load(this, "buyCoinLine")
        }

        open fun initUI() {
            // CardViews(0) binds its views to this row's loaded layout.
            coinWidgets = CardViews(0).apply { this.bindViews(this@CoinPackView) }
            coinWidgets.backgroundImage.setDrawable(ActorFactory.getDrawable(imageName))
            coinWidgets.titleLabel.setText(coinCount.toString() + "")
            (coinWidgets.confirmButton as LabelButton).setText(priceText)
            // popular wins over best when both are set; with neither set, the badge group is
            // hidden.
            if (coinType.popular) {
                coinWidgets.contentGroup.setVisible(true)
                (coinWidgets.coverWidget as Label).setText(
                    LorroLix.localization.get(
                        "vstring/label_most_popular"
                    )
                )
            } else if (coinType.best) {
                coinWidgets.contentGroup.setVisible(true)
                (coinWidgets.coverWidget as Label).setText(
                    LorroLix.localization.get(
                        "vstring/label_best_deal"
                    )
                )
            } else {
                coinWidgets.contentGroup.setVisible(false)
            }
            // Tap handling for the row is delegated to ButtonClickListener with this row.
            coinWidgets.confirmButton.addListener(ButtonClickListener(this))
        }

        /**
         * Disables the button and shows the overlay, then launches the flow; the callback restores
         * the button and hands the result to onBuyResult with the background image as the fly
         * origin. The overlay is cleared only on failure.
         */
        open fun onBuy() {
            val billingCallback = LorroLixCallback { d: LorroLixCallback.CallbackData ->
                Gdx.app.postRunnable {
                    (coinWidgets.confirmButton as LabelButton).image.setColor(Color.WHITE)
                    coinWidgets.confirmButton.setTouchable(Touchable.enabled)
                    onBuyResult(d, coinCount, coinWidgets.backgroundImage)
                    if (!d.result) finishLoading()
                }
            }
            (coinWidgets.confirmButton as LabelButton).image.setColor(Color.LIGHT_GRAY)
            coinWidgets.confirmButton.setTouchable(Touchable.disabled)
            startLoading()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as GoogleBillingService).launchPurchaseFlow(productId, billingCallback)
            }
        }

        init {
            productId = coinType.produceId
            imageName = coinType.imageName
            coinCount = coinType.count
            // The second argument is the configured price prefixed with "$"; for example, a price
            // of 4.99 gives "$4.99".
            priceText = GameConfig.getProductPrice(productId, "$" + coinType.price)
            // Order matters: bindUI must load the layout before initUI looks actors up.
            bindUI()
            initUI()
        }
    }

    /**
     * Reward-bundle row. Its rewards are fixed per pack type in init, and each reward's total is
     * shown beside the matching icon.
     */
    open inner class PackView(val packType: BuyPackType) : BaseWidget() {
        /**
         * Lets the billing callback and reward dialog reach the enclosing dialog's stage.
         */
        val dialog: BuyCoinDialog get() = this@BuyCoinDialog
        lateinit var packWidgets: StatsViews
        var priceText: String
        var rewards: ArrayList<RewardItem>
        open fun bindUI() {
            UiLoader.load(this, "buyPackLine")
        }

        open fun initUI() {
            packWidgets = StatsViews().apply {
                valueLabel = findActor("lblBoosterA")
                maxLabel = findActor("lblBoosterB")
                levelLabel = findActor("lblBoosterC")
                rankLabel = findActor("lblCoin")
                scoreLabel = findActor("lblLives")
                closeButton = findActor("buy")
                countLabel = findActor("offLabel")
                listGroup = findActor("offGroup")
                detailGroup = findActor("tagGroup")
                val bg = findActor<Image>("tagBg")
                nameLabel = findActor("tagLabel")
                descLabel = findActor("titleLabel")
            }
            // The title comes from the pack's localization key, not from a literal.
            packWidgets.descLabel.setText(LorroLix.localization.get(packType.nameKey))
            packWidgets.closeButton.setText(priceText)
            packWidgets.detailGroup.setVisible(false)
            packWidgets.listGroup.setVisible(false)
            // The discount badge is shown only when packType.off is non-null, and it displays that
            // value.
            if (packType.off != null) {
                packWidgets.listGroup.setVisible(true)
                packWidgets.countLabel.setText(packType.off)
            }
            // Each label is "x " plus the total of one reward type in rewards; for pack_pro, the
            // coin label reads "x 200".
            packWidgets.rankLabel.setText(
                "x " + RewardPresets.amountOf(
                    rewards,
                    RewardType.coin
                )
            )
            packWidgets.valueLabel.setText(
                "x " + RewardPresets.amountOf(
                    rewards,
                    RewardType.boosterA
                )
            )
            packWidgets.maxLabel.setText(
                "x " + RewardPresets.amountOf(
                    rewards,
                    RewardType.boosterB
                )
            )
            packWidgets.levelLabel.setText(
                "x " + RewardPresets.amountOf(
                    rewards,
                    RewardType.boosterC
                )
            )
            packWidgets.scoreLabel.setText(
                "x " + RewardPresets.amountOf(
                    rewards,
                    RewardType.unlimitedLife30Min
                )
            )
            // Same badge rule as coin rows: popular takes priority over best, and with neither set
            // the badge is hidden.
            if (packType.popular) {
                packWidgets.detailGroup.setVisible(true)
                packWidgets.nameLabel.setText(
                    LorroLix.localization.get(
                        "vstring/label_most_popular"
                    )
                )
            } else if (packType.best) {
                packWidgets.detailGroup.setVisible(true)
                packWidgets.nameLabel.setText(LorroLix.localization.get("vstring/label_best_deal"))
            } else {
                packWidgets.detailGroup.setVisible(false)
            }
        }

        /**
         * Buys the pack like a coin pack. A paid result reveals the rewards, which grant them, and
         * PurchaseSuccessTask runs when the reveal closes; otherwise the failure toast shows.
         */
        open fun onBuy() {
            // Posted to the render thread like the coin rows; on success the reward dialog is
            // opened on the enclosing dialog's stage and filled with this pack's rewards.
            val billingCallback = LorroLixCallback { d: LorroLixCallback.CallbackData ->
                Gdx.app.postRunnable {
                    packWidgets.closeButton.image.setColor(Color.WHITE)
                    packWidgets.closeButton.setTouchable(Touchable.enabled)
                    if (d.result) {
                        val rewardDialog = LotteryRewardDialog()
                        rewardDialog.showOn(dialog.stage)
                        rewardDialog.layoutSlots(rewards)
                        // The close handler is set after showOn and layoutSlots, and it disposes
                        // the sections before running the success task.
                        rewardDialog.onClose = Runnable {
                            disposeSections()
                            PurchaseSuccessTask(this).run()
                        }
                    } else {
                        finishLoading()
                        Toast.make(LorroLix.localization.get("vstring/msg_buy_failed")).showAt(dialog.stage)
                    }
                }
            }
            packWidgets.closeButton.image.setColor(Color.LIGHT_GRAY)
            packWidgets.closeButton.setTouchable(Touchable.disabled)
            startLoading()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as GoogleBillingService).launchPurchaseFlow(packType.produceId, billingCallback)
            }
        }

        /**
         * Amounts per pack rise with tier: apprentice 100 coins, 3 of each booster and 2
         * unlimited-life items; champion 1200 coins, 15 of each booster and 10 unlimited-life
         * items. Any type not listed gets an empty list.
         */
        init {
            val r = ArrayList<RewardItem>()
            when (packType) {
                // The beginner pack takes its rewards from RewardPresets rather than from an
                // inline list.
                BuyPackType.pack_beginner -> rewards = RewardPresets.beginnerPack()
                BuyPackType.pack_apprentice -> {
                    r.add(RewardItem(RewardType.coin, 100))
                    r.add(RewardItem(RewardType.boosterA, 3))
                    r.add(RewardItem(RewardType.boosterB, 3))
                    r.add(RewardItem(RewardType.boosterC, 3))
                    r.add(RewardItem(RewardType.unlimitedLife30Min, 2))
                    rewards = r
                }
                BuyPackType.pack_pro -> {
                    r.add(RewardItem(RewardType.coin, 200))
                    r.add(RewardItem(RewardType.boosterA, 6))
                    r.add(RewardItem(RewardType.boosterB, 6))
                    r.add(RewardItem(RewardType.boosterC, 6))
                    r.add(RewardItem(RewardType.unlimitedLife30Min, 3))
                    rewards = r
                }
                BuyPackType.pack_master -> {
                    r.add(RewardItem(RewardType.coin, 400))
                    r.add(RewardItem(RewardType.boosterA, 10))
                    r.add(RewardItem(RewardType.boosterB, 10))
                    r.add(RewardItem(RewardType.boosterC, 10))
                    r.add(RewardItem(RewardType.unlimitedLife30Min, 5))
                    rewards = r
                }
                BuyPackType.pack_champion -> {
                    r.add(RewardItem(RewardType.coin, 1200))
                    r.add(RewardItem(RewardType.boosterA, 15))
                    r.add(RewardItem(RewardType.boosterB, 15))
                    r.add(RewardItem(RewardType.boosterC, 15))
                    r.add(RewardItem(RewardType.unlimitedLife30Min, 10))
                    rewards = r
                }
                else -> rewards = r
            }
            // Uses the same price lookup and "$" format as coin rows.
            priceText = GameConfig.getProductPrice(packType.produceId, "$" + packType.price)
            bindUI()
            initUI()
            // The listener is attached only after initUI has created packWidgets.
            packWidgets.closeButton.addListener(GameBoard(this))
        }
    }

    /**
     * Beginner row with its own layout. Its badge group is always visible, and a tap opens
     * BeginnerPackDialog instead of starting billing.
     */
    inner class BeginnerPackView : PackView(BuyPackType.pack_beginner) {
        override fun bindUI() {
            UiLoader.load(this, "beginnerPackLine")
        }

        override fun initUI() {
            super.initUI()
            // Re-shows detailGroup after the base initUI hid it for a pack that is neither popular
            // nor best.
            packWidgets.detailGroup.setVisible(true)
        }

        override fun onBuy() {
            BeginnerPackDialog().show(stage)
        }
    }

    /**
     * VIP row: loads its layout, binds an ItemViewHolder(2) to it and routes its buy button to
     * StartLevelClickListener.
     */
    inner class VipView : BaseWidget() {
        lateinit var vipWidgets: ItemViewHolder
        init {
            UiLoader.load(this, "buyVipLine")
            vipWidgets = ItemViewHolder(2)
            vipWidgets.bind(this)
            vipWidgets.buyButton.addListener(StartLevelClickListener(this))
        }
    }

    /**
     * Remove-ad row: its price comes from BuyCoinType.removeAd in the same "$" format as the coin
     * rows, and its button routes to RemoveAdClickListener.
     */
    inner class RemoveAdView : BaseWidget() {
        val dialog: BuyCoinDialog get() = this@BuyCoinDialog
        lateinit var removeAdWidgets: LineViews
        init {
            val coinType = BuyCoinType.removeAd
            val priceText = GameConfig.getProductPrice(coinType.produceId, "$" + coinType.price)
            UiLoader.load(this, "removeAdLine")
            removeAdWidgets = LineViews(1)
            removeAdWidgets.bind(this)
            removeAdWidgets.buyButton.setText(priceText)
            removeAdWidgets.buyButton.addListener(RemoveAdClickListener(this))
        }
    }
}

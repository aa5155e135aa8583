/*
 * Shows a seven-day check-in calendar. refreshState works out the current streak from the
 * manager's stored dates, and initUI builds one DayView per day, marking days claimed up to that
 * streak. Today's reward is taken either through rewardButton or through doubleRewardOrTitle,
 * whose result arrives in CheckinCallback. Both paths collect dayViews[checkInDay] and open
 * ShowRewardDialogTask after a one-second delay. Tapping any day pops up a RewardDialog above it
 * with that day's rewards, and SevenDayView gives the last day its own layout and bonus image.
 */
package app.dialog

import app.hud.RewardDialog
import app.hud.RewardRowGroup
import app.tutorial.WeeklyCheckInManager
import app.ui.CardViews
import app.ui.DailyOrSettingsBinder
import app.ui.LifeDialogBinder
import app.ui.widgets.BaseWidget
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import util.ActorFactory
import app.util.SoundPlayer
import app.util.UiLoader
import config.GameConfig
import java.util.Date

class DailyCheckinDialog: ActionDialog(true){
    lateinit var checkinManager: WeeklyCheckInManager
    /**
     * Holds canCheckInToday() from refreshState. When it is true, initUI shows the claim buttons
     * instead of the close group.
     */
    var hasCheckIn = false
    val ui = DailyOrSettingsBinder(0)
    /**
     * The day-reward popup currently on the stage. It is kept so the previous one can be removed
     * before a new one is added, leaving at most one at a time.
     */
    var toast: RewardDialog? = null

    /**
     * Filled by initUI in day order, so index 0 is day 1 and index checkInDay is the next day to
     * collect.
     */
    val dayViews = ArrayList<DayView>()

    /**
     * 连续签到了几天
     */
    var checkInDay = 1

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/daily_checkin_dialog.xml")
    }

    override fun addListeners() {
        ui.doubleRewardOrTitle.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val callback = CheckinCallback(this@DailyCheckinDialog)
                // When f_2.n() is false the click only plays the sound. Otherwise the claim
                // buttons stay hidden until CheckinCallback shows them again on failure.
                if(kotlin.jvm.internal.f_2.n()){
                    ui.primaryGroup.setVisible(false)
                    kotlin.jvm.internal.f_2.h0(callback)
                }
            }
        })
        ui.rewardButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                ui.primaryGroup.setVisible(false)

                // Example: a streak of 2 gives checkInDay 2, so this collects the third day's
                // view. getRewardForDay(2) returns that day's reward, matching the i - 1 index
                // used for day i below.
                dayViews[checkInDay].collect()

                // The flag is false on this path and true when the reward comes through
                // CheckinCallback.
                val showRewardTask = ShowRewardDialogTask(this@DailyCheckinDialog,
                        checkinManager.getRewardForDay(checkInDay),
                        false)
                addAction(
                        Actions.delay(1f, Actions.run(showRewardTask))
                )
            }
        })
        ui.confirmButton.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hide(closeAction)
            }
        })
        // 每天奖励点击
        for (i in 1..7) {
            // i and dayActor are fresh on each iteration, so every listener shows the reward for
            // its own day.
            val dayActor = findActor<Actor>("day$i")
            dayActor.addListener(object : ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    dayActor.addAction(
                            Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                    Actions.scaleTo(1f, 1f, 0.2f)
                            )
                    )
                    toast?.remove()
                    val reward = WeeklyCheckInManager.getInstance().getRewardForDay(i - 1)
                    toast = RewardDialog(reward.rewards)
                    // Centres the popup horizontally over the day's top edge in stage coordinates,
                    // because it is added to the stage rather than to this dialog.
                    val pos = dayActor.localToStageCoordinates(Vector2(dayActor.getWidth() / 2f, dayActor.getHeight()))
                    toast!!.setPosition(pos.x - toast!!.width / 2f, pos.y)
                    stage.addActor(toast)
                    // Starts fully transparent so the show action can fade it in.
                    toast!!.color = Color.CLEAR
                    GameConfig.runAction(toast, "action_dialog/ToastDialogShow")
                }
            })
        }
    }

    /**
     * initUI reads the checkInDay and hasCheckIn set here. Example: three stored dates with the
     * last one a day old give 3, and the same dates with the last one three days old give 0. Seven
     * or more recent dates wrap to 0, so a new week starts with nothing claimed.
     */
    override fun refreshState() {
        checkinManager = WeeklyCheckInManager.getInstance()
        hasCheckIn = checkinManager.canCheckInToday()
        var streak: Int
        try {
            val dates = checkinManager.getCheckInDates()
            if (!dates.isEmpty()) {
                streak = dates.size
                val lastDate = dates[dates.size - 1] as String
                val lastTime = checkinManager.dateFormat.parse(lastDate).time
                // more than two days since the last check-in breaks the streak
                if (Date().time - lastTime > 172800000L) {
                    streak = 0
                }
            } else {
                streak = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            streak = 0
        }
        checkInDay = streak
        if(checkInDay >= 7) {
            checkInDay = 0
        }
    }

    override fun initUI() {
        ui.bindActors(this)

        for (i in 1..7) {
            // With checkInDay 3, days 1 to 3 are built as claimed and days 4 to 7 as unclaimed.
            val checked = checkInDay >= i
            val dayView = if(i==7) {
                SevenDayView(i, checked)
            } else {
                DayView(i, checked)
            }
            dayViews.add(dayView)
            findActor<Group>("day$i").addActor(dayView)
            ActorFactory.setup(dayView)
        }

        if(hasCheckIn) {
            // 显示领取奖励按钮
            ui.primaryGroup.setVisible(true)
            ui.hasCheckInGroup.setVisible(false)
            if(!kotlin.jvm.internal.f_2.n()){
                ui.doubleRewardOrTitle.setVisible(false)
            }else{
                ui.doubleRewardOrTitle.setVisible(true)
            }
        } else {
            // 显示关闭按钮
            ui.primaryGroup.setVisible(false)
            ui.hasCheckInGroup.setVisible(true)
        }

        if(checkInDay > 0) {
            for (i in 1..checkInDay) {
                findActor<Actor>("day$i")
            }
        }
    }
    override fun setCloseAction(closeAction: Runnable?) {
        this.onClose = closeAction
    }


    /**
     * One day cell. Its reward is fixed at construction from getRewardForDay(day - 1), and claimed
     * decides whether the cover or the reward icon shows first.
     */
    open class DayView(val day: Int, val claimed: Boolean) : BaseWidget() {

        lateinit var coinIcon: RewardRowGroup

        /**
         * Declared above init, so it is already assigned when init calls initUI.
         */
        val rewardInfo = WeeklyCheckInManager.getInstance().getRewardForDay(day - 1)

        lateinit var dayUi: LifeDialogBinder

        /**
         * Calls overridable methods in this order. SevenDayView depends on the order, because its
         * refreshIcon reads bonusImage, which its initUI sets.
         */
        init {
            bindUI()
            initUI()
            refreshIcon()
        }

        open fun refreshIcon(){
            val coverWidget = dayUi.coverWidget as Image
            coverWidget.drawable = ActorFactory.loadDrawable("interface/day$day")
        }

        open fun bindUI(){
            UiLoader.load(this, "day")
        }

        /**
         * Switches a cell to the claimed look. The cover drops 200 units while fading out over 0.3
         * s and is then removed, leaving the reward icon and the action image.
         */
        fun collect() {
            dayUi.messageLabel.setVisible(false)
            coinIcon.setVisible(true)
            (dayUi.actionActor as Image).setVisible(true)
            (dayUi.coverWidget as Image).addAction(
                    Actions.sequence(
                            Actions.parallel(
                                    Actions.moveBy(0f, -200f, 0.3f, Interpolation.pow2In),
                                    Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                            ),
                            Actions.removeActor()
                    )
            )
        }

        open fun initUI(){
            dayUi = LifeDialogBinder(0)
            dayUi.bindActors(this)

            val text = LorroLix.localization.format("vstring/label_which_day", day)
            dayUi.messageLabel.setText(text)

            // The local shadows the field, which is assigned only after the icon has been added
            // and set up.
            val coinIcon  = RewardRowGroup(rewardInfo.rewards)
            coinIcon.setScale(0.6f)
            dayUi.rewardGroup.addActor(coinIcon)
            ActorFactory.setup(coinIcon)
            this.coinIcon = coinIcon

            if (claimed) {
                (dayUi.coverWidget as Image).setVisible(false)
                dayUi.messageLabel.setVisible(false)
                coinIcon.setVisible(true)
                (dayUi.actionActor as Image).setVisible(true)
            } else {
                (dayUi.coverWidget as Image).setVisible(true)
                dayUi.messageLabel.setVisible(true)
                coinIcon.setVisible(false)
                (dayUi.actionActor as Image).setVisible(false)
            }
        }
    }

    /**
     * The last day loads the day7 layout and draws its icon on bonusImage instead of dayUi's
     * cover.
     */
    class SevenDayView(day: Int, claimed: Boolean) : DayView(day, claimed){

        lateinit var bonusImage: CardViews

        override fun bindUI() {
            UiLoader.load(this, "day7")
        }

        override fun initUI() {
            super.initUI()

            // Created after super.initUI and before the base init reaches refreshIcon, which this
            // class overrides to use it.
            bonusImage = CardViews(1)
            bonusImage.bindViews(this)
        }

        override fun refreshIcon() {
            val img = bonusImage.coverWidget as Image
            img.setDrawable(
                    ActorFactory.loadDrawable(
                            "interface/day$day",
                            30,30,30,30,false,false
                    )
            )
        }

    }
}

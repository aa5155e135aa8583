/*
 * Shows one day's check-in rewards, flies each reward from its row to a HUD section, and on the
 * button press records today in the stored check-in history before closing. initUI builds the
 * scaled reward row and schedules a timeline: the fly animations start at 1 s, and the
 * AdEventRelay button is made visible at 3 s. The click handler rewrites the comma-separated
 * "dailyCheckIn" preference through WeeklyCheckInManager.
 */
package app.dialog

import app.hud.BaseItem
import app.hud.RewardRowGroup
import app.reward.DayRewardInfo
import app.tutorial.LoadingIndicator
import app.tutorial.WeeklyCheckInManager
import app.ui.AdEventRelay
import app.ui.widgets.LabelButton
import util.ActorFactory
import app.util.PrefsUtil
import app.util.UiLoader
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import java.text.DateFormat
import java.util.Date

class DailyCheckinDialog2(reward: DayRewardInfo, doubled: Boolean) : SectionedDialog(true) {

    val reward: DayRewardInfo
    /**
     * When true, the extra marker group is shown and every flown reward count is doubled.
     */
    val doubled: Boolean
    lateinit var rewardPanel: RewardRowGroup

    val viewHolder: AdEventRelay

    init {
        this.reward = reward
        this.doubled = doubled

        // Views come from AdEventRelay after bindViews in initUI: callbackTarget is the
        // LabelButton, adapter holds the reward row, and listener is shown only when doubled.
        viewHolder = AdEventRelay(2)
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/daily_checkin_reward_dialog.xml")
    }

    override fun bindListeners() {
        (viewHolder.callbackTarget as LabelButton).addListener(object : ClickListener() {

            // The button hides itself first, so a second tap cannot run the check-in again.
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                (viewHolder.callbackTarget as LabelButton).isVisible = false

                val manager = WeeklyCheckInManager.getInstance()
                try {
                    val history = manager.loadCheckInHistory()

                    val size = history.size
                    val sdf: DateFormat = manager.dateFormat

                    // the streak restarts after a missed day or a full week
                    if (size > 0 && history.size < 7) {
                        // The last entry is parsed with the manager's date format, and the history
                        // is cleared when it is more than 172800000 ms (48 hours) old. A history
                        // of 7 or more is also cleared, so after today is added the list holds 1
                        // to 7 dates.
                        val dateTime = sdf.parse(history.get(history.size - 1) as String).time
                        val currentDate = java.util.Date().time

                        if (currentDate - dateTime > 172800000L) {
                            history.clear()
                        }
                    } else if (history.size >= 7) {
                        history.clear()
                    }

                    // Today, formatted the same way, always becomes the last entry.
                    val currentDate: String = sdf.format(Date())
                    history.add(currentDate)

                    var checkInString: String? = ""
                    // Every entry gets a trailing comma and the final one is cut, so [a, b] is
                    // saved as "a,b".
                    for (i in history) {
                        checkInString += i.toString() + ","
                    }

                    if (checkInString!!.endsWith(",")) {
                        checkInString = checkInString.substring(0, checkInString.length - 1)
                    }

                    PrefsUtil.putString(manager.prefs, "dailyCheckIn", checkInString, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                LoadingIndicator.refresh()
                close(onClose)
            }
        })
    }

    override fun initUI() {
        viewHolder.bindViews(this)

        //setup reward
        val rewards = reward.rewards
        // The row is centred in the adapter group and scaled by 1.5 around its centre.
        rewardPanel = RewardRowGroup(rewards)
        (viewHolder.adapter as Group).addActor(rewardPanel)
        ActorFactory.centerInParent(rewardPanel)
        rewardPanel.setOrigin(Align.center)
        rewardPanel.setScale(1.5f)

        if (doubled) {
            (viewHolder.listener as Group).isVisible = true
        }

        buildContent(false, true)
        fadeIn()

        addAction(Actions.sequence(Actions.delay(1f), Actions.run(Runnable {
            for (rewardItem in this@DailyCheckinDialog2.reward.rewards) {
                // The start point is the stage centre of the row child named by the reward's type
                // code; if no such child exists, the non-null Actor assignment throws.
                val fromActor: Actor = rewardPanel.findActor(rewardItem.type.code)
                val from = fromActor.localToStageCoordinates(Vector2(fromActor.width / 2, fromActor.height / 2))

                // boosterA, boosterB and boosterC fly to extraSection; every other type flies to
                // infoSection.
                var section: BaseItem? = infoSection
                if (rewardItem.type == RewardType.boosterA || rewardItem.type == RewardType.boosterB || rewardItem.type == RewardType.boosterC) {
                    section = extraSection
                }
                val to = section!!.getIconCenter()

                // With doubled, a count of 3 becomes 6; the size of what f_2.L returns for that
                // count sets how many cells fly.
                val count = if (doubled) rewardItem.count * 2 else rewardItem.count
                val cellStates = kotlin.jvm.internal.f_2.L(count)
                val flyGroup = RewardItemCell(cellStates.size, rewardItem)
                // Cells leave 0.1 s apart; the listener receives the item, its target section and
                // the cell list, and DelayedHideTask runs when the group finishes.
                flyGroup.stepDelay = 0.1f
                flyGroup.startPosition = from
                flyGroup.endPosition = to
                flyGroup.listener = RewardCollectListener(rewardItem, section, cellStates)
                flyGroup.onFinished = DelayedHideTask(this@DailyCheckinDialog2)
                flyGroup.flyRewards(stage)
            }
        }), Actions.delay(2f), Actions.run(Runnable {
            LoadingIndicator.refresh()
            (viewHolder.callbackTarget as LabelButton).isVisible = true
        })))
    }
}

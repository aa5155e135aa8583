/*
 * Runs a five-level daily challenge. loadUserData reads a per-day list of level ids and two
 * progress counters from DailyRewardManager's preferences, and computeState turns them into a
 * numeric state. updatePointer reads that state to place and animate the avatar pointer, choose
 * which reward and time groups show, and mark each LevelMarker as passed, current or locked.
 * Clicks on markers or on the challenge button go through startLevel, which opens only the next
 * unplayed level. The paid button spends coins, may reroll the list and reloads everything.
 */
package app.dialog

import app.user.GameUser
import app.hud.BaseItem
import app.hud.RewardRowGroup
import app.menu.AvatarHead
import app.menu.LevelMarker
import app.tutorial.DailyRewardManager
import app.tutorial.GameData
import app.tutorial.LoadingIndicator
import app.ui.RewardPopupView
import util.ActorFactory
import app.util.GdxTdl2dSdk
import app.util.PrefsUtil
import app.util.SoundPlayer
import util.StringUtil
import app.util.UiLoader
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import java.util.Date
import match.reward.RewardFlyGroup
import app.reward.RewardItem

/**
 * State codes from computeState: 0 and 1 are in progress (0 when freeChallenge is false, 1 when
 * true). 2 and 5 mean a free run stands at two finished levels with times 0 or 1. 4 and 7 are
 * finished free runs, and 3 and 6 are finished non-free runs. In 3, 4, 6 and 7, startLevel refuses
 * and every marker locks.
 */
@Suppress("LocalVariableName")
//每日限时挑战
class DailyChallengeDialog(var freeChallenge: Boolean) : BaseDialog(true) {

    /**
     * Gates startLevel; updatePointer sets it true only when it starts no pointer walk.
     */
    var dialogReady = false

    /**
     * User data handed to AvatarHead to build the pointer.
     */
    lateinit var challengeData: GameUser

    lateinit var pointer: AvatarHead

    /**
     * Today's five level ids; index 0 belongs to level1, and startLevel loads by index.
     */
    lateinit var levelIds: ArrayList<Int>

    val ui = RewardPopupView()

    /**
     * Markers in level1 to level5 order, filled by initUI; updatePointer marks all of them passed
     * before relocking.
     */
    val levelActors = arrayListOf<LevelMarker>()

    /**
     * Mirrors of the dailyChallengeFinishedCount and dailyChallengeTimes preferences;
     * finishedCount is also the only index startLevel accepts.
     */
    var finishedCount: Int = 0
    var timesCount: Int = 0

    /**
     * Set only by computeState. A negative finishedCount matches no branch and leaves the previous
     * value.
     */
    var state: Int = 0

    /**
     * Today's list is reused only when the stored date equals today's formatted date and the
     * stored list parses to exactly five ids. Otherwise a new list is drawn and both counters are
     * zeroed, so a changed date always restarts progress.
     */
    override fun loadUserData() {
        val manager = DailyRewardManager.getInstance()
        val now = manager.dateFormat.format(Date())
        val prefs = manager.prefs
        var levelIds: ArrayList<Int>? = null
        val savedDate = PrefsUtil.getString(prefs, "dailyChallengeDate", null)

        val needReset: Boolean
        if (StringUtil.isNotEmpty(savedDate) && now == savedDate) {
            val savedLevels = PrefsUtil.getString(prefs, "dailyChallengeList", null)
            if (StringUtil.isNotEmpty(savedLevels)) {
                levelIds = ArrayList()
                // trailing empty parts are dropped like String.split in Java
                for (part in savedLevels.split(",").dropLastWhile { it.isEmpty() }) {
                    levelIds.add(StringUtil.parseInt(part))
                }
            }
            // Example: stored "12,7,33,5,9," loses its trailing empty part and gives five ids, so
            // it is kept; "12,7" gives two and forces a reset on the same day.
            needReset = !(levelIds != null && levelIds.size == 5)
        } else {
            needReset = true
        }

        // The date is written last, with true as the final flag, after the list and both counters.
        if (needReset || levelIds == null) {
            levelIds = DailyRewardManager.pickRandomNumbers()
            PrefsUtil.putString(prefs, "dailyChallengeList", DailyRewardManager.joinWithCommas(levelIds), false)
            PrefsUtil.putInteger(prefs, "dailyChallengeFinishedCount", 0, false)
            PrefsUtil.putInteger(prefs, "dailyChallengeTimes", 0, false)
            PrefsUtil.putString(prefs, "dailyChallengeDate", now, true)
        }

        this.levelIds = levelIds

        // Counters are read back from prefs even right after a reset, so the fields always match
        // what is stored.
        this.finishedCount = PrefsUtil.getInteger(DailyRewardManager.getInstance().prefs, "dailyChallengeFinishedCount")
        this.timesCount = PrefsUtil.getInteger(DailyRewardManager.getInstance().prefs, "dailyChallengeTimes")

        this.challengeData = GameData.get().userData

        computeState()
    }

    /**
     * Listeners find actors by name, so each level listener attaches to whatever currently carries
     * the name level1 to level5.
     */
    override fun bindListeners() {
        ui.run {
            leftImage.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Reward popup: bottomGroup is rebuilt with the primary reward's rows, then
                    // topGroup is anchored above leftImage and played through the SDK action
                    // between visible(true) and visible(false).
                    ui.bottomGroup.clearChildren()

                    val reward = DailyRewardManager.getInstance().primaryReward
                    val group = RewardRowGroup(reward.rewards)
                    ui.bottomGroup.addActor(group)

                    ActorFactory.layoutGroup(group)

                    ui.topGroup.toFront()
                    ui.topGroup.clearActions()
                    // clearActions stops a popup still playing from an earlier click, and
                    // Color.CLEAR makes it transparent before the action starts.
                    ui.topGroup.color = Color.CLEAR

                    // Example: a leftImage 80 wide and 60 tall gives local point (40, 60), the
                    // middle of its top edge in dialog coordinates; x then moves left by half of
                    // topGroup's width to center it.
                    val pos = leftImage.localToAscendantCoordinates(
                        this@DailyChallengeDialog, Vector2(
                            leftImage.width / 2,
                            leftImage.height
                        )
                    )

                    ui.topGroup.setPosition(
                        pos.x - ui.topGroup.width / 2f,
                        pos.y
                    )

                    val sequenceAction = Actions.sequence(
                        Actions.visible(true),
                        GdxTdl2dSdk.i().createAction<Action>("action_dialog/ToastDialogShow"),
                        Actions.visible(false)
                    )

                    ui.topGroup.addAction(sequenceAction)
                }
            })

            rightImage.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Same popup as the left one, filled from secondaryReward and anchored to
                    // rightImage.
                    ui.bottomGroup.clearChildren()

                    val reward = DailyRewardManager.getInstance().secondaryReward
                    val group = RewardRowGroup(reward.rewards)
                    ui.bottomGroup.addActor(group)

                    ActorFactory.layoutGroup(group)

                    ui.topGroup.toFront()
                    ui.topGroup.clearActions()
                    ui.topGroup.color = Color.CLEAR

                    val pos = rightImage.localToAscendantCoordinates(
                        this@DailyChallengeDialog, Vector2(
                            rightImage.width / 2,
                            rightImage.height
                        )
                    )

                    ui.topGroup.setPosition(
                        pos.x - ui.topGroup.width / 2f,
                        pos.y
                    )

                    val sequenceAction = Actions.sequence(
                        Actions.visible(true),
                        GdxTdl2dSdk.i().createAction<Action>("action_dialog/ToastDialogShow"),
                        Actions.visible(false)
                    )

                    ui.topGroup.addAction(sequenceAction)
                }
            })

            //付费重试或重新开始
            secondButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Costs 68 coins, the price initUI writes into secondaryLabel. Without enough
                    // coins the content is hidden and BuyCoinDialog opens over this dialog, with
                    // RefreshTask2 as its result handler.
                    if (GameData.get().coins>=68) {
                        SoundPlayer.play("common/sound.buy.success")
                        GameData.get().spendCoins(68)
                        LoadingIndicator.show()
                        refreshContent()

                        // A new list is written only while the stored times count is below
                        // sessionLimit - 1. The coins are already spent at this point either way,
                        // and when the check fails the stored list and counters are left as they
                        // are.
                        val manager = DailyRewardManager.getInstance()
                        val times = PrefsUtil.getInteger(manager.prefs, "dailyChallengeTimes")
                        if (times < DailyRewardManager.sessionLimit-1) {
                            val list = DailyRewardManager.joinWithCommas(DailyRewardManager.pickRandomNumbers())
                            val prefs = manager.prefs
                            PrefsUtil.putString(prefs, "dailyChallengeList", list, false)
                            PrefsUtil.putInteger(prefs, "dailyChallengeTimes", times + 1, false)
                            PrefsUtil.putInteger(prefs, "dailyChallengeFinishedCount", 0, true)
                        }

                        // With freeChallenge false, loadUserData finds today's date and the
                        // five-id list just written, so it keeps that list and rereads the
                        // counters. Example: times 0 becomes 1 and finishedCount 0, computeState
                        // yields state 0, and updatePointer puts the pointer under level1.
                        freeChallenge = false
                        loadUserData()
                        computeState()
                        updatePointer()

                        // finishedCount is forced to 0 after updatePointer has already used the
                        // value read from prefs. level1 then gets a ClickListener2 for
                        // levelIds[0], in addition to the startLevel listener bound below.
                        finishedCount = 0
                        findActor<Actor>("level1").addListener(
                            ClickListener2(this@DailyChallengeDialog, levelIds[finishedCount])
                        )
                    } else {
                        hideContent()
                        val buyDialog = BuyCoinDialog(false)
                        buyDialog.showOver(this@DailyChallengeDialog)
                        buyDialog.onResult = RefreshTask2(this@DailyChallengeDialog)
                    }
                }
            })

            firstButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    // Passing finishedCount always meets startLevel's index check, so only
                    // dialogReady and the state decide.
                    startLevel(finishedCount)
                }
            })
        }

        // j is captured per marker, so marker i asks for index i - 1, and startLevel ignores the
        // click unless that equals finishedCount.
        for (i in 1..5) {
            val j = i - 1
            findActor<Actor>("level$i").addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    startLevel(j)
                }
            })
        }
    }

    /**
     * Replaces each XML placeholder level$i with a locked LevelMarker at the same position and
     * parent, showing levelIds[i - 1] and number i. Reusing the name keeps the findActor lookups
     * in updatePointer pointing at the marker.
     */
    override fun initUI() {
        for (i in 1..5) {
            val old = findActor<Actor>("level$i")
            val marker = LevelMarker(levelIds[i - 1], i, 0, LevelState.lock)
            marker.setName("level$i")
            marker.setPosition(old.x, old.y)
            old.parent.addActor(marker)
            old.remove()
            levelActors.add(marker)
        }

        ui.secondaryLabel.setText("x68")

        // The pointer is added to the dialog with touch disabled, so a click on a marker beneath
        // it still reaches the marker.
        pointer = AvatarHead(challengeData)
        pointer.touchable = Touchable.disabled
        addActor(pointer)

        initContent(false, false)
        finishUI()
        // Runs after finishUI, since it converts target positions into this dialog's coordinates.
        updatePointer()
    }

    /**
     * Splits item.coins into chunks and flies one reward image per chunk from the center of image
     * to the coin counter's icon. CoinArrivalCallback adds each chunk as its step fires, and half
     * a second after the flight ends coinItem.refresh runs.
     */
    fun flyRewardCoins(item: RewardItem, image: Actor) {
        val startPos = image.localToStageCoordinates(
            Vector2(
                image.width / 2,
                image.height / 2
            )
        )
        val target = coinItem.iconCenter
        val rewards = GdxTdl2dSdk.splitCoins(item.coins)
        RewardItemFactory(rewards.size, item).let {
            it.stepDelay = 0.1f
            it.startPosition = startPos
            it.endPosition = target
            it.listener = CoinArrivalCallback(coinItem, rewards)
            it.onFinished = Runnable {
                addAction(
                    Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.run { coinItem.refresh() })
                )
            }
            it.flyRewards(stage)
        }
    }

    /**
     * Three passes over state: snap the pointer to its start, optionally walk it for one second to
     * a second target and then run a follow-up task, and finally set group visibility and marker
     * states.
     */
    fun updatePointer() {
        //指针，和LevelMarker有同步关系
        var target: Actor?
        var pos: Vector2?
        val enableAction: RunnableAction?

        when (state) {
            0 -> {
                // Example: state 0 with finishedCount 2 puts the pointer under level3, the next
                // level to play.
                target = findActor("level${finishedCount + 1}")
            }
            1 -> {
                // State 1 starts on the last finished level and walks to the next. With
                // finishedCount 0 there is no level0, so findActor returns null and no snap
                // happens before the walk to level1.
                target = findActor("level$finishedCount")
            }
            2, 5 -> {
                target = findActor("level2")
            }
            4, 7 -> {
                target = findActor("level5")
            }

            else -> target = ui.rightImage
        }
        if (target != null) {
            // The pointer is centered horizontally on the bottom center of the target.
            pos = target.localToAscendantCoordinates(this, Vector2(target.width / 2f, 0f))
            pointer.setPosition(pos.x - pointer.width / 2f, pos.y)
        }

        when (state) {
            1 -> {
                target = findActor("level${finishedCount + 1}")
                pos = target.localToAscendantCoordinates(this, Vector2(target.width / 2f, 0f))
                enableAction = Actions.run(EnableFlagTask(this))
            }
            2, 5 -> {
                target = ui.leftImage
                pos = target.localToAscendantCoordinates(this, Vector2(target.width / 2f, 0f))
                enableAction = Actions.run(ShowResultTask(this))
            }
            4, 7 -> {
                target = ui.rightImage
                pos = target.localToAscendantCoordinates(this, Vector2(target.width / 2f, 0f))
                enableAction = Actions.run(ResetPointerTask(this))
            }
            else -> {
                target = null
                pos = null
                enableAction = null
            }
        }

        // States without a walk mark the dialog ready at once; after a walk, dialogReady is not
        // changed here.
        if (target != null && enableAction != null) {
            pointer.addAction(
                Actions.sequence(
                    Actions.moveTo(pos!!.x - pointer.width / 2f, pos.y, 1f),
                    enableAction
                )
            )
        } else {
            dialogReady = true
        }

        //当前进度应见的
        when (state) {
            // States 2 and 5 match no branch here and keep whatever visibility they had.
            3 -> {
                ui.centerGroup.isVisible = false
                ui.topGroup.isVisible = false
                ui.leftGroup.isVisible = false
                ui.rightGroup.isVisible = true

                ui.leftImage.isVisible = false
                ui.rightImage.isVisible = false

                pointer.isVisible = false
            }
            4 -> {
                ui.centerGroup.isVisible = true
                ui.topGroup.isVisible = false
                ui.leftGroup.isVisible = false
                ui.rightGroup.isVisible = false

                ui.leftImage.isVisible = false
                ui.rightImage.isVisible = true

                pointer.isVisible = true
            }
            6, 7 -> {
                ui.centerGroup.isVisible = false
                ui.topGroup.isVisible = false
                ui.leftGroup.isVisible = true
                ui.rightGroup.isVisible = false

                ui.leftImage.isVisible = false
                ui.rightImage.isVisible = false

                pointer.isVisible = false
            }
            0, 1 -> {
                ui.centerGroup.isVisible = true
                ui.topGroup.isVisible = false
                ui.leftGroup.isVisible = false
                ui.rightGroup.isVisible = false

                ui.leftImage.isVisible = true
                ui.rightImage.isVisible = true

                pointer.isVisible = true

                // leftImage is hidden once two levels are finished.
                if (finishedCount >= 2) {
                    ui.leftImage.isVisible = false
                }
            }
        }

        // Every marker is first set to hasPass, then some are relocked. Example: finishedCount 1
        // leaves level1 passed, makes level2 current and locks level3 to level5. With
        // finishedCount 4, f is 6, so nothing relocks and level5 is current.
        for (marker in levelActors) {
            marker.updateState(LevelState.hasPass)
        }

        // Finished states lock all five markers.
        if (state == 3 || state == 4 || state == 6 || state == 7) {
            for (i in 1..5) {
                val marker = findActor<LevelMarker>("level$i")
                marker?.updateState(LevelState.lock)
            }
        } else {
            val f = finishedCount + 2
            if (f <= 5) {
                for (i in f..5) {
                    val marker = findActor<LevelMarker>("level$i")
                    marker?.updateState(LevelState.lock)
                }
            }
            val marker = findActor<LevelMarker>("level${finishedCount + 1}")
            marker?.updateState(LevelState.current)
        }
    }


    /**
     * timesCount of 2 or more goes straight to 7 when free and 6 otherwise. Example: free, times 1
     * and finished 2 gives 5; not free, times 0 and finished 5 gives 3.
     */
    fun computeState() {
        if (freeChallenge) {
            when (timesCount) {
                0 -> {
                    when (finishedCount) {
                        0, 1, 3, 4 -> {
                            //进行中
                            state = 1
                        }
                        2 -> {
                            state = 2
                        }
                        else -> if (finishedCount >= 5) {
                            //完成
                            state = 4
                        }
                    }
                }
                1 -> {
                    when (finishedCount) {
                        0, 1, 3, 4 -> {
                            //进行中
                            state = 1
                        }
                        2 -> {
                            state = 5
                        }
                        else -> if (finishedCount >= 5) {
                            //完成
                            state = 7
                        }
                    }
                }
                else -> {
                    //完成
                    state = 7
                }
            }
        } else {
            when (timesCount) {
                0 -> {
                    if (finishedCount in 0..4) {
                        //进行中
                        state = 0
                    } else if (finishedCount >= 5) {
                        //完成
                        state = 3
                    }
                }
                1 -> {
                    if (finishedCount in 0..4) {
                        //进行中
                        state = 0
                    } else if (finishedCount >= 5) {
                        //完成
                        state = 6
                    }
                }
                else -> {
                    //完成
                    state = 6
                }
            }
        }
    }

    /**
     * Opens PassConditionDialog only when the dialog is ready, the state is not finished and index
     * is the next level; any other click is ignored. The loaded level is flagged as a daily
     * challenge, and any exception from loading or showing is printed and dropped.
     */
    fun startLevel(index: Int) {
        if (dialogReady &&
            state != 3 && state != 4 && state != 6 && state != 7 &&
            index == finishedCount) {
            try {
                val levelDefinition = LevelDataReaderAgent.getLevelData(levelIds[index])
                levelDefinition.setDailyChallenge(true)
                val closeCallback = LevelCloseCallback()
                val passDialog = PassConditionDialog(levelDefinition)
                passDialog.showOnStage(stage)
                passDialog.onResult = closeCallback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun act(delta: Float) {
        super.act(delta)
        // Both time labels get the same remainingTimeToday text every frame.
        ui.tertiaryLabel.setText(DailyRewardManager.getInstance().remainingTimeToday())
        ui.primaryLabel.setText(DailyRewardManager.getInstance().remainingTimeToday())
    }

    /**
     * Loads the layout and binds RewardPopupView slots to actors by their XML names; the level
     * images keep the names level1 to level5 until initUI swaps them.
     */
    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/daily_challenge_dialog.xml")
        ui.apply {
            primaryLabel = findActor("nextTimeLabel")
            secondaryLabel = findActor("onceMoreCoinLabel")
            tertiaryLabel = findActor("timeLabel")

            val contentGroup = findActor<Group>("contentGroup")

            leftGroup = findActor("finishGroup")
            rightGroup = findActor("onceMoreGroup")
            topGroup = findActor("rewardFrameGroup")
            bottomGroup = findActor("rewardGroup")
            centerGroup = findActor("timeGroup")

            val level1 = findActor<Image>("level1")
            val level2 = findActor<Image>("level2")
            val level3 = findActor<Image>("level3")
            val level4 = findActor<Image>("level4")
            val level5 = findActor<Image>("level5")

            leftImage = findActor("reward1")
            rightImage = findActor("reward2")

            val close = findActor<ImageButton>("close")
            firstButton = findActor("challenge")
            secondButton = findActor("onceMore")
        }
    }

    /**
     * Flying actor for flyRewardCoins: a 70 by 70 image of the reward's icon, with its origin
     * centered so scaling and rotation happen about its middle.
     */
    class RewardItemFactory(count: Int, val item: RewardItem) : RewardFlyGroup(count) {
        override fun createActor(): Actor {
            return ActorFactory.createImage(item.info.image).apply {
                setSize(
                    70f,
                    70f
                )
                setOrigin(Align.center)
            }
        }
    }

    /**
     * Credits the coin counter as each flying actor lands. step indexes rewards, so the group must
     * hold rewards.size actors, as flyRewardCoins creates it.
     */
    class CoinArrivalCallback(val item: BaseItem, val rewards: List<Int>) :
        RewardFlyGroup.StepListener {

        override fun onStep(step: Int) {
            SoundPlayer.play("common/sound.coin")
            val reward: Int = rewards[step]
            item.addAmount(reward)
        }
    }
}

/*
 * Shows one page of the level map, holding PAGE_SIZE levels, inside a vertical ScrollPane,
 * together with the top bag of life, coin and star items and the side buttons. It also runs a
 * chain of startup dialogs. initProperties works out the section, its first and last level and its
 * map layout from passLevel and positionLevel. initScreenUIs then builds the UI: the buttons, the
 * scroll pane, the MapPage of level markers, the avatar head and the scroll position. After one
 * second it starts the handler chain, which keeps touch off until a handler with work to do
 * re-enables it. Changing page always restarts the screen through game.goScreen with a new
 * positionLevel, either from the map's prev/next actors or from holding a drag at a scroll edge
 * for TOUCH_TIME. hiddenButtons and showButtons shift the side groups and the top bag by fixed
 * offsets, so every hide must be matched by exactly one show.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.reward.RewardType

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix

import app.user.GameUser

import app.menu.BaseButton
import app.menu.DailyCheckInButton
import app.menu.DailyChallengeButton
import button.FreeCoinsButton
import app.menu.AvatarHead
import app.menu.LevelMarker
import app.menu.RoomButton
import app.menu.SavingCoinsButton
import app.menu.StarterPackButton
import app.menu.TripleWingsButton
import app.menu.UnlockableButton
import app.menu.WinStreakButton

import app.util.PrefsUtil
import util.ActorFactory
import app.util.SoundPlayer
import app.util.UiLoader

import app.hud.StarItem
import app.hud.BaseItem
import app.hud.LifeItem
import app.hud.CoinItem
import app.hud.GamesComingSoonDialog

import app.dialog.BaseDialog
import dialog.NoAdsDialog
import dialog.MoreGamesDialog
import app.dialog.CoinPurchaseDialog
import app.dialog.DailyCheckinDialog
import app.dialog.BeginnerPackDialog
import app.dialog.BuyVipDialog
import app.dialog.LotteryRewardDialog
import app.dialog.WinStreakDialog
import app.dialog.PassConditionDialog
import app.dialog.LotteryDialog
import app.dialog.DailyChallengeDialog
import app.dialog.LuckyPackDialog
import dialog.MapLocationDialog
import dialog.SettingDialog

import app.tutorial.GameData
import app.tutorial.GuideManager
import app.tutorial.VipManager
import app.tutorial.WinStreakManager

import kotlin.jvm.internal.f_2

import match.reward.FloatingTip

import config.GameConfig

import app.chain.ActionHandler
import app.chain.ActionQueue
import handler.HandlerChain

import app.ui.ResultPanel

import app.buildroom.BuildRoomManager

import merge.BossBubbleCallback

import app.ui.widgets.PanelActor
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor

import app.reward.RewardItem

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * 普通关卡屏
 */
class LevelScreen(game: VGame) : VScreen(game) {
    /**
     * Set in initProperties from GameData and handed to AvatarHead when the head is placed.
     */
    lateinit var gameUser: GameUser
    /**
     * Layout file for this section; sections reuse the MAP_COUNT layouts in turn, so section 6
     * gives (6 - 1) % 4 + 1 = 2 and loads map_section_2.xml.
     */
    private lateinit var mapUiFilePath: String



    /**
     * MAP_COUNT * 17 = 68 sections; this caps both openedSections and currentSection.
     */
    private var totalSections = 0 	//部分总数
    /**
     * Highest section reachable by dragging down: getPassedLevel() / PAGE_SIZE + 1 (199 passed
     * gives 2, 200 gives 3), capped at totalSections, or all sections in debug mode.
     */
    private var openedSections = 0 	//已开启的部分数
    /**
     * First and last level shown on this page, both inclusive; section 3 gives 201..300, and
     * section 68 gives 6701..6760 because endLevel is clamped to LEVEL_COUNT.
     */
    private var startLevel = 0
    private var endLevel = 0 //结束关卡
    /**
     * Taken from socializeUser.passLevel; passLevel + 1 is the level marked current, and levels at
     * or below passLevel are shown as passed.
     */
    private var passLevel = 0 //已通过关卡
    /**
     * Created in initScreenUIs; every `!!` use here expects that step to have run first.
     */
    var pane: ScrollPane? = null

    /**
     * Scrollable content of the pane; it holds the MapPage and the avatar head, and its height is
     * set to the page's top so the scroll range covers the whole page.
     */
    lateinit var contentGroup: Group

    /**
     * Stays null when the level to mark lies outside this page; autoMoveToNextLevel dereferences
     * it and relies on positionHead having placed it at positionLevel.
     */
    var headGroup: Group? = null //头像Group

    /**
     * Holds the three top bag items; childrenOnly lets taps between the items fall through to the
     * actors underneath.
     */
    var itemsGroup: Group? = null
    lateinit var  myLifeItem: BaseItem
    lateinit var myCoinItem: BaseItem
    lateinit var myStarItem: BaseItem

    /**
     * Holds actor references looked up by name from level_screen.xml in initScreenUIs; the `!!`
     * uses below need those names to exist in that file.
     */
    var ui = ResultPanel()

    /**
     * Emptied and refilled by each call to checkShowDialogChain, so rerunning the chain does not
     * stack handlers.
     */
    var chain = ActionQueue() //任务链对象
    /**
     * Millisecond timestamp of the first drag event at a scroll edge; 0 means no edge drag is
     * being timed.
     */
    private var touchTime: Long = 0 //触摸时间
    /**
     * dragedUp is set while the pane sits at scroll percent 1 and leads to loadPrevPage;
     * dragedDown is set at percent 0 and leads to loadNextPage. At most one of them is set at a
     * time.
     */
    private var dragedUp: Boolean = false
    private var dragedDown: Boolean = false

    /**
     * @see #setContextMap(Map)
     */
    private var autoMoveToNextLevel: Boolean = false
    /**
     * Level the screen was asked to show, from setContextMap; 0 means none, and the next unplayed
     * level is used instead.
     */
    private var positionLevel = 0 	//指定关卡
    /**
     * When true, CheckOpenChallengeHandler opens the daily challenge dialog at startup;
     * showDailyChallengeDialog and that handler's afterProcess clear it.
     */
    private var autoOpenChallengeDialog: Boolean = false

    /**
     * Passed on to DailyChallengeDialog by CheckOpenChallengeHandler.
     */
    private var autoMoveToNextChallenge: Boolean = false

    /**
     * 1-based page index derived in initProperties; loadNextPage, loadPrevPage, the drag labels
     * and MapLocationDialog all work from it.
     */
    private var currentSection: Int = 0 //当前部分

    //普通按钮
    lateinit var btnWinStreak: WinStreakButton
    /**
     * btnWinStreak, btnMerge and btnFreeCoins go in leftGroup; btnBeginnerPack, btnVip, btnNoAds
     * and btnMoreGames go in rightGroup; the four UnlockableButtons each sit in their own named
     * group.
     */
    lateinit var btnMerge: BaseButton
    lateinit var btnFreeCoins: BaseButton
    lateinit var btnNoAds: BaseButton
    lateinit var btnBeginnerPack: BaseButton
    lateinit var btnVip: BaseButton
    lateinit var btnMoreGames: TripleWingsButton
    lateinit var btnSavingCoins: UnlockableButton
    lateinit var btnDailyChallenge: UnlockableButton
    lateinit var btnDailyCheckIn: UnlockableButton
    lateinit var btnRoom: UnlockableButton
    lateinit var btnLeaderboard: UnlockableButton

    /**
     * Each key is read only when present, so a missing key leaves that field unchanged.
     * positionLevel affects the page choice only if this runs before initProperties.
     */
    override fun setContextMap(params: MutableMap<String, Any>?) {
        params ?: return

        if (params.containsKey(key_positionLevel))
            positionLevel = VUtil.getIntValue(params, key_positionLevel, 1)

        if (params.containsKey(key_autoMoveToNextLevel))
            autoMoveToNextLevel = VUtil.getBooleanValue(params, key_autoMoveToNextLevel, false)

        if (params.containsKey(key_autoOpenChallengeDialog))
            autoOpenChallengeDialog = VUtil.getBooleanValue(params, key_autoOpenChallengeDialog, false)

        if (params.containsKey(key_autoMoveToNextChallenge))
            autoMoveToNextChallenge = VUtil.getBooleanValue(params, key_autoMoveToNextChallenge, false)
    }

    /**
     * 将headGroup移动到下一关的坐标
     */
    private fun autoMoveToNextLevel() {
        // Cleared first so the move happens once, even if the chain is run again.
        autoMoveToNextLevel = false
        var nextLevel = passLevel + 1
        if (nextLevel > LEVEL_COUNT) nextLevel = LEVEL_COUNT
        // When passLevel is a multiple of PAGE_SIZE, the next level opens a new page (passLevel
        // 200 leads to level 201 on section 3), so the screen is reloaded there instead of
        // animating.
        if (passLevel % LevelScreen.PAGE_SIZE == 0) {
            //跳屏
            val map = hashMapOf<String, Any>()
            map.put(key_positionLevel, nextLevel)
            game.goScreen(LevelScreen::class.java, map)
        } else {
            //当前屏，自动刷新至下一关
            val levelHead = contentGroup.findActor<Actor>("level$nextLevel")

            // Marker position in contentGroup space, the same space headGroup was placed in, so
            // moveTo lands the head on the marker.
            val vector = levelHead.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
            if (vector != null) {
                val positions = vector

                val finalNextLevel = nextLevel
                val run = Runnable{
                    setCanTouch(true)
                    checkShowPassConditionDialog(finalNextLevel)
                }
                // A 0.6 s glide, then a 0.2 s pause; only then is touch enabled again and the next
                // level's dialog opened. That dialog's onClose brings back the buttons hidden at
                // startup.
                headGroup!!.addAction(
                    Actions.sequence(
                        Actions.moveTo(positions.x, positions.y, 0.6f, Interpolation.pow2),
                        Actions.delay(0.2f),
                        Actions.run(run)
                    )
                )

            }

        }
    }

    private fun checkLoadNextOrPrevPage() {
        // Loads a page only when a drag flag is set, timing has started, TOUCH_TIME (500 ms) has
        // passed and the pane is still at the matching edge.
        if (dragedDown && touchTime > 0 && System.currentTimeMillis() - touchTime >= LevelScreen.TOUCH_TIME
            && pane!!.visualScrollPercentY == 0f
        ) {

            // Reset before loading so the page change fires once rather than on every following
            // frame.
            resetDragState()

            //可以加载下一页
            loadNextPage()
        } else if (dragedUp && touchTime > 0 && System.currentTimeMillis() - touchTime >= LevelScreen.TOUCH_TIME
            && pane!!.visualScrollPercentY == 1f
        ) {

            resetDragState()

            //加载上一页
            loadPrevPage()
        }
    }

    /**
     * Each handler either acts, when its check passes, or passes control on. The order sets
     * priority: reward dialogs come first, CheckAutoMoveToNextLevel can end the chain, and
     * CheckShowGuideHandler always runs last when reached.
     */
    private fun checkShowDialogChain() {
        //启动任务链
        chain.handlers.clear()

        // Touch stays off until BaseHandler.handle finds a handler whose check passes.
        setCanTouch(false)

        chain.add(CheckFirstLoginRewardHandler())
        chain.add(CheckOpenChallengeHandler())
        chain.add(CheckShowVipDailyRewardHandler())
        chain.add(CheckBeginnerPackHandler())
        chain.add(CheckVipDialogHandler())
        // Ends the chain when it acts, so CheckShowGuideHandler and its showButtons do not run in
        // that case.
        chain.add(CheckAutoMoveToNextLevel())
        chain.add(CheckShowGuideHandler())
        chain.proceed(null)
    }

    /**
     * Parks the lucky pack hidden just left of its own width and shifts it by a random -200..100
     * (both inclusive) from its current y, before deciding whether to show it.
     */
    private fun checkShowLuckyPack() {
        ui.luckyPack!!.isVisible = false
        ui.luckyPack!!.x = (-ui.luckyPack!!.width)
        ui.luckyPack!!.moveBy(0f, MathUtils.random(-200, 100).toFloat())

        // Shown only when f_2.n() is true, at least 5 levels have been passed and 4 minutes
        // (240000 ms) have gone by since the last showing.
        if (f_2.n() && GameData.getInstance().getPassedLevel() >= 5) {
            val lastShowLuckyPackTime = PrefsUtil.getLong(GameData.getInstance().prefs, "lastShowLuckyPackTime", 0L)
            if (System.currentTimeMillis() - lastShowLuckyPackTime < 60000L * 4) {
                return
            }

            // The timestamp is written before the fly animation, so the 4-minute wait counts from
            // when the pack was shown, not from when it was tapped.
            PrefsUtil.putLong(
                GameData.getInstance().prefs,
                "lastShowLuckyPackTime",
                System.currentTimeMillis(),
                true
            )

            ui.luckyPack!!.isVisible = true
            GameConfig.runAction(ui.luckyPack, "action_others/LuckyPackFly")

            ui.luckyPack!!.clearListeners() // the chain reruns this; keep one listener
            ui.luckyPack!!.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    hiddenButtons()
                    showLuckyPackDialog()
                    ui.luckyPack!!.isVisible = false
                }
            })
        }
    }

    /**
     * 显示开通连胜款的关卡条件弹窗-入口
     */
    private fun checkShowPassConditionDialog(level: Int) {
        // The first time the win-streak level is opened, while win streak is unlocked and enabled
        // and levels remain, the WinStreakDialog is shown once and the flag is stored as false.
        // Every other case, including later visits to that level, goes to showPassConditionDialog.
        if (WinStreakManager.isUnlocked() && WinStreakManager.isEnabled() &&
                PrefsUtil.getBoolean(WinStreakManager.getInstance().prefs,
                    "firstTimeOpenWinStreak", true)
                    && GameData.getInstance().getWinStreakLevel() == level
                    && passLevel < LEVEL_COUNT
            ) {
                showWinStreakDialog(level)
                PrefsUtil.putBoolean(
                    WinStreakManager.getInstance().prefs,
                    "firstTimeOpenWinStreak",
                    false,
                    true
                )
            } else {
                showPassConditionDialog(level)
            }
    }

    /**
     * 生成关卡头像
     * @param level 关卡
     * @return 关卡头像
     */
    private fun getLevelHead(level: Int): LevelMarker {
        // Returns null when no record exists; passed levels then show 3 stars.
        val currLevelStarData = GameData.getInstance().getLevelRecord(level)

        val hasPass = LevelState.hasPass
        val current = LevelState.current
        val lock = LevelState.lock
        var state = lock
        var star = 0

        // With passLevel 42: level 42 is passed with its stored stars, 43 is current, and 44 and
        // above are locked with 0 stars.
        if (level <= passLevel + 1) {
            if (level == passLevel + 1) {
                //current
                state = current
            } else {
                //has pass
                state = hasPass

                (if (currLevelStarData == null) 3 else currLevelStarData.value as Int).also { star = it }
            }
        } else {
            //lock
        }

        val levelHead = LevelMarker(level, level, star, state)

        // Only passed and current markers, or every marker in debug mode, get tap listeners;
        // locked markers have none.
        if (GameConfig.debugMode || state == hasPass || state == current) {
            levelHead.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")

                    hiddenButtons()

                    checkShowPassConditionDialog(level)
                    super.clicked(event, x, y)
                }
            })

            levelHead.addListener(object : ActorGestureListener() {
                override fun longPress(actor: Actor?, x: Float, y: Float): Boolean {

                    return false
                }
            })
        }

        return levelHead
    }

    private fun initBtnDailyChallenge() {
        btnDailyChallenge = DailyChallengeButton()
        btnDailyChallenge.name = "dailyChallenge"
        // Each unlockable button stores its action as onUnlocked and is named so it can be found
        // in the stage.
        btnDailyChallenge.onUnlocked = Runnable {
            hiddenButtons()
            showDailyChallengeDialog(false)
        }
        ui.dailyChallengeGroup!!.addActor(btnDailyChallenge)
    }

    private fun initBtnDailyCheckIn() {
        btnDailyCheckIn = DailyCheckInButton()
        btnDailyCheckIn.name = "dailyCheckIn"
        btnDailyCheckIn.onUnlocked = Runnable {
            hiddenButtons()
            showDailyCheckInDalog()
        }
        ui.dailyCheckInGroup!!.addActor(btnDailyCheckIn)
    }

    private fun initBtnLeaderboard() {
        btnLeaderboard = UnlockableButton("new_leaderboard",
                0, "btnLeaderboard")
        btnLeaderboard.name = "_leaderboard"
        btnLeaderboard.onUnlocked = Runnable {
            game.goScreen(LeaderboardScreen::class.java)
        }
        ui.leaderboardGroup!!.addActor(btnLeaderboard)
    }

    private fun initBtnRoom() {
        btnRoom = RoomButton()
        btnRoom.name = "room"
        // A null or blank currentRoom falls back to "roomA"; an id with no entry in
        // BuildRoomManager.roomScreens opens RoomAScreen.
        btnRoom.onUnlocked = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

            val game1 = GameHolder.get()

            val currentRoom = GameData.getInstance().getGameUser().currentRoom
            val roomId = if ((null == currentRoom || ("" == currentRoom.trim()))) {
                "roomA"
            } else {
                currentRoom
            }

            val roomScreenClass = BuildRoomManager.roomScreens[roomId]
            if (roomScreenClass != null) {
                game1.goScreen(roomScreenClass, null)
            } else {
                game1.goScreen(RoomAScreen::class.java, null)
            }
        }

        ui.roomGroup!!.addActor(btnRoom)
    }

    private fun initBtnSavingCoins() {
        btnSavingCoins = SavingCoinsButton()
        btnSavingCoins.name = "savingCoins"
        btnSavingCoins.onUnlocked = Runnable {
            hiddenButtons()
            showSavingCoinsDialog()
        }
        ui.savingCoinsGroup!!.addActor(btnSavingCoins)
    }

    /**
     * 初始化关卡
     */
    private fun initLevels() {
        // Must run before positionHead and positionY, because both look up the "level$n" markers
        // this page creates.
        page = MapPage(startLevel, endLevel, mapUiFilePath)
        page!!.setPosition(contentGroup.width / 2 - page!!.width / 2, 0f)
        contentGroup.addActor(page)
        // The page's top edge becomes the content height, so the scroll range matches the map from
        // y 0 to its top.
        contentGroup.height = page!!.getY(Align.top)
    }

    private fun initMyTopBag() {
        //init items
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(0)

        itemsGroup = Group()
        // Children only, so the group's empty areas do not block the map underneath.
        itemsGroup!!.touchable = Touchable.childrenOnly

        f_2.c(itemsGroup, 5f, 70f, myLifeItem, myCoinItem, myStarItem)

        // Centred at the top of the stage using itemsGroup's size as it stands after the f_2.c
        // call; postProcessUI anchors it again later.
        itemsGroup!!.setPosition(
                stage.width / 2 - itemsGroup!!.width / 2,
                stage.height - itemsGroup!!.height
        )
        addActor(itemsGroup)

        //click event
        val run1 = Runnable {
            hiddenButtons()
        }

        val run2 = Runnable {
            showButtons()
        }

        // Tapping a life or coin item hides the side buttons and onDone shows them again, keeping
        // hide and show paired.
        myLifeItem.onTap = run1
        myCoinItem.onTap = run1

        myLifeItem.onDone = run2
        myCoinItem.onDone = run2
    }

    private fun loadNextPage() {
        // Pages available: passed levels / PAGE_SIZE + 1, capped at 68 sections, or all 68 in
        // debug mode.
        var totalPages = GameData.getInstance().getPassedLevel() / PAGE_SIZE + 1
        if (GameConfig.debugMode) totalPages = MAP_COUNT * 17
        if (totalPages > MAP_COUNT * 17) totalPages = MAP_COUNT * 17

        // The new screen opens at the next section's first level; from section 2, nextSection 3
        // gives positionLevel (3 - 1) * 100 + 1 = 201.
        val nextSection = currentSection + 1
        if (nextSection <= totalPages) {

            SoundPlayer.playSound("common/sound.button.click")

            val map = hashMapOf<String, Any>()
            map.put(key_positionLevel, (nextSection - 1) * PAGE_SIZE + 1)
            game.goScreen(LevelScreen::class.java, map)
        }
    }

    private fun loadPrevPage() {
        // Section 1 has no previous page; from section 3 the screen reloads at positionLevel 101.
        val prevSection = currentSection - 1
        if (prevSection > 0) {

            SoundPlayer.playSound("common/sound.button.click")

            val map = hashMapOf<String, Any>()
            map.put(key_positionLevel, (prevSection - 1) * PAGE_SIZE + 1)
            game.goScreen(LevelScreen::class.java, map)
        }
    }

    private fun needAutoMoveToNextLevel(): Boolean {
        // An auto move needs the screen opened at the level just passed (positionLevel ==
        // passLevel).
        return autoMoveToNextLevel && (positionLevel != 0) &&
                (positionLevel == passLevel && passLevel <= LEVEL_COUNT)
    }

    private fun positionHead() {
        // The head marks the next unplayed level, capped at LEVEL_COUNT once every level is
        // passed.
        var position = passLevel + 1
        if (position > LEVEL_COUNT) position = LEVEL_COUNT

        // During an auto move the head starts on the level just passed, and autoMoveToNextLevel
        // later glides it on to the next one.
        if (needAutoMoveToNextLevel()) {
            position = positionLevel
        }

        // If the level lies outside this page, no head is made and headGroup stays null.
        if (position < startLevel || position > endLevel) return

        // Marker origin in contentGroup space; the head is placed at that same point.
        val vector = contentGroup.findActor<Actor>("level$position")
            .localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))

        if (vector != null) {
            val positions = vector

            headGroup = AvatarHead(gameUser)
            // Disabled so taps on the head reach the level marker underneath it.
            headGroup!!.touchable = Touchable.disabled
            headGroup!!.setPosition(positions.x, positions.y)

            // Bobs 12 units up and back down, 0.5 s each way, without end.
            headGroup!!.addAction(
                Actions.forever(
                    Actions.sequence(
                        Actions.moveBy(0f, 12f, 0.5f),
                        Actions.moveBy(0f, -12f, 0.5f)
                    )
                )
            )
            contentGroup.addActor(headGroup)
        }
    }

    private fun positionY() {
        // Runs once after a 0.05 s delay, through an action on the pane, instead of straight away
        // during initScreenUIs.
        pane!!.addAction(
            Actions.delay(
                0.05f, Actions.run(
                    Runnable {
                        // The pane is laid out first, so that its maximum scroll is known.
                        pane!!.validate()
                        val vector = Vector2(0f, 0f)

                        // Centres on positionLevel when set; otherwise on the next unplayed level,
                        // capped at LEVEL_COUNT.
                        val level = if (positionLevel > 0)
                            positionLevel
                        else {
                            var nextLevel = passLevel + 1
                            if (nextLevel > LEVEL_COUNT)
                                nextLevel = LEVEL_COUNT
                            nextLevel
                        }

                        val levelActor = contentGroup.findActor<Actor>("level$level")
                        // If the marker is not on this page, (0, 0) is used, which gives a scrollY
                        // of half the stage height.
                        val point = if (levelActor != null) {
                            levelActor.localToStageCoordinates(Vector2())
                        } else {
                            vector
                        }

                        //将point调整屏幕居中上方点显示
                        val newScrollY = stage.height / 2 - point.y
                        pane!!.scrollY = newScrollY
                        // Makes the visual scroll jump to the new value at once instead of
                        // animating toward it, so visualScrollPercentY reflects it straight away.
                        pane!!.updateVisualScroll()
                    }))
        )
    }

    private fun postProcessUI() {
        // Anchors each group to its stage corner or edge; this runs before
        // hiddenButtonsImmediately, so the hide offsets start from these anchored positions.
        ActorFactory.setPositionOnStage(ui.settingGroup, stage, Align.topLeft)
        ActorFactory.setPositionOnStage(ui.leftGroup, stage, Align.topLeft)
        ActorFactory.setPositionOnStage(ui.rightGroup, stage, Align.topRight)
        ActorFactory.setPositionOnStage(ui.btnLocation, stage, Align.bottomLeft)
        ActorFactory.setPositionOnStage(itemsGroup, stage, Align.top)

        // When f_2.Q() is true, the bottom group is raised to GameConfig.bannerHeight, converted
        // into buttonGroup's coordinates; otherwise it is pinned to the stage bottom.
        if (f_2.Q()) {
            val location = ui.buttonGroup!!.stageToLocalCoordinates(Vector2(0f, GameConfig.bannerHeight))
            ui.bottomGroup!!.y = location.y
        } else {
            ActorFactory.setPositionOnStage(ui.bottomGroup, stage, Align.bottom)
        }
    }

    /**
     * Lets each unlockable button re-evaluate its state; called from every showButtons, so states
     * follow rewards and purchases made in dialogs.
     */
    private fun refreshButtons() {
        btnSavingCoins.refreshState()
        btnDailyCheckIn.refreshState()
        btnDailyChallenge.refreshState()
        btnRoom.refreshState()
    }

    /**
     * Rebuilds both button columns from scratch: hidden buttons are left out of the stacking
     * lists, so they leave no gaps.
     */
    private fun refreshButtonsVisible() {
        if (f_2.Q()) {
            val location = ui.buttonGroup!!.stageToLocalCoordinates(Vector2(0f, GameConfig.bannerHeight))
            ui.bottomGroup!!.y = location.y
        }

        // Read each time so visibility follows purchases made while this screen is open.
        val socializeUser: SocializeUser = GameData.getInstance().getGameUser().socializeUser

        //left buttons
        val leftCondition = ArrayList<Actor>()

        leftCondition.add(btnWinStreak)
        leftCondition.add(btnMerge)
        leftCondition.add(btnFreeCoins)

        //right buttons
        val rightCondition = ArrayList<Actor>()

        // A beginnerPack value of 1 hides the pack button; null or any other value shows it.
        if (socializeUser.beginnerPack != null && socializeUser.beginnerPack.toInt() == 1) {
            btnBeginnerPack.isVisible = false
        } else {
            rightCondition.add(btnBeginnerPack)
            btnBeginnerPack.isVisible = true
        }

        // The VIP button shows only when VipManager.getVipLevel() is 0.
        if (VipManager.getVipLevel() == 0) {
            rightCondition.add(btnVip)
            btnVip.isVisible = true
        } else {
            btnVip.isVisible = false
        }

        // The no-ads button shows only when f_2.Q() is false, the same test that moves the bottom
        // group above the banner height.
        if (!f_2.Q()) {
            rightCondition.add(btnNoAds)
            btnNoAds.isVisible = true
        } else {
            btnNoAds.isVisible = false
        }

        rightCondition.add(btnMoreGames)
        btnMoreGames.isVisible = true

        //layout leftButtons
        val leftButtonsHeight = ui.leftGroup!!.height
        var x = 0f
        // Stacks buttons downward from the group's top, each centred horizontally with a 5-unit
        // gap. With a group height of 600 and buttons 100 tall, the y values are 495, 390 and 285.
        for (i in leftCondition.indices) {
            val button = leftCondition[i]
            val height = button.height
            x += (height + 5f)
            button.x = ui.leftGroup!!.width / 2 - button.width / 2
            button.y = leftButtonsHeight - x
            button.isVisible = true
        }

        //layout rightButtons
        val rightButtonsHeight = ui.rightGroup!!.height
        var y = 0f
        // The right column uses the same stacking, over only the buttons that passed the checks
        // above.
        for (i in rightCondition.indices) {
            val button = rightCondition[i]
            val height = button.height
            y += (height + 5f)
            button.x = ui.rightGroup!!.width / 2 - button.width / 2
            button.y = rightButtonsHeight - y
            button.isVisible = true
        }
    }

    private fun refreshTopBag() {
        // Each item refreshes its own display; called from showButtons after a dialog closes.
        if (myLifeItem != null) myLifeItem.refresh()
        if (myCoinItem != null) myCoinItem.refresh()
        if (myStarItem != null) myStarItem.refresh()
    }

    /**
     * Hides and empties the hold progress bar as well, so an aborted drag leaves no bar on screen.
     */
    private fun resetDragState() {
        dragedUp = false
        dragedDown = false
        touchTime = 0

        ui.progressBar!!.setProgress(0f)
        ui.progressGroup!!.isVisible = false
    }

    /**
     * 显示每日挑战弹窗
     * @param autoMoveNext 是否自动移动到下个挑战
     */
    private fun showDailyChallengeDialog(autoMoveNext: Boolean) {
        // Closing the daily challenge dialog reruns the whole startup dialog chain.
        val moveNextRun = Runnable {
            checkShowDialogChain()
        }

        val dailyChallengeDialog =
            DailyChallengeDialog(autoMoveNext)
        dailyChallengeDialog.show(stage)
        dailyChallengeDialog.onClose = moveNextRun

        // Cleared so CheckOpenChallengeHandler does not open the dialog again when that chain
        // reruns.
        autoOpenChallengeDialog = false
    }

    /**
     * 显示签到弹窗
     */
    private fun showDailyCheckInDalog() {
        val run = Runnable {
            showButtons()
        }
        val dailyCheckInDialog = DailyCheckinDialog()
        dailyCheckInDialog.show(stage)
        dailyCheckInDialog.onClose = run
    }

    /**
     * 显示免费金币的Dialog
     */
    private fun showLotteryDialog() {
        val onClose1 = Runnable {
            showButtons()
        }
        val dialog = LotteryDialog()
        dialog.show(stage)
        dialog.onClose = onClose1
    }

    /**
     * 显示LuckyPack
     */
    private fun showLuckyPackDialog() {
        // A normal close shows the buttons and replays the fly animation on the lucky pack; a
        // cancel only shows the buttons.
        val run = Runnable {
            showButtons()
            GameConfig.runAction(ui.luckyPack, "action_others/LuckyPackFly")
        }

        val onSpecial = Runnable {
            showButtons()
        }

        val dialog = LuckyPackDialog()
        dialog.onClose = run
        dialog.onCancel = onSpecial
        dialog.show(stage)
    }

    /**
     * 显示开通连胜款的关卡条件弹窗
     * @param level 关卡
     */
    private fun showPassConditionDialog(level: Int) {
        try {
            // Loading may throw; any exception is printed and no dialog is shown.
            val levelData = LevelDataReaderAgent.getLevelData(level)

            // The same win-streak test as in checkShowPassConditionDialog; only then is the level
            // data marked as a win-streak level with its level list.
            if (WinStreakManager.isUnlocked() && WinStreakManager.isEnabled()
                && GameData.getInstance().getWinStreakLevel() == level
                && passLevel < LEVEL_COUNT
            ) {

                levelData.setWinStreak(true)
                levelData.setWinStreakLevels(WinStreakManager.getInstance().getWinStreakLevels())
            }

            // Unlimited life is flagged only while its end time is still in the future.
            val lifeUnlockTime = GameData.getInstance().getUnlimitedLifeEndTime()
            if (lifeUnlockTime - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true)
            }

            val onClose = Runnable {
                showButtons()
            }
            val passConditionDialog = PassConditionDialog(levelData)
            passConditionDialog.show(stage)
            passConditionDialog.onClose = onClose
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same pattern as the other dialogs: the caller hides the buttons, and onClose shows them
     * again.
     */
    private fun showSavingCoinsDialog() {
        val onClose = Runnable {
            showButtons()
        }
        val dialog = CoinPurchaseDialog()
        dialog.show(stage)
        dialog.onClose = onClose
    }

    /**
     * Unlike showPassConditionDialog, this always marks the data as a win-streak level, without
     * checking unlocked or enabled.
     */
    private fun showWinStreakDialog(level: Int) {
        try {
            val winStreakLevelData = LevelDataReaderAgent.getLevelData(level)
            winStreakLevelData.setWinStreak(true)
            winStreakLevelData.setWinStreakLevels(WinStreakManager.getInstance().getWinStreakLevels())

            val lifeUnlockTime = GameData.getInstance().getUnlimitedLifeEndTime()
            if (lifeUnlockTime - System.currentTimeMillis() > 0) {
                winStreakLevelData.setUnlimitedLife(true)
            }

            val onClose = Runnable {
                showButtons()
            }
            val dialog = WinStreakDialog(winStreakLevelData)
            dialog.show(stage)
            dialog.onClose = onClose
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each frame during an edge drag, the bar shows the elapsed milliseconds against maxProgress
     * 500, which equals TOUCH_TIME; 250 ms held fills half the bar.
     */
    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        if (dragedUp) {
            if (pane!!.visualScrollPercentY == 1f) {
                // Computed from touchTime, which touchDragged set on the drag's first event at the
                // edge.
                val interval = System.currentTimeMillis() - touchTime
                ui.progressBar!!.setProgress(interval.toFloat())
                checkLoadNextOrPrevPage()
            } else {
                // Leaving the edge mid-hold cancels the page change and hides the bar.
                resetDragState()
            }
        } else if (dragedDown) {
            if (pane!!.visualScrollPercentY == 0f) {
                val interval = System.currentTimeMillis() - touchTime
                ui.progressBar!!.setProgress(interval.toFloat())
                checkLoadNextOrPrevPage()
            } else {
                resetDragState()
            }
        }
    }

    /**
     * Ignored while touch is off, so back does nothing during the startup chain or the auto-move
     * glide.
     */
    override fun back() {
        // Uses the touch gate set by setCanTouch.
        if (!isCanTouch()) return

        //返回主屏
        SoundPlayer.playSound("common/sound.button.click")

        game.goScreen(MenuScreen::class.java)
    }

    /**
     * Attaches handlers to actors created in initScreenUIs. Most of them hide the buttons before
     * opening a dialog and show them in its onClose, keeping the hide/show offsets paired.
     */
    override fun bindListeners() {
        ui.setting!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                hiddenButtons()

                val onClose = Runnable {
                    showButtons()
                }

                val dialog = SettingDialog()
                dialog.show(stage)
                dialog.onClose = onClose
            }
        })

        // Opens the next unplayed level from getPassedLevel(); once LEVEL_COUNT levels are passed
        // it shows a coming-soon tip instead.
        ui.btnLevel!!.addListener(object : ActorGestureListener() {
            override fun tap(event: InputEvent?, x: Float, y: Float, count: Int, button: Int) {
                SoundPlayer.playSound("common/sound.button.click")

                // Reads getPassedLevel() rather than the passLevel field.
                var level = GameData.getInstance().getPassedLevel()
                if (level < LEVEL_COUNT) {
                    hiddenButtons()

                    level += 1
                    checkShowPassConditionDialog(level)
                } else {
                    // The tip is anchored 80 units up from the button's bottom, at its horizontal
                    // centre, in stage coordinates.
                    val getLo =
                        ui.btnLevel!!.localToStageCoordinates(Vector2(ui.btnLevel!!.width / 2, 80f))
                    val x = getLo.x
                    val y = getLo.y
                    val stage2 = stage
                    FloatingTip.show(
                        LorroLix.localization.getString("vstring/label_comingsoon"), x, y, Align.top,
                        stage2
                    )
                }
            }
        })

        ui.btnLocation!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                hiddenButtons()

                val onClose = Runnable {
                    showButtons()
                }

                val dialog = MapLocationDialog(currentSection)
                dialog.show(stage)
                dialog.onClose = onClose
            }
        })

        // The tip anchor is the button's right edge at half its height, converted to stage
        // coordinates.
        btnWinStreak.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                val winsTreakLo = btnWinStreak
                val vectorLo = winsTreakLo.localToStageCoordinates(
                        Vector2(
                                winsTreakLo.width, winsTreakLo.height / 2
                        )
                )

                // When unlocked, opens the win-streak dialog for getWinStreakLevel(); beyond
                // LEVEL_COUNT, or while still locked, only a floating tip is shown.
                if (WinStreakManager.isUnlocked()) {
                    hiddenButtons()

                    // Buttons are hidden before this branch, so the coming-soon tip path leaves
                    // them hidden.
                    val level = GameData.getInstance().getWinStreakLevel()
                    if (level <= LEVEL_COUNT) {
                        showWinStreakDialog(level)
                    } else {
                        FloatingTip.show(
                                LorroLix.localization.getString("vstring/label_comingsoon"),
                                vectorLo.x,
                                vectorLo.y,
                                Align.right,
                                stage
                        )
                    }
                } else {
                    FloatingTip.show(
                            LorroLix.localization.format("vstring/msg_unlock_level", 16),
                            vectorLo.x,
                            vectorLo.y,
                            Align.right,
                            stage
                    )
                }
            }
        })

        // The lottery opens only when f_2.n() is true; otherwise a no-ad tip appears above the
        // button and the buttons stay visible.
        btnFreeCoins.onClick = Runnable {
            if (f_2.n()) {
                hiddenButtons()
                showLotteryDialog()
            } else {
                val location = btnFreeCoins.localToStageCoordinates(Vector2(btnFreeCoins.width / 2, btnFreeCoins.height))
                FloatingTip.show(
                    LorroLix.localization.getString("vstring/ad_no_ad_available"),
                    location.x,
                    location.y,
                    Align.right,
                    stage
                )
            }
        }

        btnBeginnerPack.onClick = Runnable {
            hiddenButtons()

            val onClose = Runnable {
                showButtons()
            }

            val dialog = BeginnerPackDialog()
            dialog.show(stage)
            dialog.onClose = onClose
        }

        btnNoAds.onClick = Runnable {
            hiddenButtons()

            val onClose = Runnable {
                showButtons()
            }

            val dialog = NoAdsDialog()
            dialog.show(stage)
            dialog.onClose = onClose
        }

        btnVip.onClick = Runnable {
            hiddenButtons()

            val onCLose = Runnable {
                showButtons()
            }

            val dialog = BuyVipDialog(0)
            dialog.show(stage)
            dialog.onClose = onCLose
        }

        btnMoreGames.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()

                val onClose = Runnable {
                    val moreGamesButton = btnMoreGames
                    val newGameTripleWings = GameData.getInstance().getBoolean("newGame_TripleWings", true)
                    (moreGamesButton.widgets.image as Image).isVisible = newGameTripleWings

                    showButtons()
                }

                val moreGamesDialog = MoreGamesDialog()
                moreGamesDialog.show(stage)
                moreGamesDialog.onClose = onClose
            }
        })

        btnMerge.onClick = Runnable {
            hiddenButtons()

            val onClose = Runnable {
                showButtons()
            }

            val mergeDialog = BossBubbleCallback()
            mergeDialog.show(stage)
            mergeDialog.onClose = onClose
        }

        // Registered as a capture listener, so it sees events before the pane's children do.
        pane!!.addCaptureListener(object : ActorGestureListener() {
            override fun fling(event: InputEvent?, velocityX: Float, velocityY: Float, button: Int) {
                // Between the two edges, a fling calls cancelTouchFocus so touches already focused
                // on the content stop being delivered to it.
                if (pane!!.visualScrollPercentY > 0f && pane!!.visualScrollPercentY < 1f) {
                    pane!!.cancelTouchFocus()
                }
            }
        })

        // Detects holds at the scroll edges that lead to page changes; afterRender does the
        // timing.
        pane!!.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                // Returning true makes this listener receive the following drag and touchUp
                // events.
                return true
            }

            override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
                // At scroll percent 1 with a previous section available, the bar appears low on
                // screen labelled with section currentSection - 1.
                if (pane!!.visualScrollPercentY == 1f && currentSection > 1) {
                    if (!dragedUp) {
                        dragedUp = true
                        // Set only on the first event, so the hold time counts from when the edge
                        // was reached.
                        touchTime = System.currentTimeMillis()

                        ui.progressGroup!!.isVisible = true
                        ui.progressGroup!!.y = 300f
                        ui.progressLabel!!.setText(
                                LorroLix.localization.getString("vstring/label_section") + (" ") + (currentSection - 1)
                        )
                    }
                } else {
                    // At scroll percent 0 with an opened section after this one, the bar appears
                    // near the top, labelled with section currentSection + 1.
                    if (pane!!.visualScrollPercentY == 0f && currentSection < openedSections) {
                        if (!dragedDown) {
                            dragedDown = true
                            touchTime = System.currentTimeMillis()

                            ui.progressGroup!!.isVisible = true
                            ui.progressGroup!!.y = stage.height - 400f
                            ui.progressLabel!!.setText(
                                    LorroLix.localization.getString("vstring/label_section") + (" ") + (currentSection + 1)
                            )
                        }
                    }
                }
            }

            // Releasing the touch always cancels, so the pointer must stay down for the full
            // TOUCH_TIME.
            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                resetDragState()
            }
        })
    }

    /**
     * Slides the left group 300 left and the right group 300 right, and raises the items by their
     * own height, all fading out over 0.3 s. These are relative moves, so each call must be undone
     * by one showButtons.
     */
    fun hiddenButtons() {
        ui.leftGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    -300f, 0f, 0.3f,
                    Interpolation.pow2In
                ), Actions.alpha(0f, 0.3f, Interpolation.pow2In)
            )
        )
        ui.rightGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    300f, 0f, 0.3f,
                    Interpolation.pow2In
                ), Actions.alpha(0f, 0.3f, Interpolation.pow2In)
            )
        )
        itemsGroup!!.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(
                        0f,
                        itemsGroup!!.height, 0.3f, Interpolation.pow2In
                    ),
                    Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                )
            )
        )
    }

    /**
     * Same offsets with zero duration; used once at startup, so the first showButtons in
     * CheckShowGuideHandler brings the groups to their anchored places.
     */
    fun hiddenButtonsImmediately() {
        ui.leftGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    -300f, 0f, 0.0f
                ),
                Actions.alpha(0f, 0.0f)
            )
        )
        ui.rightGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    300f, 0f, 0.0f
                ),
                Actions.alpha(0f, 0.0f)
            )
        )
        itemsGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    0f,
                    itemsGroup!!.height, 0.0f
                ),
                Actions.alpha(0f, 0.0f)
            )
        )
    }

    /**
     * Reverses hiddenButtons' offsets over 0.5 s, then refreshes the items and the button states
     * and re-lays out the button columns.
     */
    fun showButtons() {
        ui.leftGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )
        ui.rightGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )
        itemsGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(0f, -itemsGroup!!.height, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )
        // Refreshes run straight away, while the slide-in is still animating.
        refreshTopBag()
        refreshButtons()
        refreshButtonsVisible()
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    /**
     * Uses a PolygonSpriteBatch with a capacity of 10000.
     */
    override fun initBatch(): Batch {
        return PolygonSpriteBatch(10000)
    }

    /**
     * Derives the page from positionLevel or passLevel; it must run before initScreenUIs, which
     * builds that page.
     */
    override fun initProperties() {
        this.gameUser = GameData.getInstance().getGameUser()
        this.passLevel = gameUser.socializeUser.passLevel
        this.totalSections = MAP_COUNT * 17
        // Uses getPassedLevel(), while currentSection below uses socializeUser.passLevel.
        this.openedSections = GameData.getInstance().getPassedLevel() / PAGE_SIZE + 1

        // Debug mode opens every section for drag navigation.
        if (GameConfig.debugMode) openedSections = totalSections

        if (openedSections > totalSections) openedSections = totalSections

        // positionLevel 250 gives (249) / 100 + 1 = 3. Without a position, passLevel 200 gives 3
        // (next level 201) and passLevel 199 gives 2.
        currentSection = if (positionLevel != 0 && positionLevel <= LEVEL_COUNT) {
            (positionLevel - 1) / PAGE_SIZE + 1
        } else {
            passLevel / PAGE_SIZE + 1
        }
        // Caps at 68; not capped by openedSections, so a positionLevel can open a section beyond
        // those reachable by dragging.
        currentSection = Math.min(currentSection, totalSections)

        // Section 3 gives levels 201..300.
        startLevel = (currentSection - 1) * PAGE_SIZE + 1
        endLevel = MathUtils.clamp(currentSection * PAGE_SIZE, 1, LEVEL_COUNT)

        // Cycles through MAP_COUNT layouts, so sections 1, 5, 9 and so on share map_section_1.xml.
        mapUiFilePath = "ui/map/map_section_${(currentSection - 1) % MAP_COUNT + 1}.xml"
    }

    /**
     * The steps run in a fixed order: lookups, buttons, pane, map page, top bag, head, anchoring,
     * scroll position, an immediate hide, then the delayed startup chain.
     */
    override fun initScreenUIs() {
        /// bind ui
        setCanTouch(false) // block game input
        // Loads the screen layout; the named lookups below depend on the actor names in this file.
        super.bindUI("ui/screen/level_screen.xml")

        ui.btnLevel = stage.root.findActor<Actor>("btnLevel") as LabelButton?
        ui.progressLabel = stage.root.findActor<Actor>("progressLabel") as Label?
        ui.bottomGroup = stage.root.findActor<Actor>("bottomGroup") as Group?
        ui.buttonGroup = stage.root.findActor<Actor>("buttonGroup") as Group?
        ui.dailyChallengeGroup = stage.root.findActor<Actor>("dailyChallengeGroup") as Group?
        ui.dailyCheckInGroup = stage.root.findActor<Actor>("dailyCheckInGroup") as Group?
        ui.leaderboardGroup = stage.root.findActor<Actor>("leaderboardGroup") as Group?
        ui.leftGroup = stage.root.findActor<Actor>("leftGroup") as Group?
        ui.playGroup = stage.root.findActor<Actor>("playGroup") as Group?
        ui.progressGroup = stage.root.findActor<Actor>("progressGroup") as Group?
        ui.rightGroup = stage.root.findActor<Actor>("rightGroup") as Group?
        ui.roomGroup = stage.root.findActor<Actor>("roomGroup") as Group?
        ui.savingCoinsGroup = stage.root.findActor<Actor>("savingCoinsGroup") as Group?
        ui.scrollGroup = stage.root.findActor<Actor>("scrollGroup") as Group?
        ui.settingGroup = stage.root.findActor<Actor>("settingGroup") as Group?
        ui.luckyPack = stage.root.findActor<Actor>("luckyPack") as Image?
        ui.btnLocation = stage.root.findActor<Actor>("btnLocation") as ImageButton?
        ui.setting = stage.root.findActor<Actor>("setting") as ImageButton?
        ui.progressBar = stage.root.findActor<Actor>("progressBar") as PanelActor?
        val playLight = stage.root.findActor<Actor>("playLight") as SpineActor?

        //init ui
        val level = GameData.getInstance().getPassedLevel()
        // Below 10 passed levels or after all levels, the button shows the coming-soon text and
        // playGroup is hidden; otherwise it shows level passed + 1.
        if (level >= LEVEL_COUNT || level < 10) {
            ui.btnLevel!!.setText(LorroLix.localization.getString("vstring/label_comingsoon"))
            ui.playGroup!!.isVisible = false
        } else {
            ui.playGroup!!.isVisible = true
            val text = LorroLix.localization.format("vstring/game_level", level + 1)
            ui.btnLevel!!.setText(text)
        }

        //init unlockable buttons
        initBtnLeaderboard()
        // Each of these builds its button and adds it to its named group, so those groups must
        // already be looked up.
        initBtnDailyCheckIn()
        initBtnDailyChallenge()
        initBtnSavingCoins()
        initBtnRoom()

        //init normal buttons
        btnWinStreak = WinStreakButton()
        btnMerge = BaseButton("btnMerge")
        btnFreeCoins = FreeCoinsButton()
        btnNoAds = BaseButton("btnNoAds")
        btnBeginnerPack = StarterPackButton()
        btnVip = BaseButton("btnVip")
        btnMoreGames = TripleWingsButton()
        ui.leftGroup!!.addActor(btnWinStreak)
        ui.leftGroup!!.addActor(btnMerge)
        ui.leftGroup!!.addActor(btnFreeCoins)

        //topRight
        ui.rightGroup!!.addActor(btnBeginnerPack)
        ui.rightGroup!!.addActor(btnVip)
        ui.rightGroup!!.addActor(btnNoAds)
        ui.rightGroup!!.addActor(btnMoreGames)

        //set pane layout
        ui.scrollGroup!!.setSize(stage.width, stage.height)
        ActorFactory.fitScreen(ui.scrollGroup)

        // Starts at stage size; initLevels later raises its height to the page's top.
        contentGroup = Group()
        contentGroup.setSize(stage.width, stage.height)

        // Vertical scrolling only, filling the stage inside scrollGroup.
        pane = ScrollPane(contentGroup)
        pane!!.setScrollingDisabled(true, false)
        // The pane does not cancel children's touch focus by itself; the fling capture listener in
        // bindListeners does this only between the edges.
        pane!!.setCancelTouchFocus(false)
        pane!!.setSize(stage.width, stage.height)
        ui.scrollGroup!!.addActor(pane)

        // Matches TOUCH_TIME, so the bar fills exactly when a held edge drag triggers a page
        // change.
        ui.progressBar!!.maxProgress = 500f

        //level map pages
        initLevels()

        //my bag
        initMyTopBag()

        //my head position
        positionHead()

        // Runs after initMyTopBag, since it anchors itemsGroup.
        postProcessUI()

        positionY()

        // Starts hidden so the startup dialogs appear over a clear map; the first showButtons call
        // brings the groups back.
        hiddenButtonsImmediately()

        // Waits one second before starting the chain; touch stays off until a handler turns it on.
        stage.addAction(
            Actions.delay(
                1.0f,
                Actions.run(Runnable {
                    checkShowDialogChain()
                })
            )
        )

        // Both calls take the negation of f_2.Q().
        GameHolder.get().setShowBannerBg(!f_2.Q())
        f_2.e0(f_2.Q().not())
    }

    /**
     * Loads a section layout and places a LevelMarker for each level of the page. The layout
     * supplies numbered point actors "1" to "100" for positions, a levelGroup for markers, and
     * prev/next actors for page links.
     */
    open inner class MapPage(var startLevel: Int, var endLevel: Int, var uiFilePath: String) : Group() {


        var bgGroup: Group? = null
        lateinit var levelGroup: Group

        lateinit var prev: Actor
        lateinit var next: Actor
        /**
         * Point index to position; index 1 belongs to startLevel, index 2 to startLevel + 1, and
         * so on.
         */
        var positionMap: MutableMap<Int, Vector2> = HashMap()

        /**
         * Order matters: the layout must be loaded before the points are collected, and the points
         * before the markers are placed.
         */
        init {
            bindUI()
            initPositionMap()
            initUI()
            addListeners()
        }

        /**
         * prev/next call the outer screen's loadPrevPage and loadNextPage, which reload the screen
         * at the neighbouring section.
         */
        private fun addListeners() {
            next.addListener(object:ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    loadNextPage()
                }
            })

            prev.addListener(object:ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    loadPrevPage()
                }
            })
        }

        private fun bindUI() {
            UiLoader.load(this, uiFilePath)
        }

        private fun initPositionMap() {
            var actor: Actor?
            for (i in 1..LevelScreen.PAGE_SIZE) {
                // Point actors are named by their index within the page; missing indices are
                // skipped here.
                actor = findActor<Actor>("$i")
                if (actor != null) {
                    positionMap.put(i, Vector2(actor.x, actor.y))
                    // Each point is removed once its position is recorded, so only markers stay in
                    // the layout.
                    actor.remove() //删除point
                }
            }
        }

        /**
         * 初始化UI，bgGroup，levelGroup
         */
        private fun initUI() {
            bgGroup = findActor<Actor>(("bgGroup")) as Group?
            levelGroup = findActor<Actor>(("levelGroup")) as Group
            prev = findActor("prev")
            next = findActor("next")

            // The first page has no previous link, and the page ending at LEVEL_COUNT has no next
            // link.
            if (startLevel == 1) {
                prev.isVisible = false
            }
            if (endLevel == LEVEL_COUNT) {
                next.isVisible = false
            }

            // Every level from startLevel to endLevel needs a point in positionMap; the `!!` below
            // expects one.
            var point: Int = 1
            var levelHead: LevelMarker
            var vector2 : Vector2? = null
            for (i in startLevel..endLevel) {
                vector2 = positionMap.get(point)
                levelHead = getLevelHead(i)
                levelHead.name = "level$i"
                // Named "level$i" so positionHead, positionY and autoMoveToNextLevel can find the
                // marker by level number.
                levelHead.setPosition(vector2!!.x, vector2.y)
                levelGroup.addActor(levelHead)
                point++
            }

            // On the final page, the coming-soon panel is centred and placed at the last marker's
            // y, or at 0 if no marker was placed.
            if (endLevel >= LEVEL_COUNT) {
                val gameComingSoon = GamesComingSoonDialog()
                gameComingSoon.setPosition(levelGroup.width / 2 - gameComingSoon.width / 2, vector2?.y ?: 0f)

                levelGroup.addActor(gameComingSoon)
            }
        }
    }

    private var page: MapPage? = null

    /**
     * Base for startup chain steps: a step acts only when its check passes; otherwise it passes
     * the params on.
     */
    abstract inner class BaseHandler: ActionHandler() {

        /**
         * Default is false, so a subclass that does not override it is always skipped.
         */
        open fun check():Boolean{
            return false
        }

        abstract fun process(params: MutableMap<String, Any>?, chain: HandlerChain)

        /**
         * Touch is enabled before process, so the user can work the dialog or animation that
         * process starts. process must later proceed or end the chain.
         */
        override fun handle(params: MutableMap<String, Any>?, chain: HandlerChain) {
            if (
                check() ) {
                setCanTouch(true)
                process(params,chain)
            }
            else {
                (chain as ActionQueue).proceed(params)
            }
        }
    }

    /**
     * A step that shows a dialog and resumes the chain only after that dialog has closed.
     */
    abstract inner class BaseShowDialogHandler : BaseHandler() {
        /**
         * getDialog both shows and returns the dialog; afterProcess and proceed run only from its
         * after-close callback.
         */
        override fun process(params: MutableMap<String, Any>?, chain: HandlerChain) {
            getDialog().setAfterClose(Runnable {
                afterProcess()
                (chain as ActionQueue).proceed(params)
            })
        }

        /**
         * Bookkeeping hook that runs on close, before the chain proceeds.
         */
        open fun afterProcess() {}

        abstract fun getDialog(): BaseDialog
    }

    /**
     * 进入关卡，需要显示<每日挑战>Dialog
     */
    inner class CheckOpenChallengeHandler : BaseShowDialogHandler() {
        /**
         * Opened when setContextMap asked for it, passing the auto-move-to-next-challenge flag.
         */
        override fun getDialog(): BaseDialog {
            val dialog = DailyChallengeDialog(autoMoveToNextChallenge)
            dialog.show(stage)

            return dialog
        }

        override fun afterProcess() {
            autoOpenChallengeDialog = false
        }

        /**
         * Reflects the flag from setContextMap, which afterProcess or showDailyChallengeDialog
         * clears.
         */
        override fun check(): Boolean {
            return autoOpenChallengeDialog
        }
    }

    /**
     * 检测是否需要显示VIP每日赠送Dialog
     */
    inner class CheckShowVipDailyRewardHandler : BaseShowDialogHandler() {

        /**
         * Only VIP level 1 qualifies. It is due when no date is stored, the stored date is blank,
         * or more than 24 hours (86400000 ms) have passed since the stored time.
         */
        override fun check(): Boolean {
            if (VipManager.getVipLevel() == 1) {
                //当前是vip
                val vipManager = VipManager.getInstance()

                //检测上次发放vip每日奖励时间
                try {
                    val lastVipRewardDate = PrefsUtil.getString(
                        vipManager.prefs,
                        "vipRewardDate", null
                    )
                    // A missing or blank date counts as never rewarded.
                    if (null == lastVipRewardDate
                        || ("" == lastVipRewardDate.trim())
                    ) {
                        return true
                    }

                    // The stored text is parsed with the same dateFormat used when writing it in
                    // afterProcess.
                    val lastVipRewardTime = vipManager.dateFormat.parse(lastVipRewardDate).time
                    if (Date().time - lastVipRewardTime > 86400000L) {
                        return true
                    }
                } catch (e: Exception) {
                    // A parse failure is printed and the step is skipped.
                    e.printStackTrace()
                }

            }
            return false

        }

        /**
         * Rewards 50 coins and one each of boosterA and boosterB, and shows the title row with the
         * VIP daily reward text.
         */
        override fun getDialog(): BaseDialog {
            val kissingRewards = ArrayList<RewardItem>()
            kissingRewards.add(RewardItem(RewardType.coin, 50))
            kissingRewards.add(RewardItem(RewardType.boosterA, 1))
            kissingRewards.add(RewardItem(RewardType.boosterB, 1))

            val dialog = LotteryRewardDialog()
            dialog.show(stage)

            val title = LorroLix.localization.getString("vstring/vip_daily_reward")
            val titleHolder = dialog.titleHolder
            (titleHolder.value as Label).setText(title)
            (titleHolder.extra as Group).isVisible = true
            dialog.setRewards(kissingRewards)

            return dialog
        }

        /**
         * The date is written only after the dialog closes, and the coin item is refreshed to show
         * the added coins.
         */
        override fun afterProcess() {
            myCoinItem.refresh()
            val vipManager = VipManager.getInstance()
            PrefsUtil.putString(
                vipManager.prefs,
                "vipRewardDate",
                vipManager.dateFormat.format(Date()),
                true
            )
        }
    }

    inner class CheckFirstLoginRewardHandler : BaseShowDialogHandler() {

        /**
         * Acts only while the "first_login_reward" flag is true; it defaults to false when unset.
         */
        override fun check(): Boolean {
            return GameData.getInstance().getBoolean("first_login_reward", false)
        }

        /**
         * Rewards 100 coins and a 30-minute unlimited life.
         */
        override fun getDialog(): BaseDialog {
            val rewards = ArrayList<RewardItem>()
            rewards.add(RewardItem(RewardType.coin, 100))
            rewards.add(RewardItem(RewardType.unlimitedLife30Min, 1))

            val dialog = LotteryRewardDialog()
            dialog.show(stage)

            val title = LorroLix.localization.getString("vstring/title_first_login_reward")
            val titleHolder = dialog.titleHolder
            (titleHolder.value as Label).setText(title)
            (titleHolder.extra as Group).isVisible = true
            dialog.setRewards(rewards)

            return dialog
        }

        /**
         * Clearing the flag on close makes this reward show only once.
         */
        override fun afterProcess() {
            myCoinItem.refresh()
            GameData.getInstance().putBoolean("first_login_reward", false)
        }
    }

    /**
     * 初级礼包:通过第10关
     * 高级VIP:通过第20关
     */
    inner class CheckBeginnerPackHandler : BaseShowDialogHandler() {
        override fun getDialog(): BaseDialog {
            val onClose = BeginnerPackDialog()
            onClose.show(stage)

            return onClose
        }

        /**
         * Due when no beginner pack is recorded (null or 0), at least 10 levels are passed, and 20
         * minutes (1200000 ms) have gone by since lastShowBuyDialogTime.
         */
        override fun check(): Boolean {
            val socialUser = GameData.getInstance().getGameUser().socializeUser
            return if ((null == socialUser.beginnerPack
                        || socialUser.beginnerPack.toInt() == 0)
                && socialUser.passLevel.toInt() >= 10
            ) {
                val lastShowBuyDialogTime = PrefsUtil.getLong(
                    GameData.getInstance().prefs,
                    "lastShowBuyDialogTime", 0L
                )
                // This timestamp is shared with CheckVipDialogHandler, so once this dialog closes,
                // the VIP offer later in the same chain sees a fresh time and is skipped.
                System.currentTimeMillis() - lastShowBuyDialogTime >= 1200000
            } else {
                false
            }
        }

        /**
         * Writes the shared buy-dialog timestamp when the dialog closes.
         */
        override fun afterProcess() {
            myCoinItem.refresh()
            PrefsUtil.putLong(
                GameData.getInstance().prefs,
                "lastShowBuyDialogTime",
                System.currentTimeMillis(),
                true
            )
        }
    }

    inner class CheckVipDialogHandler : BaseShowDialogHandler() {
        override fun getDialog(): BaseDialog {
            val onClose = BuyVipDialog(0)
            onClose.show(stage)
            return onClose
        }

        /**
         * Due for non-VIP players with at least 20 passed levels, once 20 minutes have gone by
         * since either buy dialog was last closed.
         */
        override fun check(): Boolean {
            return if (VipManager.getVipLevel() == 0
                && GameData.getInstance().getGameUser().socializeUser.passLevel.toInt() >= 20
            ) {
                GameHolder.get()
                val lastShowBuyDialogTime = PrefsUtil.getLong(
                    GameData.getInstance().prefs,
                    "lastShowBuyDialogTime", 0L
                )
                System.currentTimeMillis() - lastShowBuyDialogTime >= 1200000
            } else {
                false
            }
        }

        /**
         * Resets the shared 20-minute wait.
         */
        override fun afterProcess() {
            PrefsUtil.putLong(
                GameData.getInstance().prefs,
                "lastShowBuyDialogTime",
                System.currentTimeMillis(),
                true
            )
        }
    }

    /**
     * Runs only when the screen was opened at the level just passed with auto move requested.
     */
    inner class CheckAutoMoveToNextLevel : BaseHandler() {

        override fun check(): Boolean {
            return needAutoMoveToNextLevel()
        }

        /**
         * Starts the head glide and ends the chain, so no later handler runs; the glide's
         * completion enables touch and opens the next level's dialog.
         */
        override fun process(params: MutableMap<String, Any>?, chain: HandlerChain) {
            autoMoveToNextLevel()
             ( (chain as ActionQueue ) ).end(params)
        }

    }

    /**
     * 显示开始引导
     */
    inner class CheckShowGuideHandler : BaseHandler() {

        /**
         * Always acts, and because it never proceeds, it closes the chain.
         */
        override fun check(): Boolean {
            return true
        }

        /**
         * Marks "newStart" as false in game data, enables touch and shows the buttons, which
         * balances the immediate hide from startup.
         */
        override fun process(params: MutableMap<String, Any>?, chain: HandlerChain) {
            game.putData("newStart", java.lang.Boolean.FALSE)
            setCanTouch(true)

            showButtons()
            val hasNewGuide = GuideManager.getInstance().showGuide(
                "level", stage.root, null
            )

            // The lucky pack is considered only when no new guide was shown for "level".
            if (!hasNewGuide) {
                checkShowLuckyPack()
            }
        }

    }

    companion object {
        /**
         * MAP_COUNT is the number of map layouts that sections cycle through; PAGE_SIZE is the
         * number of levels on each page and the number of point actors read per layout.
         */
        const val MAP_COUNT = 4 //关卡图数
        const val PAGE_SIZE = 100 //关卡数

        /**
         * Milliseconds an edge drag must be held before the page changes; progressBar's
         * maxProgress of 500 matches it.
         */
        private const val TOUCH_TIME: Long = 500

        // 最大关卡
        const val LEVEL_COUNT = 6760

        /**
         * Keys read by setContextMap and written by the goScreen calls in this class.
         */
        const val key_positionLevel = "positionLevel"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
        const val key_autoOpenChallengeDialog = "autoOpenChallengeDialog"
        const val key_autoMoveToNextChallenge = "autoMoveToNextChallenge"
    }
}

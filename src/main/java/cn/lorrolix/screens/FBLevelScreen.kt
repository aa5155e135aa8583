/*
 * Shows a scrollable map of 100 event levels with an animated avatar head on the player's level, a
 * top bar of life and coin items, and five reward groups along the path. Setup in initScreenUIs
 * builds the map from passLevel, places the head, scrolls to the target level, hides passed reward
 * groups, then after one second either re-enables touch or walks the head forward. When the caller
 * asks for an auto-move, the head walks to the next level or, at levels 20, 40, 60, 80 and 100,
 * first to a reward group whose lottery dialog must close before the walk goes on. Touch is
 * disabled during walks and re-enabled when each step's dialog appears. The top bar slides out
 * while a dialog is open and back in when its onClose runs.
 */
package cn.lorrolix.screens

import app.ui.FBScreenUi
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.Actions.delay
import com.badlogic.gdx.scenes.scene2d.actions.Actions.forever
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo
import com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel
import com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import config.GameConfig
import app.dialog.BaseDialog
import app.dialog.LotteryRewardDialog
import app.dialog.PassConditionFbDialog
import app.hud.BaseItem
import app.hud.CoinItem
import app.hud.FbLifeItem
import app.hud.RewardDialog
import java.util.Date
import kotlin.jvm.internal.f_2
import app.menu.AvatarHead
import app.menu.LevelNode
import app.reward.RewardItem
import app.tutorial.FbPromoManager
import app.tutorial.GameData
import app.user.GameUser
import util.ActorFactory
import app.util.PrefsUtil
import app.util.SoundPlayer

class FBLevelScreen(game: VGame) : VScreen(game) {
    var ui = FBScreenUi()
    var headGroup: Group? = null
    var contentGroup: Group? = null
    var levelHeads: MutableList<LevelNode>? = null
    var rewardGroup1: Actor? = null

    var rewardGroup2: Actor? = null
    var rewardGroup3: Actor? = null
    var rewardGroup4: Actor? = null
    var rewardGroup5: Actor? = null

    /**
     * The reward preview currently on screen, kept so a new preview can replace it.
     */
    var previewActor: Actor? = null


    /**
     * Level handed in through setContextMap; 0 means none was given.
     */
    private var positionLevel = 0

    /**
     * Set from the context; cleared by autoMoveToNextLevel so the walk runs only once.
     */
    private var needMoveToNextLevel = false

    lateinit var myCoinItem: BaseItem
    lateinit var myLifeItem: BaseItem
    lateinit var itemsGroup: Group
    lateinit var pane: ScrollPane
    private var passLevel = 0
    lateinit var gameUser: GameUser

    override fun initScreenUIs() {
        // Touch stays off until checkShowDialogChain or a walk step turns it back on.
        setCanTouch(false)
        super.bindUI("ui/screen/fb_screen.xml")

        val root = this.stage.root

        ui.timeLabel = root.findActor<Label?>("timeLabel")
        val buttonGroup = root.findActor<Group?>("buttonGroup")
        ui.scrollGroup = root.findActor<Group?>("scrollGroup")
        ui.timeGroup = root.findActor<Group?>("timeGroup")
        ui.titleGroup = root.findActor<Group?>("titleGroup")
        ui.closeButton = root.findActor<ImageButton?>("close")
        val title = root.findActor<Label?>("title")


        ui.scrollGroup.setSize(stage.width, stage.height)
        ActorFactory.setupGroup(ui.scrollGroup)


        // The content group is the scroll pane's child, so map, level nodes and head all scroll
        // together.
        this.contentGroup = Group()
        contentGroup!!.setSize(stage.width, stage.height)
        this.pane = ScrollPane(contentGroup)
        pane.setScrollingDisabled(true, false)
        pane.setSize(stage.width, stage.height)
        ui.scrollGroup.addActor(pane)

        //init levels
        this.initLevels()

        // Must run before postProcessUI and hiddenButtonsImmediately, which read the lateinit
        // itemsGroup.
        this.initMyTopBag()


        // positionHead must come before refresh, because needAutoMoveToNextLevel returns false
        // while headGroup is still null.
        this.positionHead()
        this.positionY()
        this.refresh()
        this.postProcessUI()

        this.hiddenButtonsImmediately()

        // The one-second delay lets the scroll and layout settle before any walk or dialog starts.
        this.stage.addAction(delay(1f, Actions.run { this.checkShowDialogChain() }))

        f_2.e0(false)
        GameHolder.get().setShowBannerBg(false)
    }

    /**
     * Content-space point of the level the view was scrolled to.
     */
    var currLevelVec: Vector2? = null
    private fun positionY() {
        // Uses the caller's level if given, otherwise the next unplayed level capped at 100.
        var currLevel = this.positionLevel
        if (currLevel <= 0) {
            currLevel = passLevel + 1
            if (currLevel > 100) {
                currLevel = 100
            }
        }
        val currLevelActor = contentGroup!!.findActor<Actor>("level" + currLevel)
        var p = if (currLevelActor == null) Vector2(0f, 0f) else currLevelActor.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
        if (p == null) p = Vector2(0f, 0f)

        this.currLevelVec = p

        // Puts the level near mid-screen: with p.y = 1200 and a stage height of 800, dY = 1200 -
        // 400 + 50 = 850.
        val dY = p.y - stage.height / 2 + 50
        val finalDY = dY

        // A zero-high rectangle: scrolled down from the top, the view's bottom stops at finalDY
        // (libGDX 1.12 places a rectangle of the view's height one view lower).
        pane.addAction(delay(0.05f, Actions.run { pane.scrollTo(0f, finalDY, stage.width, 0f) }))
    }

    /**
     * Each placeholder named level1 to level100 in the map layout is swapped for a LevelNode at
     * the same position and parent, keeping the name so later lookups still find it. Depends on
     * passLevel already being loaded, since getLevelHead derives each node's state from it.
     */
    private fun initLevels() {
        val root = GameConfig.getUiLoader().loadGroup("ui/map/map_fb.xml")
        contentGroup!!.height = root.height
        root.setPosition(contentGroup!!.width / 2 - root.width / 2, 0f)
        contentGroup!!.addActor(root)


        // init levels
        this.levelHeads = ArrayList<LevelNode>()
        for (i in 1..100) {
            val levelNodeActor = root.findActor<Actor>("level" + i)
            val level = i
            val actor = this.getLevelHead(level)
            actor.setName("level" + level)
            actor.setPosition(levelNodeActor.getX(), levelNodeActor.getY())
            levelNodeActor.parent.addActor(actor)
            levelNodeActor.remove()
            this.levelHeads!!.add(actor)
        }
        //init reward group
        rewardGroup1 = contentGroup!!.findActor<Actor?>("rewardGroup1")
        rewardGroup2 = contentGroup!!.findActor<Actor?>("rewardGroup2")
        rewardGroup3 = contentGroup!!.findActor<Actor?>("rewardGroup3")
        rewardGroup4 = contentGroup!!.findActor<Actor?>("rewardGroup4")
        rewardGroup5 = contentGroup!!.findActor<Actor?>("rewardGroup5")
    }

    /**
     * Starts the head on the next unplayed level, capped at 100. With an auto-move pending and
     * positionLevel equal to passLevel, it starts on the level just passed, so the later walk
     * begins there. Example: passLevel 20 with an auto-move pending puts the head on level 20
     * rather than 21.
     */
    private fun positionHead() {
        var currLevel = passLevel + 1
        if (currLevel > 100) currLevel = 100

        if (needMoveToNextLevel && positionLevel != 0 && positionLevel == passLevel && passLevel <= 100) {
            currLevel = positionLevel
        }
        val level = contentGroup!!.findActor<Actor>("level" + currLevel)

        // Anchor is the bottom-centre of the level node, converted into content-group coordinates.
        val headPosition = level.localToAscendantCoordinates(contentGroup, Vector2(level.width / 2, 0f))
        if (headPosition != null) {
            val randomHead = AvatarHead(gameUser)
            randomHead.touchable = Touchable.disabled
            this.headGroup = randomHead
            randomHead.setPosition(headPosition.x - randomHead.width / 2, headPosition.y)

            // Bobs 12 units up and down, one second per cycle, for as long as the head exists.
            randomHead.addAction(forever(sequence(moveBy(0f, 12f, 0.5f), moveBy(0f, -12f, 0.5f))))
            contentGroup!!.addActor(randomHead)
        }
    }

    /**
     * With passLevel 5, levels 1 to 5 are passed with 3 stars, level 6 is current with 0, and
     * levels 7 and up are locked.
     */
    private fun getLevelHead(level: Int): LevelNode {
        var star = 0
        var state = LevelState.hasPass
        if (level > this.passLevel + 1) {
            state = LevelState.lock
        } else if (level == this.passLevel + 1) {
            star = 0
            state = LevelState.current
        } else {
            star = 3
            state = LevelState.hasPass
        }
        val levelNode = LevelNode(level, star, state)
        // Locked nodes get no click listener, so they ignore taps unless debug mode is on.
        if (GameConfig.debugMode || (state == LevelState.hasPass || state == LevelState.current)) {
            levelNode.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    hiddenButtons()
                    showPassConditionDialog(level);
                }
            })
        }

        return levelNode
    }

    /**
     * If the level data fails to load, the exception is printed and no dialog appears. Otherwise
     * closing the dialog slides the top bar back in.
     */
    private fun showPassConditionDialog(level: Int) {
        try {
            val levelInfo = LevelDataReaderAgent.getFBLevelData(level)
            val call = Runnable {
                this@FBLevelScreen.showButtons()
            }
            val dialog: BaseDialog = PassConditionFbDialog(levelInfo)
            dialog.show(stage)
            dialog.onClose = call
        } catch (e: Exception) {
            e.printStackTrace()
            return;
        }
    }

    /**
     * Needs initLevels to have found all five reward groups, since each is dereferenced with !!.
     */
    override fun bindListeners() {
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })
        rewardGroup1!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                showPrevReward(rewardGroup1!!, FbPromoManager.getInstance().tier1Rewards)
            }
        })
        rewardGroup2!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                showPrevReward(rewardGroup2!!, FbPromoManager.getInstance().tier2Rewards)
            }
        })
        rewardGroup3!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                showPrevReward(rewardGroup3!!, FbPromoManager.getInstance().tier3Rewards)
            }
        })
        rewardGroup4!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                showPrevReward(rewardGroup4!!, FbPromoManager.getInstance().tier4Rewards)
            }
        })
        rewardGroup5!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                showPrevReward(rewardGroup5!!, FbPromoManager.getInstance().tier5Rewards)
            }
        })
    }

    /**
     * Only one preview is shown at a time: an earlier one still on stage loses its actions and is
     * removed first.
     */
    private fun showPrevReward(actor: Actor, rewardItems: List<RewardItem>) {
        val exists = previewActor
        if (exists != null) {
            if (exists.parent != null) {
                exists.clearActions()
                exists.remove()
            }
        }

        val dialog: RewardDialog = RewardDialog(rewardItems)

        // Centres the preview 100 units above the top edge of the tapped group, in that group's
        // parent.
        dialog.setPosition(
            actor.getX(Align.center), actor.getY(Align.top) + 100, Align.center
        )
        actor.parent.addActor(dialog)

        // Starts fully transparent for the show action; removeActor then takes it off the stage
        // when that action ends.
        dialog.color = Color.CLEAR
        dialog.addAction(
            sequence(
                f_2.J().a("action_dialog/ToastDialogShow"), removeActor()
            )
        )
        previewActor = dialog
    }

    private fun postProcessUI() {
        ActorFactory.alignToStage(ui.closeButton, this.stage, 10)
        ActorFactory.alignToStage(ui.titleGroup, this.stage, 2)
        ActorFactory.alignToStage(ui.timeGroup, this.stage, 4)
        ActorFactory.alignToStage(itemsGroup, this.stage, 2)
    }

    /**
     * Hides reward groups whose tier is already passed. With an auto-move pending, the strict
     * comparison keeps the tier just reached visible so the head can walk to it;
     * autoMoveToNextLevel hides it on arrival. Example: at passLevel 40, group 2 stays visible
     * while auto-moving but is hidden otherwise.
     */
    private fun refresh() {
        if (this.needAutoMoveToNextLevel()) {
            if (this.passLevel > 20) {
                rewardGroup1!!.isVisible = false
            }
            if (this.passLevel > 40) {
                rewardGroup2!!.isVisible = false
            }
            if (this.passLevel > 60) {
                rewardGroup3!!.isVisible = false
            }
            if (this.passLevel > 80) {
                rewardGroup4!!.isVisible = false
            }
        } else {
            if (this.passLevel >= 20) {
                rewardGroup1!!.isVisible = false
            }
            if (this.passLevel >= 40) {
                rewardGroup2!!.isVisible = false
            }
            if (this.passLevel >= 60) {
                rewardGroup3!!.isVisible = false
            }
            if (this.passLevel >= 80) {
                rewardGroup4!!.isVisible = false
            }
        }
    }


    private fun initMyTopBag() {
        // life
        this.myLifeItem = FbLifeItem(true)
        this.myCoinItem = CoinItem(true)


        // 集合
        this.itemsGroup = Group()
        // childrenOnly lets the two items take taps while the empty space of the group lets them
        // through.
        this.itemsGroup.touchable = Touchable.childrenOnly
        f_2.c(itemsGroup, 15f, 0f, myLifeItem, myCoinItem)
        // Anchored top-centre of the stage; the hide and show animations move it relative to this
        // spot.
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2, stage.height - itemsGroup.height);
        this.addActor(itemsGroup)

        // Opening an item's panel hides the bar, and finishing it shows the bar again and
        // refreshes its counts.
        val onTap = Runnable {
            this@FBLevelScreen.hiddenButtons()
        }
        val onDone = Runnable {
            this@FBLevelScreen.showButtons()
        }
        myLifeItem.onTap = onTap
        myCoinItem.onTap = onTap
        myLifeItem.onDone = onDone
        myCoinItem.onDone = onDone

    }

    /**
     * The isInitialized checks keep a refresh from failing if it runs before initMyTopBag has
     * assigned the items.
     */
    private fun refreshTopBag() {
        if(::myLifeItem.isInitialized) {
            myLifeItem.refresh()
        }
        if(::myCoinItem.isInitialized) {
        myCoinItem.refresh()
        }
    }

    /**
     * Without an auto-move, the player gets touch and the bar back at once. With one, touch stays
     * off until the walk's final step re-enables it.
     */
    private fun checkShowDialogChain() {
        if (!this.needAutoMoveToNextLevel()) {
            setCanTouch(true)

            showButtons()
        } else {
            autoMoveToNextLevel()

        }
    }

    /**
     * At a tier level the head walks for one second to the bottom-centre of that reward group. The
     * group is then hidden and a lottery dialog opens, and closing it walks on to the next level,
     * or leaves the screen after level 100. At any other level the head walks to passLevel + 1 (7
     * leads to 8), then touch returns and that level's condition dialog opens.
     */
    private fun autoMoveToNextLevel() {
        this.needMoveToNextLevel = false
        var rewardActor: Actor? = null

        val runnable: RunnableAction?

        // every 20th level hands out its reward group before the head moves on
        if (this.passLevel == 20) {
            rewardActor = this.rewardGroup1
            val fActor: Actor? = this.rewardGroup1
            runnable = Actions.run {
                fActor?.isVisible = false
                doReward(FbPromoManager.getInstance().tier1Rewards, Runnable {
                    moveToLevel(21)
                })
            }
        } else if (this.passLevel == 40) {
            rewardActor = this.rewardGroup2
            val fActor: Actor? = this.rewardGroup2
            runnable = Actions.run {
                fActor?.isVisible = false
                doReward(FbPromoManager.getInstance().tier2Rewards, Runnable {
                    moveToLevel(41)
                })
            }
        } else if (this.passLevel == 60) {
            rewardActor = this.rewardGroup3
            val fActor: Actor? = this.rewardGroup3
            runnable = Actions.run {
                fActor?.isVisible = false
                doReward(FbPromoManager.getInstance().tier3Rewards, Runnable {
                    moveToLevel(61)
                })
            }
        } else if (this.passLevel == 80) {
            rewardActor = this.rewardGroup4
            val fActor: Actor? = this.rewardGroup4
            runnable = Actions.run {
                fActor?.isVisible = false
                doReward(FbPromoManager.getInstance().tier4Rewards, Runnable {
                    moveToLevel(81)
                })
            }
        } else if (this.passLevel == 100) {
            rewardActor = this.rewardGroup5

            val fActor: Actor? = this.rewardGroup5
            runnable = Actions.run {
                fActor?.isVisible = false
                doReward(FbPromoManager.getInstance().tier5Rewards, Runnable {
                    this@FBLevelScreen.finishFB()
                })
            }
        } else {

            // The cap keeps the lookup inside the 100 named levels.
            val nextLevel = if (this.passLevel + 1 > 100) 100 else this.passLevel + 1
            rewardActor = findActor<Actor>("level" + nextLevel)
            val finalNextLevel = nextLevel
            runnable = Actions.run {
                this@FBLevelScreen.setCanTouch(true)
                this@FBLevelScreen.showPassConditionDialog(finalNextLevel)
            }

        }

        // Nothing is animated when the target actor was not found.
        if (rewardActor != null && runnable != null) {
            val p = rewardActor.localToAscendantCoordinates(contentGroup, Vector2(rewardActor.width / 2, 0f))
            headGroup!!.addAction(sequence(moveTo(p.x - headGroup!!.width / 2, p.y, 1f), runnable))
        }
    }

    /**
     * Touch is off during the one-second walk and comes back only after the head arrives and the
     * dialog is open.
     */
    private fun moveToLevel(level: Int) {
        setCanTouch(false)

        val levelActor = findActor<Actor>("level" + level)
        val p = levelActor.localToAscendantCoordinates(contentGroup, Vector2(levelActor.width / 2, 0f))
        val runnable = Actions.run {
            this@FBLevelScreen.showPassConditionDialog(level)
            this@FBLevelScreen.setCanTouch(true)
        }
        headGroup!!.addAction(sequence(moveTo(p.x - headGroup!!.width / 2, p.y, 1f), runnable))
    }


    /**
     * Touch is turned on so the lottery dialog can be used; its onClose carries the walk to its
     * next step.
     */
    private fun doReward(rewardItems: List<RewardItem>, onComplete: Runnable) {
        setCanTouch(true)

        val dialog = LotteryRewardDialog()
        dialog.layoutSlots(rewardItems)
        dialog.show(stage)
        dialog.onClose = onComplete
    }

    private fun finishFB() {
        GameHolder.get().goScreen(LevelScreen::class.java)
    }

    /**
     * Recomputes the countdown every frame from the promo end time. A parse failure or missing end
     * time is caught and printed, and the label text is set to the empty result.
     */
    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        ui.timeLabel.setText(
            run {
                val promoManager = FbPromoManager.getInstance()
                try {
                    val now = Date()
                    val endTime: Date? = promoManager.dateTimeFormat.parse(promoManager.endTime)
                    val remainingMs: Long = endTime!!.getTime() - now.getTime()
                    run {
                        (FbPromoManager.formatRemaining(remainingMs))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        )

    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    /**
     * A null context changes nothing, and each field is overwritten only when its key is present.
     */
    override fun setContextMap(context: MutableMap<String, Any>?) {
        if (context == null)
            return;
        if (context.containsKey(key_positionLevel)) {
            positionLevel = VUtil.getIntValue(context, key_positionLevel, 1)
        }
        if (context.containsKey(key_autoMoveToNextLevel)) {
            needMoveToNextLevel = VUtil.getBooleanValue(context, key_autoMoveToNextLevel, false)
        }
    }

    /**
     * True only when an auto-move was requested, a level was given, the head exists, that level
     * equals passLevel, and passLevel is at most 100. Example: after winning level 12 with
     * passLevel 12, positionLevel 12 and the flag set, the result is true.
     */
    private fun needAutoMoveToNextLevel(): Boolean {
        if (!needMoveToNextLevel) {
            return false;
        }

        if (positionLevel == 0) return false
        if (headGroup == null) return false

        if (positionLevel != passLevel) {
            return false;
        }
        if (passLevel > 100) {
            return false
        }
        return true
    }

    /**
     * passLevel is read from the promo manager's preferences and gameUser from the shared game
     * data. Both feed the level states and head built during UI setup.
     */
    override fun initProperties() {
        this.passLevel = PrefsUtil.getInt(FbPromoManager.getInstance().prefs, "passLevel_FB_003")
        this.gameUser = GameData.getInstance().getUser()
    }

    /**
     * Slides the bar up by its own height while fading it out over 0.3 s. The moves are relative,
     * so hides and shows must alternate to keep it at its anchor.
     */
    fun hiddenButtons() {
        val actor = this.itemsGroup
        actor.addAction(sequence(
            parallel(
                Actions.moveBy(0f, actor.height, 0.3f, com.badlogic.gdx.math.Interpolation.pow2In),
                Actions.alpha(0f, 0.3f, com.badlogic.gdx.math.Interpolation.pow2In)
            )
        ))
    }

    /**
     * Reverses hiddenButtons over 0.5 s, then refreshes the item counts.
     */
    fun showButtons() {
        val actor = this.itemsGroup
        actor.addAction(
            parallel(
                Actions.moveBy(0f, -actor.height, 0.5f, com.badlogic.gdx.math.Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, com.badlogic.gdx.math.Interpolation.pow2Out)
            )
        )
        this.refreshTopBag()
    }

    /**
     * Zero-length version used at setup, so the first showButtons call brings the bar down into
     * place.
     */
    fun hiddenButtonsImmediately() {
        val actor = this.itemsGroup
        actor.addAction(sequence(
            parallel(
                Actions.moveBy(0f, actor.height, 0f, com.badlogic.gdx.math.Interpolation.pow2In),
                Actions.alpha(0f, 0f, com.badlogic.gdx.math.Interpolation.pow2In)
            )
        ))
    }

    /**
     * Context keys read by setContextMap.
     */
    companion object {
        const val key_autoMoveToNextLevel: String = "autoMoveToNextLevel"
        const val key_positionLevel: String = "positionLevel"
    }
}

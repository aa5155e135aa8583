/*
 * Runs one level's bubble board as a scene2d group: construction builds the grid model, the
 * controllers, the board view and two Box2D worlds, and each frame runs actions and then steps
 * both worlds. The constructor calls the init methods in a fixed order, and initSimulation must
 * come from a subclass. The controllers and the level controller share the same level state, and
 * grid, board and physics positions convert with a 65-unit column, a 56.3-unit row step and a
 * 0.0125 physics factor. When a shot ends, handleLevelEnd either opens a buy dialog, starts the
 * shuffle controller, or records rewards and opens another screen. A new turn flies balls to the
 * launcher and turns input back on when the last one lands.
 */
package aim

import cn.lorrolix.match3.core.entity.ShootResult
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.JudgeResult
import cn.lorrolix.match3.core.enums.MagicType
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.screens.FBLevelScreen
import cn.lorrolix.screens.LevelScreen
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.EdgeShape
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.lorrolix.common.LorroLix
import config.GameConfig
import app.elements.AnimationController
import controller.BallContactListener
import controller.BoardInputController
import model.BoardModel
import controller.ElementController
import controller.MatchController
import controller.PhysicsController
import controller.ShuffleController
import controller.UpdateUserCallback
import app.dialog.NeedMoreBubbleDialog
import effect.TargetRing
import element.BlockElement
import game.element.DoubleElement
import game.element.FeatherElement
import game.element.PartnerElement
import game.element.SoapBubbleElement
import game.element.SoapElement
import game.factory.ElementFactory
import game.factory.MagicFactory
import app.game.level.BackgroundScrollRunnable
import app.game.level.BaseElement
import level.Buy30Action
import level.Buy50Action
import level.BuyExtraAction
import level.CloseAction
import app.game.level.GameLevelController
import app.game.level.HoverGroup
import app.game.level.LevelState2
import aim.NullSafeRunnable
import app.game.level.SuccessRunnable
import level.WinStreakStart
import app.server.ServerApi
import app.socialize.SocializeLoginHandler
import app.tutorial.DailyRewardManager
import app.tutorial.FbPromoManager
import app.tutorial.GameData
import app.tutorial.LoadingIndicator
import app.tutorial.WinStreakManager
import app.ui.ActionController
import util.ActorFactory
import app.util.Logger
import app.util.PrefsUtil
import app.util.SoundPlayer
import view.BoardView
import app.ui.widgets.SpineActor

/**
 * Open so the init hooks can be replaced. A subclass must override initSimulation, because the
 * base version throws and the constructor calls it.
 */
open class BoardGroup(val levelContext: GameLevelController) : Group() {

    /**
     * Level state shared with the level controller, since it is the same object as
     * levelContext.state. The controllers built in init receive this group and so can reach it.
     */
    @JvmField
    val state = levelContext.state

    /** The level controller (same as levelContext), read as a field by elements and handlers. */
    @JvmField
    val context: GameLevelController = levelContext

    /** Boosters picked in the booster panel. */
    @JvmField
    val boosterHandler = BoosterHandler(this)

    /** 无重力世界 */
    lateinit var noGravityWorld: World
    /** 有重力世界 */
    lateinit var gravityWorld: World

    /**
     * Static edge at the top of the no-gravity world, set in initPhysics and moved by shiftBoard
     * together with the anchored elements.
     */
    lateinit var topBody: Body
    /**
     * stepPhysics calls its refreshState once when state.refreshPending is set.
     */
    lateinit var simulation: ActionController
    lateinit var boardController: BoardInputController
    lateinit var gridController: BoardModel
    lateinit var physicsController: PhysicsController
    lateinit var animationController: AnimationController
    lateinit var matchController: MatchController
    lateinit var shuffleController: ShuffleController
    lateinit var elementController: ElementController
    var cover: Actor? = null
    /**
     * Created lazily by updateSelectionHighlight and added to the stage, not to this group. Its
     * hover coordinates are -1 while it is hidden.
     */
    var selectionHighlight: HoverGroup? = null

    /**
     * Built by initBoard. Its element map becomes state.cells, and moveBoardBy animates this
     * actor.
     */
    lateinit var board: BoardView

    /**
     * Added as a child of board, so it moves whenever the board scrolls.
     */
    lateinit var topLine: Actor

    init {
        // Order matters. The grid model, simulation, input and physics controllers exist before
        // the other controllers, which receive `this`. initUI builds the board and fills
        // state.cells and boardSize before initPhysics creates the worlds and bodies.
        initGridController()
        initSimulation()
        initBoardController()
        initPhysicsController()
        animationController = AnimationController(this)
        matchController = MatchController(this)
        shuffleController = ShuffleController(this)
        elementController = ElementController(this)
        initUI()
        // Runs last, so that createBodies inside it finds both worlds already stored on this
        // group.
        initPhysics()
    }

    /**
     * Final, so no subclass can skip the physics step. Actions run first, then both worlds advance
     * by the same delta.
     */
    final override fun act(delta: Float)
    {
        super.act(delta)
        stepPhysics(delta)
    }

    /**
     * 处理关卡结束逻辑，关卡继续时返回 false
     */
    fun handleLevelEnd(): Boolean {
        // The outcome depends on moves left and target progress. With moves left, a met target
        // gives reward and an unmet one gives goOn. With no moves, a met target gives success and
        // an unmet one gives fail. Example: movesLeft 0, collected 12, required 12 gives success.
        // Only goOn returns false.
        val levelStats = state.levelStats
        val judgeResult: JudgeResult
        if (levelStats.movesLeft > 0) {
            val target = levelStats.target
            judgeResult = if (target.collected >= target.required) JudgeResult.reward else JudgeResult.goOn
        } else {
            val target = levelStats.target
            judgeResult = if (target.collected >= target.required) JudgeResult.success else JudgeResult.fail
        }

        return when (judgeResult) {
            // Out of moves with the target unmet: input turns off and the dialog gets one action
            // per button, so the level waits until one of them runs.
            JudgeResult.fail -> {
                state.won = true
                state.inputEnabled = false
                levelContext.levelRecord.isVisible = false
                val dialog = NeedMoreBubbleDialog(levelContext)
                dialog.show(levelContext.stage)

                val closeAction = CloseAction(levelContext)
                val buyExtraAction = BuyExtraAction(levelContext)
                val buy30Action = Buy30Action(levelContext)
                val buy50Action = Buy50Action(levelContext)
                dialog.onBuyExtra = buyExtraAction
                dialog.onBuy30 = buy30Action
                dialog.onBuy50 = buy50Action
                dialog.onClose = closeAction
                true
            }
            // Target met with moves to spare: state.finished decides whether the shuffle
            // controller completes or begins.
            JudgeResult.reward -> {
                state.won = true
                state.inputEnabled = false
                if (state.finished) {
                    shuffleController.complete()
                } else {
                    shuffleController.begin()
                }
                true
            }
            JudgeResult.success -> {
                state.won = true
                state.inputEnabled = false
                // Rewards are recorded only once state.finished is set; otherwise the shuffle
                // controller begins, as in the reward branch.
                if (state.finished) {
                    // Success and total play counts each rise by one and are saved before the
                    // level type is checked.
                    val gameUser = GameData.getInstance().loadUser()
                    val succTimes = gameUser.user.getSuccTimes()
                    val totalTimes = gameUser.user.getTotalTimes()
                    gameUser.user.setSuccTimes(succTimes + 1)
                    gameUser.user.setTotalTimes(totalTimes + 1)
                    GameData.getInstance().saveUser(gameUser)

                    val levelState = levelContext.state
                    val maxCount = 5
                    val game = levelContext.game

                    // Daily challenge: the finished count rises by one and is capped at 5, so a
                    // stored 4 becomes 5 and a stored 5 stays 5. The challenge level then
                    // advances, and the level screen opens with flags to move on and open the
                    // challenge dialog.
                    if (levelState.levelData.isDailyChallenge) {
                        kotlin.jvm.internal.f_2.f0()
                        val rewardManager = DailyRewardManager.getInstance()
                        val finishedCount = PrefsUtil.getInt(rewardManager.prefs, "dailyChallengeFinishedCount") + 1
                        val cappedCount = if (finishedCount < 5) finishedCount else maxCount
                        PrefsUtil.putInt(rewardManager.prefs, "dailyChallengeFinishedCount", cappedCount, true)

                        val challengeUser = GameData.getInstance().loadUser()
                        val challengeLevel = challengeUser.user.getChallengeLevel()
                        challengeUser.user.setChallengeLevel(challengeLevel + 1)
                        GameData.getInstance().saveUser(challengeUser)

                        LoadingIndicator.show()
                        val params = HashMap<String, Any>()
                        params["autoMoveToNextChallenge"] = true
                        params["autoOpenChallengeDialog"] = true
                        game.goScreen(LevelScreen::class.java, params)
                    } else {
                        val levelDef = levelState.levelData
                        val levelNumber = levelState.level
                        // Levels flagged isFb: lives rise by one and are capped at 5. The stored
                        // best passed level is raised to this level only when this level is
                        // higher.
                        if (levelDef.isFb) {
                            kotlin.jvm.internal.f_2.f0()
                            val gameData = GameData.getInstance()
                            val lives = gameData.getFbLives() + 1
                            val cappedLives = if (lives <= 5) lives else maxCount
                            PrefsUtil.putInt(gameData.prefs, "fbLives", cappedLives, true)
                            if (levelNumber > PrefsUtil.getInt(FbPromoManager.getInstance().prefs, "passLevel_FB_003")) {
                                PrefsUtil.putInt(FbPromoManager.getInstance().prefs, "passLevel_FB_003", levelNumber, true)
                            }
                            val params = HashMap<String, Any>()
                            params["positionLevel"] = levelNumber
                            // Auto-move to the next level only when this level is now the stored
                            // best and hintShown is false.
                            if (PrefsUtil.getInt(FbPromoManager.getInstance().prefs, "passLevel_FB_003") == levelNumber && !levelState.hintShown) {
                                params["autoMoveToNextLevel"] = true
                            }
                            game.goScreen(FBLevelScreen::class.java, params)
                        } else {
                            // Stars come from the level's thresholds: a score at or above
                            // starScores[2] gives 3, at or above starScores[1] gives 2, and
                            // anything lower gives 1. Example: thresholds 1000 and 2000 with a
                            // score of 1500 give 2 stars.
                            val matchController = levelContext.passActor.matchController
                            val stats = levelState.levelStats
                            val levelScore = stats.score
                            val matchState = matchController.state
                            val starScores = matchState.levelData.getStarScores()
                            var starIncr = 2
                            val star: Int
                            if (levelScore >= starScores[2]) {
                                star = 3
                            } else if (levelScore >= starScores[1]) {
                                star = 2
                            } else {
                                star = 1
                            }
                            val passLevel = GameData.getInstance().loadUser().user.getPassLevel()
                            val levelPos = matchState.level
                            // A 10-coin bonus is given only for a level past the saved pass level.
                            // The 50 saving-coin bonus also needs level 15 or higher.
                            val coinIncr = if (levelPos > passLevel) 10 else 0
                            val currentUser = GameData.getInstance().loadUser()
                            val savingCoinIncr = if (levelPos >= 15 && levelPos > currentUser.user.getPassLevel()) 50 else 0
                            val historyInfo = GameData.getInstance().getLevelRecord(levelPos)
                            val highestLevel = GameData.getInstance().getHighestLevel()
                            // 新星数奖励：有历史记录时只奖励多出的星
                            if (historyInfo != null) {
                                // With a saved record, only stars above the old count are added,
                                // so an old 1 and a new 3 give 2. With no record, a level above
                                // the highest level gets its full star count; starIncr starts at
                                // 2, so 2 stars keeps 2. A lower level with no record gets 0.
                                starIncr = if (star > (historyInfo.stars as Int)) star - (historyInfo.stars as Int) else 0
                            } else if (highestLevel < levelPos) {
                                if (star == 1) {
                                    starIncr = 1
                                } else if (star != 2) {
                                    starIncr = if (star == 3) 3 else 0
                                }
                            } else {
                                starIncr = 0
                            }

                            // These stats fields carry the rewards computed above. The server
                            // update below adds the same increments.
                            stats.coinReward = coinIncr
                            stats.starReward = starIncr
                            stats.savingCoinReward = savingCoinIncr
                            stats.stars = star

                            val levelId = stats.level
                            val savedUser = GameData.getInstance().loadUser()
                            val savedPassLevel = savedUser.user.getPassLevel()
                            val statsLevel: Int = stats.level
                            var passFlag = false

                            // A first pass adds the whole score to the user total, and a replay
                            // adds only the improvement: old 800, new 1000 and a total of 5000
                            // give 5200. passFlag marks either case.
                            if (statsLevel > savedPassLevel) {
                                savedUser.user.setPassLevel(statsLevel)
                                savedUser.user.setScore(savedUser.user.getScore() + levelScore)
                                passFlag = true
                            } else {
                                val previousInfo = GameData.getInstance().getLevelRecord(levelPos)
                                if (previousInfo != null && levelScore > (previousInfo.score as Int)) {
                                    val score = savedUser.user.getScore()
                                    savedUser.user.setScore(levelScore - (previousInfo.score as Int) + score)
                                    passFlag = true
                                }
                            }

                            val gameData = GameData.getInstance()
                            // The level record is always written as score and star joined by a bar
                            // under the level id, for example "1500|2", even when the score did
                            // not improve.
                            PrefsUtil.putString(gameData.levelPrefs, levelId.toString(), "$levelScore|$star", true)
                            savedUser.saveCount = savedUser.saveCount + 1
                            GameData.getInstance().saveUser(savedUser)

                            val socializeService = LorroLix.loginService
                            // Only a logged-in user whose total changed is sent to the server.
                            // Coins, saving coins and stars are sent as the saved values plus this
                            // level's increments.
                            if (socializeService != null && (socializeService as SocializeLoginHandler).isLoggedIn() && passFlag) {
                                Logger.debug("saveGameData() - start submit,gameUser=$savedUser")
                                val socializeUser = SocializeUser()
                                socializeUser.setId(savedUser.user.getId())
                                socializeUser.setPassLevel(savedUser.user.getPassLevel())
                                socializeUser.setScore(savedUser.user.getScore())
                                socializeUser.setCoin(savedUser.user.getCoin() + coinIncr)
                                socializeUser.setSavingCoin(savedUser.user.getSavingCoin() + savingCoinIncr)
                                socializeUser.setStar(savedUser.user.getStar() + starIncr)
                                socializeUser.setBoosterInfo(savedUser.user.getBoosterInfo())
                                ServerApi.instance.updateUser(socializeUser, UpdateUserCallback())
                            }

                            // Win-streak levels add one win and store the current time in
                            // milliseconds.
                            if (levelDef.isWinStreak) {
                                val winStreakManager = WinStreakManager.getInstance()
                                winStreakManager.setWins(winStreakManager.getWins() + 1)
                                PrefsUtil.putLong(winStreakManager.prefs, "winStreakLastWinTime", System.currentTimeMillis(), true)
                            }

                            // The background scroll starts 1.5 s later and the success step 2 s
                            // later. Both are delays on passActor, not on this group.
                            levelContext.levelRecord.isVisible = false
                            val scrollAction = Actions.run(BackgroundScrollRunnable(levelContext))
                            val successAction = Actions.run(SuccessRunnable(levelContext))
                            levelContext.passActor.addAction(Actions.delay(1.5f, scrollAction))
                            levelContext.passActor.addAction(Actions.delay(2f, successAction))

                            val analysisService = LorroLix.analysisSevice
                            if (analysisService != null) {
                                analysisService.onLevelPassed("" + levelNumber)
                                // Each pass is reported when the analysis service exists. An extra
                                // event is logged for levels up to 150 and then every tenth level,
                                // unless a hint was shown; for example 160 is logged and 161 is
                                // not.
                                if (!levelState.hintShown && (levelNumber <= 150 || levelNumber % 10 == 0)) {
                                    LorroLix.analysisSevice.logEvent("level_" + levelNumber)
                                }
                            }
                        }
                    }
                } else {
                    // Success is met but state.finished is not set yet, so only the shuffle
                    // controller begins.
                    shuffleController.begin()
                }
                true
            }
            else -> false
        }
    }

    /**
     * 带动画滚动棋盘后执行回调
     */
    open fun scrollToAndRun(runnable: Runnable) {
        // Both limits are compared as truncated ints. If the board sits above both limits, it
        // moves down by the smaller excess so that neither edge passes its limit: a bottom of 500
        // over a limit of 300 and a top of 1500 over 1400 move it by -100.
        val gridBottomY = gridController.getBottomY()
        val gridTopY = gridController.getTopY()
        val bottomLimit = LevelState2.scrollBottomY

        if (gridBottomY.toInt() > bottomLimit.toInt()) {
            val topLimit = LevelState2.scrollTopY
            if (gridTopY.toInt() > topLimit.toInt()) {
                val scrollDist1 = gridBottomY - bottomLimit
                val scrollDist2 = gridTopY - topLimit
                moveBoardWithDuration(-(if (scrollDist1 < scrollDist2) scrollDist1 else scrollDist2), runnable)
                return
            }
        }
        // A bottom below its limit moves the board up by the gap. Otherwise the callback runs at
        // once with no animation, which includes a board above the bottom limit whose top is
        // within its limit.
        if (gridBottomY.toInt() < bottomLimit.toInt()) {
            moveBoardWithDuration(bottomLimit - gridBottomY, runnable)
        } else {
            runnable.run()
        }
    }

    /** 收集与指定元素相连的同类元素，按类型分组 */
    fun collectByType(groups: HashMap<ElementType, MutableList<BaseElement>>, element: BaseElement, type: ElementType) {
        // An existing group gains the elements connected to element that it does not hold yet, and
        // the search is skipped when element is already listed. A missing group takes the
        // connected list itself.
        val list = groups[type]
        if (list != null) {
            if (!list.contains(element)) {
                val connected = ArrayList<BaseElement>()
                gridController.collectConnected(element, type, connected)
                for (item in connected) {
                    if (!list.contains(item)) {
                        list.add(item)
                    }
                }
            }
        } else {
            val connected = ArrayList<BaseElement>()
            gridController.collectConnected(element, type, connected)
            groups[type] = connected
        }
    }

    /**
     * The argument is used as a ball count: input turns off, that many balls fly to the launcher,
     * and the runnable below runs once the last one lands.
     */
    fun spawnNextRound(selectedElementType: Int) {
        val nextTurnRunnable: Runnable = object : Runnable {
            override fun run() {
                val group = this@BoardGroup
                group.state.won = false
                val context = group.levelContext
                val shooter = context.maskView
                shooter.resetAim()
                // Before reloading, the loaded ball goes back to the front of the pending queue
                // under its type code, so it is not lost.
                if (shooter.currentElement != null) {
                    val params = HashMap<String, String>()
                    params["elements"] = shooter.currentElement!!.elementType.code
                    shooter.pending.add(0, params)
                    shooter.currentElement!!.remove()
                }
                shooter.setCurrentElement(null)
                shooter.reload()
                shooter.updateCount()
                val movesLeft = shooter.getMovesLeft()
                val holder = shooter.holder
                // Ten moves or fewer loop the worry animation; more moves loop idle.
                if (movesLeft <= 10) {
                    (holder.spine as SpineActor).setAnimation("worry", true)
                } else {
                    (holder.spine as SpineActor).setAnimation("idle", true)
                }
                val partnerView = context.partnerView
                val partnerEffects = partnerView.effects
                // Partner effects replay only when the effects map has entries.
                if (partnerEffects != null && partnerEffects.size > 0) {
                    @Suppress("UNCHECKED_CAST")
                    for (effect in partnerView.effects.values as Collection<PartnerView.Effect>) {
                        effect.play()
                    }
                }
                // inputEnabled goes back to true only after the last flying ball has landed. It is
                // cleared when the round starts.
                group.state.inputEnabled = true
            }
        }
        // Turned off before any ball flies, so no shot can be taken while moves are being added.
        state.inputEnabled = false
        spawnFlyingElements(selectedElementType, nextTurnRunnable)
    }

    /** 飞球到发射器并逐个增加步数 */
    fun spawnFlyingElements(count: Int, runnable: Runnable?) {
        // Each ball starts at the stage's horizontal center at y 900 and leaves 0.2 s after the
        // one before. With count 3 they start at 0, 0.2 and 0.4 s, and since each flight takes 0.4
        // s the last lands at 0.8 s. Flights are equal in length, so the last index lands last and
        // only it runs the callback. With count 0 no ball is made and runnable is not run.
        for (index in 0 until count) {
            val ballActor = ActorFactory.createImage("element/eleWhite")
            ballActor.setSize(65f, 65f)
            val stage = this.stage
            val startPos = Vector2(stage.width / 2f, 900f)
            ballActor.setPosition(startPos.x, startPos.y, Align.center)
            stage.addActor(ballActor)
            val shooter = levelContext.maskView
            // The target is read when the ball is created, so the flight does not follow later
            // launcher movement.
            val targetPos = shooter.getTargetPosition()

            ballActor.addAction(Actions.sequence(
                Actions.delay(index * 0.2f),
                Actions.run(BubbleSoundAction()),
                Actions.parallel(
                    Actions.scaleTo(1f, 1f, 0.4f),
                    Actions.moveToAligned(targetPos.x, targetPos.y, Align.center, 0.4f, Interpolation.pow2In)
                ),
                Actions.run(SpawnStepRunnable(shooter, index, count, runnable)),
                Actions.removeActor()
            ))
        }
    }

    /**
     * Plays the add-bubble sound as each ball starts its flight.
     */
    class BubbleSoundAction : Runnable {
        override fun run() {
            SoundPlayer.play("game/sound.incr.bubble")
        }
    }

    /**
     * Adds one move per landed ball. The index equal to totalCount - 1 also runs onComplete, when
     * one is given.
     */
    class SpawnStepRunnable(private val shooter: ElementShooter, private val index: Int, private val totalCount: Int, private val onComplete: Runnable?) : Runnable {
        override fun run() {
            shooter.addMoves(1)
            if (index == totalCount - 1 && onComplete != null) {
                onComplete.run()
            }
        }
    }

    open fun initUI() {
        // Width is fixed at 720 and height follows the screen. The top cover is added only on
        // screens taller than 1280, placed 20 below LevelState2.coverY.
        setSize(720f, GameConfig.screenHeight)
        initBoard()
        initTopLine()
        if (GameConfig.screenHeight > 1280f) {
            val topCover = GameConfig.createActor("topCover")
            topCover.name = "topCover"
            topCover.setPosition(width / 2f - topCover.width / 2f, LevelState2.coverY - 20f)
            addActor(topCover)
        }
    }

    open fun initBoardController() {
        boardController = BoardInputController(this)
    }

    open fun initBoard() {
        board = BoardView(this)
        board.init()
        // Centered horizontally, with the board's top edge at LevelState2.topY.
        board.setPosition(width / 2f - board.width / 2f, LevelState2.topY - board.height)
        val boardView = board
        val boardElements = boardView.elements
        // state.cells becomes the same map object the board view holds, so changes made through
        // the state act on the board's elements.
        state.cells = boardElements
        state.boardSize = boardView.getBoardSize()
        addActor(board)
    }

    open fun initGridController() {
        gridController = BoardModel(this)
    }

    open fun initTopLine() {
        topLine = GameConfig.createActor("topLine")
        // Centered on the board's top edge, in board coordinates.
        topLine.setPosition(board.width / 2f - topLine.width / 2f, board.height - topLine.height / 2f)
        board.addActor(topLine)
    }

    open fun initPhysicsController() {
        physicsController = PhysicsController(this)
    }

    /** 创建两个物理世界及其边界，坐标按 0.0125 换算为物理单位 */
    open fun initPhysics() {
        val controller = physicsController
        // The first world has no gravity. One EdgeShape serves several fixtures; Box2D copies the
        // shape into each fixture, so setting it again and disposing it at the end leaves the
        // fixtures intact.
        val world = World(Vector2(0f, 0f), true)
        val wallDef = BodyDef()
        val type = BodyDef.BodyType.StaticBody
        wallDef.type = type
        wallDef.position.set(0f, 0f)
        val wallBody = world.createBody(wallDef)
        val wallShape = EdgeShape()
        val wallFixture = FixtureDef()
        wallFixture.shape = wallShape
        // The wall height covers every row after the first plus one screen height. With sizeY 10
        // and a 1280 screen this is 9 * 56.3 + 1280 = 1786.7, about 22.33 physics units. The walls
        // sit 11 inside leftX and rightX.
        val wallHeight = (controller.state.sizeY - 1) * 56.3f + GameConfig.screenHeight
        val leftX = LevelState2.leftX
        val leftWallX = (leftX + 11f) * 0.0125f
        val wallTop = wallHeight * 0.0125f
        wallShape.set(Vector2(leftWallX, 0f), Vector2(leftWallX, wallTop))
        wallBody.createFixture(wallFixture)
        val rightX = LevelState2.rightX
        val rightWallX = (rightX - 11f) * 0.0125f
        wallShape.set(Vector2(rightWallX, 0f), Vector2(rightWallX, wallTop))
        wallBody.createFixture(wallFixture)
        wallBody.setUserData("walls")
        wallShape.dispose()

        val topDef = BodyDef()
        topDef.type = type
        topDef.position.set(0f, 0f)
        val topEdgeBody = world.createBody(topDef)
        val topShape = EdgeShape()
        val topFixture = FixtureDef()
        topFixture.shape = topShape
        // A top edge spans the full screen width at LevelState2.topY, and its body is kept as
        // topBody for shiftBoard.
        val topY = LevelState2.topY * 0.0125f
        topShape.set(Vector2(0f, topY), Vector2(GameConfig.screenWidth * 0.0125f, topY))
        topEdgeBody.createFixture(topFixture)
        topEdgeBody.setUserData("top")
        topShape.dispose()

        val groundDef = BodyDef()
        groundDef.type = type
        groundDef.position.set(0f, 0f)
        val groundBody = world.createBody(groundDef)
        val groundShape = EdgeShape()
        val groundFixture = FixtureDef()
        groundFixture.shape = groundShape
        // The ground sits at half the screen height beyond 1280: a 1280 screen puts it at 0, and a
        // 1480 screen at 100, which is 1.25 physics units.
        val groundOffset = (GameConfig.screenHeight - 1280f) / 2f + 0f
        val groundY = groundOffset * 0.0125f
        groundShape.set(Vector2(0f, groundY), Vector2(GameConfig.screenWidth * 0.0125f, groundY))
        groundBody.createFixture(groundFixture)
        groundBody.setUserData("ground")
        groundShape.dispose()

        val group = controller.boardGroup
        group.topBody = topEdgeBody
        group.noGravityWorld = world

        // The second world has a gravity of -30 on y. Its frame walls sit exactly at leftX and
        // rightX, with a ceiling at screen height.
        val fallWorld = World(Vector2(0f, -30f), true)
        val frameDef = BodyDef()
        frameDef.type = type
        frameDef.position.set(0f, 0f)
        val frameBody = fallWorld.createBody(frameDef)
        val frameShape = EdgeShape()
        val frameFixture = FixtureDef()
        frameFixture.shape = frameShape
        val frameLeftX = leftX * 0.0125f
        frameShape.set(Vector2(frameLeftX, 0f), Vector2(frameLeftX, GameConfig.screenHeight * 0.0125f))
        frameBody.createFixture(frameFixture)
        val frameRightX = rightX * 0.0125f
        frameShape.set(Vector2(frameRightX, 0f), Vector2(frameRightX, GameConfig.screenHeight * 0.0125f))
        frameBody.createFixture(frameFixture)
        frameShape.set(Vector2(0f, GameConfig.screenHeight * 0.0125f), Vector2(GameConfig.screenWidth * 0.0125f, GameConfig.screenHeight * 0.0125f))
        frameBody.createFixture(frameFixture)
        frameShape.dispose()

        val floorDef = BodyDef()
        floorDef.type = type
        floorDef.position.set(0f, 0f)
        val floorBody = fallWorld.createBody(floorDef)
        val floorShape = EdgeShape()
        val floorFixture = FixtureDef()
        floorFixture.shape = floorShape
        // This floor is 100 above the no-gravity ground, so 1.25 physics units on a 1280 screen.
        // Both floors carry the "ground" tag.
        val floorOffset = (GameConfig.screenHeight - 1280f) / 2f + 100f
        val floorY = floorOffset * 0.0125f
        floorShape.set(Vector2(0f, floorY), Vector2(GameConfig.screenWidth * 0.0125f, floorY))
        floorBody.createFixture(floorFixture)
        floorBody.setUserData("ground")
        floorShape.dispose()

        group.gravityWorld = fallWorld
        // Both worlds and topBody are stored on the group before createBodies runs.
        controller.createBodies()
        group.gravityWorld.setContactListener(BallContactListener(group))
        group.gravityWorld.setContactFilter(kotlin.jvm.internal.k_2())
    }

    open fun stepPhysics(delta: Float)
    {
        // Nothing moves while state.locked is set. The no-gravity world steps with 10 velocity and
        // 10 position iterations, and the falling world with 3 and 3.
        if (!state.locked)
        {
            noGravityWorld.step(delta, 10, 10)
            gravityWorld.step(delta, 3, 3)
            // A refresh request is handled once, after both worlds have stepped in the same frame.
            if (state.refreshPending)
            {
                simulation.refreshState()
                state.refreshPending = false
            }
        }
    }

    /**
     * Runs the given shuffle step's callback at once.
     */
    open fun runCallback(callback: ShuffleController.Step.Done) {
        callback.run()
    }

    /** 将挂接中的元素和顶部刚体一起上下平移 */
    open fun shiftBoard(offsetY: Float) {
        // Only anchored elements move. The top body follows in physics units, so an offset of 80
        // raises it by 1.0, and its angle is reset to 0.
        for (point in state.cells.keys) {
            val element = state.cells[point] as BaseElement?
            if (element != null && element.anchor != null) {
                element.shift(0f, offsetY)
            }
        }
        val body = topBody
        body.setTransform(body.position.x, offsetY * 0.0125f + topBody.position.y, 0f)
    }

    fun moveBoardBy(distance: Float, duration: Float, interpolation: Interpolation.Pow, runnable: Runnable?) {
        // Animates only the board actor. When the move ends, DeferredAction receives this group,
        // the distance and the callback.
        board.addAction(Actions.sequence(
            Actions.moveBy(0f, distance, duration, interpolation),
            Actions.run(DeferredAction(this, distance, runnable))
        ))
    }

    fun moveBoardWithDuration(distance: Float, runnable: Runnable) {
        // The board moves at 700 per second with a 0.4 s minimum: 140 gives 0.2 s, which is raised
        // to 0.4, and 700 gives 1 s.
        val duration = Math.abs(distance) / 700f
        moveBoardBy(distance, if (duration < 0.4f) 0.4f else duration, Interpolation.pow2, runnable)
    }

    /** 让可见区域内未挂接的元素掉落 */
    open fun dropUnsupportedElements() {
        // Iterates a copy of the keys so the map can change while elements drop. Only unanchored
        // elements whose stage corner lies between leftX and rightX - 65, and at or below 1617.8,
        // are dropped.
        for (point in ArrayList(state.cells.keys)) {
            val element = state.cells[point] as BaseElement?
            if (element != null && element.anchor == null) {
                val pos = gridCornerToStage(element.gridX, element.gridY)
                val x = pos.x
                if (x >= LevelState2.leftX && x <= LevelState2.rightX - 65f && pos.y <= 1617.8f) {
                    element.drop()
                }
            }
        }
    }

    /**
     * 滑动棋盘、背景和发射器后执行回调
     */
    open fun slideOutAndRun(runnable: Runnable) {
        val gridBottomY = gridController.getBottomY()
        val bottomLimit = LevelState2.scrollBottomY
        var animDuration = 1f
        // A board whose bottom is below the limit moves up over |distance| / 1000 seconds, clamped
        // to 1 to 4 (2500 gives 2.5 s), and nothing drops. Otherwise unanchored elements drop and
        // the duration stays 1 s.
        if (gridBottomY < bottomLimit) {
            val totalDistance = bottomLimit - gridBottomY
            animDuration = MathUtils.clamp(Math.abs(totalDistance) / 1000f, 1f, 4f)
            moveBoardBy(totalDistance, animDuration, Interpolation.pow2, null)
        } else {
            dropUnsupportedElements()
        }
        // The background and the launcher take 0.2 s longer than the board.
        val moveDuration = animDuration + 0.2f
        val context = levelContext
        val bgActor = context.passActor.stage.root.findActor<Actor>("gameBg")
        // Moving by -152 minus the current y leaves the background at y -152 wherever it started.
        // An actor named "gameBg" must be on the stage.
        val moveDownDistance = -152f - bgActor.y
        val pow2Out = Interpolation.pow2Out
        bgActor.addAction(Actions.moveBy(0f, moveDownDistance, moveDuration, pow2Out))

        // The launcher rises by 600 plus half the screen height beyond 1280, and the callback runs
        // only after it arrives.
        val topControlY = (GameConfig.screenHeight - 1280f) / 2f + 600f
        context.maskView.addAction(Actions.sequence(
            Actions.moveBy(0f, topControlY, moveDuration, pow2Out),
            Actions.run(NullSafeRunnable(runnable))
        ))
    }

    /** 基类未实现 */
    open fun initSimulation() {
        // A subclass must override this. The constructor calls it, so the base class alone cannot
        // be built.
        throw NullPointerException()
    }

    open fun updateSelectionHighlight(tool: ShootResult?) {
        // Created on first use and added to the stage, so its position is in stage coordinates.
        if (selectionHighlight == null) {
            val highlight = HoverGroup(levelContext)
            selectionHighlight = highlight
            highlight.hoverX = -1
            highlight.hoverY = -1
            highlight.isVisible = false
            stage.addActor(selectionHighlight)
        }
        // A null result, or one with no hit position, skips to the hide step at the end.
        if (tool != null) {
            val hitPos = tool.hitPosition
            if (hitPos != null) {
                val highlight = selectionHighlight!!
                val hitX = hitPos.x
                val hitY = hitPos.y
                // Hovering the same cell again keeps the current preview without rebuilding it.
                if (highlight.hoverX == hitX && highlight.hoverY == hitY) {
                    return
                }
                highlight.hoverX = hitX
                highlight.hoverY = hitY
                // Old children are handed to Pools.free before clear, since the rings below are
                // taken with Pools.obtain.
                for (actor in highlight.getChildren().iterator()) {
                    Pools.free(actor)
                }
                highlight.clear()
                highlight.isVisible = true
                val centerPulse = HoverGroup.createPulseEffect()
                centerPulse.setPosition(0f, 0f, Align.center)
                highlight.addActor(centerPulse)

                val context = highlight.levelContext
                val centerPos = context.passActor.gridCenterToStage(hitX, hitY)
                val loadedElement = context.maskView.currentElement
                if (loadedElement != null) {
                    val binding = loadedElement.binding
                    val matchType: MagicType?
                    if (binding != null) {
                        matchType = binding.getMagicType()
                    } else if (loadedElement.elementType == ElementType.tint) {
                        matchType = MagicType.bigBomb
                    } else {
                        matchType = null
                    }

                    if (matchType != null) {
                        val matchPattern = MagicFactory.createMagic(matchType)
                        // One preview element is built once and reused. It is moved to the hit
                        // cell so the magic computes its points around that cell.
                        if (highlight.previewElement == null) {
                            val params = HashMap<String, String>()
                            params["elements"] = ElementType.eleA.code
                            highlight.previewElement = ElementFactory.createElement(0, 0, params, context.passActor)
                        }

                        val tempEle = highlight.previewElement!!
                        tempEle.gridX = hitX
                        tempEle.gridY = hitY
                        tempEle.applyMagic(matchPattern)

                        val patternPoints = matchPattern.getPoints()
                        if (patternPoints != null && patternPoints.size > 0) {
                            for (point in patternPoints) {
                                val stagePos = context.passActor.gridCenterToStage(point.x, point.y)
                                val pointX = point.x
                                val pointY = point.y
                                // An occupied cell gets a spinning, pulsing target ring and an
                                // empty cell gets a pulse. Each is placed relative to the hit
                                // cell's center, because the group itself is centered there.
                                val elemActor: Actor = if (highlight.state.getElement(pointX, pointY) != null) {
                                    val ring: Actor = Pools.obtain(TargetRing::class.java)
                                    ring.addAction(Actions.forever(Actions.parallel(
                                        Actions.rotateBy(360f, 1.2f),
                                        Actions.sequence(Actions.alpha(0.9f, 0.5f), Actions.alpha(1f, 0.5f))
                                    )))
                                    ring
                                } else {
                                    HoverGroup.createPulseEffect()
                                }
                                elemActor.setPosition(stagePos.x - centerPos.x, stagePos.y - centerPos.y, Align.center)
                                highlight.addActor(elemActor)
                            }
                        }
                    }
                }
                highlight.setPosition(centerPos.x, centerPos.y, Align.center)
                return
            }
        }
        // Hiding resets both coordinates to -1, so the next hit on any cell rebuilds the preview.
        val highlight = selectionHighlight!!
        highlight.hoverX = -1
        highlight.hoverY = -1
        highlight.isVisible = false
    }

    fun gridCornerToStage(posX: Int, posY: Int): Vector2 {
        // Odd rows shift half a column right, and rows count down from the top. With sizeY 10,
        // cell (2, 1) has the board-local corner (162.5, 450.4).
        val localX = posX * 65f + if (posY % 2 == 1) 32.5f else 0f
        val localY = (state.sizeY - 1 - posY) * 56.3f
        return localToStage(localX, localY)
    }

    /**
     * Gives the same board-local corner as gridCornerToStage, without the stage conversion.
     */
    fun gridCornerToLocal(posX: Int, posY: Int): Vector2 {
        val localX = posX * 65f + if (posY % 2 == 1) 32.5f else 0f
        val localY = (state.sizeY - 1 - posY) * 56.3f
        return Vector2(localX, localY)
    }

    /**
     * Converts through the board actor, so the results follow the board's current scroll.
     */
    fun localToStage(localX: Float, localY: Float): Vector2 {
        val localVector = Vector2(localX, localY)
        return board.localToStageCoordinates(localVector)
    }

    /**
     * The center is the corner plus 32.5 on both axes: with sizeY 10, cell (2, 1) gives local
     * (195, 482.9) before conversion.
     */
    fun gridCenterToStage(gridX: Int, gridY: Int): Vector2 {
        val localX = gridX * 65f + if (gridY % 2 == 1) 32.5f else 0f
        val localY = (state.sizeY - 1 - gridY) * 56.3f + 32.5f
        return localToStage(localX + 32.5f, localY)
    }

    fun playWinStreakAnimation(rewardMap: HashMap<ElementType, Vector2>, runnable: WinStreakStart.Callback) {
        val stageRef = stage
        val aircraft = SpineActor("common/aircraft")
        aircraft.setPosition(stageRef.width / 2f, stageRef.height - 200f)
        stageRef.addActor(aircraft)

        // The skin follows the win-streak level count: 1 to 3 each have their own skin, 4 or more
        // share skin 4, and any other value keeps the default.
        val levelNum = state.levelData.getWinStreakLevels()
        val levelDef = state.levelData

        if (levelNum == 1) {
            aircraft.setSkin("1")
        } else if (levelDef.getWinStreakLevels() == 2) {
            aircraft.setSkin("2")
        }
        if (levelDef.getWinStreakLevels() == 3) {
            aircraft.setSkin("3")
        }
        if (levelDef.getWinStreakLevels() >= 4) {
            aircraft.setSkin("4")
        }

        // The aircraft plays pop, and RemoveActorTask then runs with it.
        aircraft.queueAnimation("pop", RemoveActorTask(aircraft))
        val spawnedActors = ArrayList<BaseElement>()

        // Makes one reward element per map key, starting transparent at scale 1.2 at its given
        // position on the board.
        for (type in rewardMap.keys) {
            val pos = rewardMap[type]!!
            val params = HashMap<String, String>()
            params["elements"] = type.code
            val element = ElementFactory.createElement(0, 0, params, this)
            element.setScale(1.2f)
            element.setPosition(pos.x, pos.y, Align.center)
            element.color.a = 0f
            board.addActor(element)
            spawnedActors.add(element)
        }

        val targetElements = ArrayList<BaseElement>()
        // Only partner, block, double, soap, feather and soap-bubble elements can be replaced, and
        // they are taken in random order.
        @Suppress("UNCHECKED_CAST")
        for (element in gridController.getElements() as ArrayList<BaseElement>) {
            if (element is PartnerElement || element is BlockElement || element is DoubleElement
                || element is SoapElement || element is FeatherElement || element is SoapBubbleElement) {
                targetElements.add(element)
            }
        }
        if (targetElements.size > 0) {
            targetElements.shuffle()
        }

        val activateMapping = HashMap<BaseElement, BaseElement>()
        // Rewards pair with the shuffled targets until either list runs out, and each reward takes
        // its target's cell in the state. Example: 3 rewards and 2 targets replace 2 cells and
        // leave 1 reward over.
        while (spawnedActors.size > 0 && targetElements.size > 0) {
            val rewardActor = spawnedActors.removeAt(0)
            val targetE = targetElements.removeAt(0)
            activateMapping[rewardActor] = targetE
            rewardActor.gridX = targetE.gridX
            rewardActor.gridY = targetE.gridY
            state.setElement(targetE.gridX, targetE.gridY, rewardActor)
        }

        var emptyPositions: HashMap<BaseElement, GridPoint2>? = null

        // Each leftover reward goes to a random cell from getEmptyCells, which is queried again
        // for every reward.
        if (spawnedActors.size > 0) {
            emptyPositions = HashMap()
            while (spawnedActors.size > 0) {
                val stillLeft = spawnedActors.removeAt(0)
                @Suppress("UNCHECKED_CAST")
                val available = gridController.getEmptyCells() as List<GridPoint2>
                val removePos = available[MathUtils.random(0, available.size - 1)]
                emptyPositions[stillLeft] = removePos
                stillLeft.gridX = removePos.x
                stillLeft.gridY = removePos.y
                state.setElement(removePos.x, removePos.y, stillLeft)
            }
        }

        // After 1.6 s each reward becomes visible at once and, over 0.5 s, moves to its target's
        // position and returns to normal scale. BubbleClearTask then gets the reward and its
        // target.
        for (act in activateMapping.keys) {
            val pos = activateMapping[act]!!
            act.addAction(Actions.sequence(
                Actions.delay(1.6f),
                Actions.alpha(1f, 0f),
                Actions.parallel(
                    Actions.moveTo(pos.x, pos.y, 0.5f, Interpolation.pow2In),
                    Actions.scaleTo(1f, 1f, 0.5f)
                ),
                Actions.run(BubbleClearTask(act, pos))
            ))
        }

        if (emptyPositions != null) {
            // Rewards placed in empty cells fly to their own board position and then run
            // BubbleIncrTask.
            for (act in emptyPositions.keys) {
                val pos = act.getBoardPosition()
                act.addAction(Actions.sequence(
                    Actions.delay(1.6f),
                    Actions.alpha(1f, 0f),
                    Actions.parallel(
                        Actions.moveTo(pos.x, pos.y, 0.5f, Interpolation.pow2In),
                        Actions.scaleTo(1f, 1f, 0.5f)
                    ),
                    Actions.run(BubbleIncrTask(act))
                ))
            }
        }

        // The callback runs 3 s after the start, by which time the 1.6 s wait and the 0.5 s
        // flights have ended.
        addAction(Actions.delay(3f, Actions.run(WinStreakDoneRunnable(runnable))))
    }

    /** Moves the anchored bodies with the board after it has been scrolled by offsetY. */
    fun scrollPhysics(offsetY: Float) {
        shiftBoard(offsetY)
    }

    /** Adds count bubbles (bought or free) to the launcher and opens a new turn. */
    fun buyBubbles(count: Int) {
        spawnNextRound(count)
    }

    /** Opens a new turn after the moves were reset from outside (fail dialog). */
    fun resume() {
        // Clears both flags before input returns. Unlike spawnNextRound, no balls fly and the
        // loaded ball is not requeued.
        state.won = false
        state.finished = false
        val shooter = levelContext.maskView
        shooter.resetAim()
        shooter.reload()
        shooter.updateCount()
        state.inputEnabled = true
    }
}

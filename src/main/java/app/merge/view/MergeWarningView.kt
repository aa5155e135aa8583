/*
 * Runs the play area of one merge level: a Box2D world bounded by side walls, a top edge and a
 * ground edge, stepped every frame from act. On each frame, act first resolves queued collision
 * pairs from the level model by removing both elements and sliding one onto the other. Then, every
 * 100 ms, it scans the elements for ones that are out of bounds or below the scroll line. An
 * element that stays below that line starts an 11 second countdown, shown in the hint label and
 * signalled by the flashing warnFrame. When the countdown runs out, the model is marked dirty,
 * which halts both phases, and the level ends with either a fail dialog or a submit.
 */
package app.merge.view

import app.dialog.BaseDialog
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.EdgeShape
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import util.ActorFactory
import app.util.Logger
import config.GameConfig
import merge.session.TrailBall as Element
import merge.session.ElementPair
import merge.session.MergeLevel
import merge.session.MergeResultController
import merge.session.SubmitRunnable
import service.AnalysisService
import holder.ItemViewHolder
import physics.CollisionChecker
import physics.CollisionResolveAction
import physics.MergeAnimator
import physics.PhysicsHelper
import mergedialog.MergeFailDialog
import kotlin.jvm.internal.f_2

class MergeWarningView(@JvmField val gameScreen: MergeResultController) : Group() {
    @JvmField
    var world: World? = null
    /**
     * Time of the last element scan in milliseconds; act scans again only after at least 100 ms
     * have passed.
     */
    var lastCheckTime: Long = 0
    @JvmField
    val model: MergeLevel = gameScreen.level
    var collisionChecker: CollisionChecker = CollisionChecker(this)
    var mergeAnimator: MergeAnimator = MergeAnimator(this)
    var physicsHelper: PhysicsHelper = PhysicsHelper(this)
    var hud: ItemViewHolder = ItemViewHolder(this)
    var warnFrame: Actor


    init {
        // 720 px wide by the screen height; the physics world uses 0.0125 units per pixel, so 720
        // px becomes 9 world units.
        setSize(720f, GameConfig.screenHeight)
        this.warnFrame = GameConfig.createActor("warnFrame")
        warnFrame.setSize(720f, GameConfig.screenHeight)
        this.addActor(warnFrame)
        ActorFactory.register(warnFrame)
        warnFrame.setVisible(false)
        // Each loop fades out over 0.5 s and back in over 0.5 s, a one-second pulse, but it is
        // seen only while act makes warnFrame visible.
        warnFrame.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.alpha(0f, 0.5f),
                    Actions.alpha(1f, 0.5f)
                )
            )
        )

        this.initCustomEvent()
        name = "containerView"
    }

    // Builds the physics world with side walls, a top edge and the ground.
    private fun initCustomEvent() {
        // Gravity is 30 units per second squared along +y, and the second argument lets resting
        // bodies sleep.
        val world = World(Vector2(0f, 30f), true)
        val def: BodyDef = BodyDef()
        def.type = BodyDef.BodyType.StaticBody
        val wallX: Float = 0f
        val wallY: Float = 0f
        // wallX and wallY are 0, so the body sits at the origin and the edges below carry the real
        // positions.
        def.position[wallX * 0.0125f] = wallY * 0.0125f
        val wallBody: Body = world.createBody(def)
        var groundBox: EdgeShape = EdgeShape()
        var fd: FixtureDef = FixtureDef()
        fd.shape = groundBox
        // This is a vertical edge at x = minX running from 0 to the screen height. The same
        // FixtureDef and shape are reused for the edge at maxX, which works because Box2D copies
        // the shape into each fixture.
        groundBox[Vector2((wallX + MergeLevel.minX) * 0.0125f, 0f)] =
            Vector2(
                (wallX + MergeLevel.minX) * 0.0125f,
                GameConfig.screenHeight * 0.0125f
            )
        wallBody.createFixture(fd)
        groundBox[Vector2((wallX + MergeLevel.maxX) * 0.0125f, 0f)] =
            Vector2(
                (wallX + MergeLevel.maxX) * 0.0125f,
                GameConfig.screenHeight * 0.0125f
            )
        wallBody.createFixture(fd)
        // The user data strings "walls", "top" and "ground" label the three static bodies.
        wallBody.setUserData("walls")
        groundBox.dispose()


        def.type = BodyDef.BodyType.StaticBody
        def.position.set(0f, 0f)

        val topWall: Body = world.createBody(def)
        groundBox = EdgeShape()
        fd = FixtureDef()
        fd.shape = groundBox
        // Only the top edge sets friction to 1; the other edges keep the FixtureDef default.
        fd.friction = 1f
        groundBox[Vector2(0f, MergeLevel.topY * 0.0125f)] =
            Vector2(GameConfig.screenWidth * 0.0125f, MergeLevel.topY * 0.0125f)
        topWall.createFixture(fd)
        groundBox.dispose()
        topWall.setUserData("top")

        def.type = BodyDef.BodyType.StaticBody
        def.position.set(0f, 0f)

        val bottomWall: Body = world.createBody(def)
        groundBox = EdgeShape()
        fd = FixtureDef()
        fd.shape = groundBox
        // The ground lies (screenHeight - 1280) / 2 px above y = 0; with a 1440 px screen that is
        // 80 px, or 1.0 world unit.
        groundBox[Vector2(
            0f,
            (0f + (GameConfig.screenHeight - 1280f) / 2) * 0.0125f
        )] = Vector2(
            GameConfig.screenWidth * 0.0125f,
            (0f + (GameConfig.screenHeight - 1280f) / 2) * 0.0125f
        )
        bottomWall.createFixture(fd)
        groundBox.dispose()
        bottomWall.setUserData("ground")

        this.physicsHelper.warningView.world = world
        // Contacts go to collisionChecker, and act later drains pendingCollisions from that
        // checker's model.
        world.setContactListener(this.collisionChecker)
    }

    override fun act(delta: Float) {
        super.act(delta)
        val model = this.model
        // The world is stepped before any check, so the positions read below are from this frame;
        // it uses 10 velocity and 10 position iterations.
        this.world!!.step(delta, 10, 10)
        if (!model.dirty) {
            val checker: CollisionChecker = this.collisionChecker
            val checkerModel: MergeLevel = checker.model
            val pending = checkerModel.pendingCollisions
            // Pairs wait while a merge is already running; merging is set in this method and is
            // not cleared anywhere in this class.
            if (pending != null && pending.size > 0 && !checkerModel.merging) {
                val iterator = checkerModel.pendingCollisions.iterator()
                while (iterator.hasNext()) {
                    val pair: ElementPair = iterator.next() as ElementPair
                    val sEle: Element? = pair.first
                    Logger.debug("notifyCheckCollision() - info.dEle=" + pair.second + ",info.sEle=" + sEle)
                    val dEle: Element? = pair.second
                    if (dEle != null && sEle != null) {
                        val elements = checkerModel.elements
                        // Both elements must still be live, so a pair whose element was already
                        // merged or removed is dropped without merging.
                        if (elements.contains(dEle) && elements.contains(sEle)) {
                            checkerModel.merging = true
                            dEle.destroyBody()
                            sEle.destroyBody()
                            elements.remove(dEle)
                            elements.remove(sEle)
                            val lookup = checkerModel.lookup
                            lookup.remove(dEle)
                            lookup.remove(sEle)
                            // dEle slides onto sEle over 0.2 s, and only then does
                            // CollisionResolveAction run; both bodies are destroyed first so that
                            // physics no longer moves them during the slide.
                            dEle.addAction(
                                Actions.sequence(
                                    Actions.moveTo(sEle.x, sEle.y, 0.2f),
                                    Actions.run(CollisionResolveAction(checker, pair))
                                )
                            )
                        }
                    }
                    // Every pair is removed after its turn, merged or not, so each queued pair is
                    // handled once.
                    iterator.remove()
                }
            }
        }
        if (!model.dirty) {
            val checkTime: Long = System.currentTimeMillis() - this.lastCheckTime
            val outBounds: MutableList<Element?> = model.history
            val elements1: MutableList<Element?> = model.elements
            val checkElements: MutableMap<Element?, Long?> = model.lookup
            // Scans run at most every 100 ms, while the countdown below still updates on every
            // frame.
            if (checkTime >= 100) {
                lastCheckTime = System.currentTimeMillis()
                for (c: Element? in elements1) {
                    var removed: Boolean = (c!!.parent == null || !c.isVisible)
                    if (!removed) {
                        val local: Vector2? =
                            c.localToStageCoordinates(Vector2(c.width / 2, c.height / 2))
                        // An element is out of bounds when its centre passes a side wall or the
                        // top by more than half the element's size, or drops below stage y 0; e.g.
                        // a 60 px wide element is out once its centre is left of minX - 30.
                        removed =
                            (local!!.x < MergeLevel.minX - c.width / 2 || local.x > MergeLevel.maxX + c.width / 2 || local.y > MergeLevel.topY + c.height / 2 || local.y < 0)
                    }
                    if (removed) {
                        // Out-of-bounds elements are collected here instead of removed, because
                        // elements1 is still being iterated.
                        outBounds.add(c)
                        continue
                    }
                    // lookup holds the time each element first went below scrollOffset. The entry
                    // is removed when the element comes back up, so a new dip restarts its clock.
                    val powerLose: Long? = checkElements.get(c)
                    if (powerLose != null) {
                        if (!(c.y < model.scrollOffset)) {
                            checkElements.remove(c)
                        }
                    } else if (c.y < model.scrollOffset) {
                        checkElements.put(c, System.currentTimeMillis())
                    }
                }
            }
            var end: Boolean = false
            if (checkElements.size > 0) {
                // Entries for elements no longer in the level are collected first and dropped
                // afterwards, because the key set cannot change while it is being iterated.
                val removed: MutableList<Element?> = model.removedElements
                val keys: MutableSet<Element?> = checkElements.keys
                for (c: Element? in keys) {
                    if (!elements1.contains(c)) {
                        removed.add(c)
                    }
                }
                if (removed.size > 0) {
                    for (c: Element? in removed) {
                        checkElements.remove(c)
                    }
                    removed.clear()
                }
                // t starts at now and ends as the oldest entry time, so the countdown follows the
                // element that has been below the line longest.
                var t: Long = System.currentTimeMillis()
                for (l: Long? in checkElements.values) {
                    if (l!! < t) {
                        t = l
                    }
                }
                // the level fails once an element has stayed below the line for 11 seconds
                t = System.currentTimeMillis() - t
                // With entries that are 3 s and 8 s old, t is 8000, seconds is 3 and the label
                // reads "00:03"; values below 10 get a leading zero.
                val seconds: Int = ((11000L - t) / 1000).toInt()
                if (t >= 11000L) {
                    end = true
                    model.locked = false
                    // dirty stops both blocks of act on later frames, so the end of the level is
                    // handled only once.
                    model.dirty = true
                }
                (this.gameScreen.hintActor.content.label as Label)
                    .setText("00:" + (if (seconds < 10) "0$seconds" else seconds))
            }
            if (outBounds.size > 0) {
                Logger.debug("model.outOfBoundsElements.size()=" + outBounds.size)
                // Out-of-bounds elements leave the level, the countdown and the physics world, and
                // are detached from their parent.
                elements1.removeAll(outBounds)
                for (c: Element? in outBounds) {
                    checkElements.remove(c)
                    c!!.destroyBody()
                    c.remove()
                }
                outBounds.clear()
            }
            // The hint and the flashing frame show exactly while some element is being counted.
            gameScreen.hintActor.isVisible = checkElements.isNotEmpty()
            warnFrame.isVisible = checkElements.isNotEmpty()


            if (end) {
                gameScreen.hintActor.isVisible = false
                val analysisSevice: AnalysisService? =
                    LorroLix.analysisSevice
                if (analysisSevice != null) {
                    analysisSevice.logEvent("merge_fail")
                }
                // A fail dialog is offered only while reviveCount is under 5 and f_2.n() holds;
                // otherwise the result is submitted at once.
                if (f_2.n() && model.stats.reviveCount < 5) {
                    //show a dialog
                    val dialog: MergeFailDialog? = MergeFailDialog(gameScreen)
                    dialog!!.submitCallback = SubmitRunnable(gameScreen)
                    dialog!!.show(gameScreen.context.stage)
                } else {
                    gameScreen.submitMerge()
                }
            }
        }
    }


    fun showMergeScore(star: Element, score: Int) {
        // The popup is built from the "addMergeScore" layout and its "label" child; e.g. a score
        // of 12 shows "+12".
        val content: Group = GameConfig.createGroup("addMergeScore") as Group
        val label: Label = content.findActor<Actor>("label") as Label
        label.setText("+" + score)
        val global: Vector2? =
            star.localToStageCoordinates(Vector2(star.width / 2, star.height / 2))
        // The popup is centred on the element's middle in stage coordinates and added to the stage
        // itself, not to this group. When this view has no stage, the popup is not added but its
        // action still runs.
        content.setPosition(global!!.x, global.y, Align.center)
        if (this.stage != null) {
            this.stage.addActor(content)
        }
        GameConfig.runAction(content, "action_screen_game/GameAddScore")
    }

}

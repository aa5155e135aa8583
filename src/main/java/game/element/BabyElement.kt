/*
 * A board piece whose baby type (babyA to babyE) stands for a plain colour (eleA to eleE), and
 * which flies away when cleared instead of simply vanishing. The constructor turns randomBaby into
 * a concrete baby type and then fills eleType. spawnExplosion may give the piece one of five fixed
 * landing spots, numbered by board.chainCount, and sets exploding and explodeTarget.
 * removeIfSettled later reads those two fields to pick the flight path. settle detaches the piece
 * from the board, queues it in board.swapQueue through startFly, and on a final settle removes its
 * physics body 0.1 s later.
 */
package game.element

import app.elements.BabyAnimator
import app.game.level.BaseElement
import aim.BoardGroup
import app.util.SoundPlayer
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array
import config.GameConfig
import kotlin.jvm.internal.f_2

class BabyElement(x: Int, y: Int, pattern: ElementType, context: BoardGroup) : BaseElement(x, y, pattern, context) {

    companion object {
        /**
         * Five landing spots indexed by board.chainCount; spawnExplosion stops taking spots at a
         * count of 5, so the index stays within 0..4.
         */
        @JvmField
        val EXPLODE_POSITIONS = arrayOf(
            Vector2(130f, 102f),
            Vector2(214f, 111f),
            Vector2(177f, 89f),
            Vector2(296f, 99f),
            Vector2(244f, 92f)
        )
    }

    /**
     * Colour given by convertToEleType; it stays null when elementType is none of babyA to babyE.
     */
    var eleType: ElementType? = null
    /**
     * Set only by spawnExplosion; removeIfSettled flies to explodeTarget when it is true and off a
     * screen edge when it is false.
     */
    var exploding: Boolean = false
    var explodeTarget: Vector2? = null

    override fun initDrawer() {
        drawer = BabyAnimator(this)
    }

    override fun playExplodeSound() {
        SoundPlayer.play("game/sound.baby.explode")
    }

    override fun spawnExplosion() {
        // Example: with chainCount 3 the target is (296, 99) and the count becomes 4; with 5 or
        // more, only "explode" plays and exploding stays false.
        val chainCount = board.chainCount
        if (chainCount >= 5) {
            (drawer as BabyAnimator).animationState.setAnimation("explode", false)
            return
        }
        exploding = true
        explodeTarget = EXPLODE_POSITIONS[chainCount]
        board.chainCount = chainCount + 1
        val anim = drawer as BabyAnimator
        anim.animationState.setAnimation("explode2", false)
        // idle2 is queued to follow explode2 once that one-shot animation ends.
        anim.animationState.addAnimation("idle2")
    }

    /**
     * Matching code sees the converted colour rather than the baby type.
     */
    override fun getElementType(): ElementType? {
        return eleType
    }

    /**
     * randomBaby is replaced first so that convertToEleType gets a concrete baby type.
     */
    init {
        if (elementType === ElementType.randomBaby) {
            elementType = pickRandomBabyType()
        }
        convertToEleType()
    }

    fun pickRandomBabyType(): ElementType {
        // The pool gets one baby type for each letter with a non-null chance; a level with chances
        // only for A and C yields babyA or babyC.
        val chances = board.levelData.elementChance
        val pool = Array<ElementType>()
        if (chances["A"] != null) pool.add(ElementType.babyA)
        if (chances["B"] != null) pool.add(ElementType.babyB)
        if (chances["C"] != null) pool.add(ElementType.babyC)
        if (chances["D"] != null) pool.add(ElementType.babyD)
        if (chances["E"] != null) pool.add(ElementType.babyE)
        return pool.random()
    }

    fun convertToEleType() {
        val t = elementType
        if (t === ElementType.babyA) {
            eleType = ElementType.eleA
        } else if (t === ElementType.babyB) {
            eleType = ElementType.eleB
        } else if (t === ElementType.babyC) {
            eleType = ElementType.eleC
        } else if (t === ElementType.babyD) {
            eleType = ElementType.eleD
        } else if (t === ElementType.babyE) {
            eleType = ElementType.eleE
        }
    }

    override fun removeIfSettled() {
        if (!animateIn) return
        destroyBody2()
        // Converting to stage space and then into maskView space before reparenting keeps the
        // piece at the same screen spot.
        val stagePos = localToStageCoordinates(Vector2())
        val maskPos = context.context.maskView.stageToLocalCoordinates(stagePos)
        context.context.maskView.addActor(this)
        setPosition(maskPos.x, maskPos.y)
        touchable = Touchable.disabled
        if (exploding) {
            // MathUtils.random with ints gives -2..2 inclusive, so the landing point is jittered
            // by up to 2 units on each axis.
            val tx = explodeTarget!!.x + MathUtils.random(-2, 2)
            val ty = explodeTarget!!.y + MathUtils.random(-2, 2)
            val target = Vector2(tx, ty)
            val move = f_2.j(target.x, target.y, 0.4f, false, 4f, Interpolation.pow2Out)
            // Scaling runs for 4 s while the move starts after 0.5 s; no removeActor follows, so
            // the piece stays in maskView.
            addAction(Actions.parallel(
                Actions.scaleTo(0.75f, 0.75f, 4f),
                Actions.sequence(Actions.delay(0.5f), move)
            ))
        } else {
            val target = Vector2()
            val flyLeft: Boolean
            // Columns up to 4 fly left and higher columns fly right; example: posX 7 targets
            // worldWidth + 100.
            if (posY % 2 == 0) {
                // Column 5 on even rows picks a side at random
                flyLeft = posX <= 4 || (posX <= 5 && posX == 5 && MathUtils.randomBoolean())
            } else {
                flyLeft = posX <= 4
            }
            if (flyLeft) {
                // The target lies 150 to 300 units below the current y.
                target.set(-100f, y - MathUtils.random(150, 300))
            } else {
                target.set(GameConfig.worldWidth + 100f, y - MathUtils.random(150, 300))
            }
            val move = f_2.j(target.x, target.y, 0.4f, false, 1.5f, null)
            addAction(Actions.sequence(Actions.delay(0.5f), move, Actions.removeActor()))
        }
    }

    override fun canSwap(): Boolean {
        return badge == null && !isChaining() && !isLocked() && chain == null && countdown == null
    }

    override fun onSpawn() {
        // Restarts the burst animation.
        val burst = burstAnim
        if (burst != null) {
            burst.stateTime = 0f
            burst.playing = true
        }
        // After 0.2 s the type is rolled again from elementChance, eleType is updated and the
        // animator is refreshed to match.
        addAction(Actions.delay(0.2f, Actions.run {
            elementType = pickRandomBabyType()
            convertToEleType()
            (drawer as BabyAnimator).refresh()
        }))
    }

    override fun settle(final: Boolean) {
        // The body goes first, then the piece snaps to stage space before it starts flying.
        if (body != null) destroyBody2()
        snapToStage()
        startFly()
        if (chain != null) triggerChain()
        ringEffect?.clear()
        if (overlay != null) overlay!!.clear()
        if (chainEffect?.open == true) chainEffect!!.clearElement()
        if (sparkles != null) sparkles!!.clear()
        if (smoke != null) smoke!!.clear()
        // The board cell is cleared now, while the body is removed later only when final is true.
        board.setElement(posX, posY, null)
        if (final) {
            val removeAction = Actions.delay(0.1f, Actions.run { context.simulation.removeBody(this@BabyElement) })
            context.addAction(removeAction)
        }
    }

    override fun startFly() {
        SoundPlayer.play("game/sound.baby.fly")
        // Queued in swapQueue before the fly animation loops.
        board.swapQueue.add(this)
        val anim = drawer as BabyAnimator
        anim.animationState.setAnimation("fly", true)
        val dx = MathUtils.random(-50, 50)
        val dy = MathUtils.random(-50, 50)
        // A random drift of up to 50 units on each axis over 1 s.
        addAction(Actions.sequence(Actions.moveBy(dx.toFloat(), dy.toFloat(), 1f)))
    }

    override fun getCountValue(): Int {
        // This piece adds no count value.
        return 0
    }

    override fun getBaseCount(): Int {
        // Counts 1 unless a badge, ring, chaining or lock blocks it; a dying piece counts 1 even
        // when blocked.
        val hasBlocker = !dying && (badge != null || ringEffect != null || isChaining() || isLocked())
        return if (hasBlocker) 0 else 1
    }
}

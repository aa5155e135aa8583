/*
 * A boss piece that, when settled, adds one to the top bar's target count if getCountValue is
 * positive, plays its die sound and animation, and flies off the left or right edge. It scales up
 * in flight and is then removed from its parent. Its board cell is cleared at once, and on a final
 * settle its physics body is removed 0.1 s later. getBaseCount always returns 1.
 */
package game.element

import app.elements.RotateBossAnimator
import app.game.level.BaseElement
import aim.BoardGroup
import app.util.SoundPlayer
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import kotlin.jvm.internal.f_2

class RotateBossElement(x: Int, y: Int, pattern: ElementType, context: BoardGroup) : BaseElement(x, y, pattern, context) {

    override fun initDrawer() {
        drawer = RotateBossAnimator(this)
    }

    override fun settle(final: Boolean) {
        if (getCountValue() > 0) {
            val targetBar = context.context.topBar
            // The top bar progress is refreshed right after the count goes up.
            targetBar.targetPair.count++
            targetBar.updateTargetProgress()
        }
        if (body != null) destroyBody2()
        SoundPlayer.play("game/sound.rotateboss.die")
        snapToStage()
        val anim = drawer as RotateBossAnimator
        anim.animationState.setAnimation("die", true)
        val target = Vector2()
        val flyLeft: Boolean
        // Example: posX 7 flies right to x 820, which is 720 + 100, and lands 150 to 250 units
        // below its current y.
        if (posY % 2 == 0) {
            // Column 5 on even rows picks a side at random
            flyLeft = posX <= 4 || (posX <= 5 && posX == 5 && MathUtils.randomBoolean())
        } else {
            flyLeft = posX <= 4
        }
        if (flyLeft) {
            target.set(-100f, y - MathUtils.random(150, 250))
        } else {
            target.set(720f + 100f, y - MathUtils.random(150, 250))
        }
        val move = f_2.j(target.x, target.y, 0.4f, false, 1.5f, null)
        // After a 0.5 s pause the move and a scale to 1.5 share 1.5 s, then the actor is removed.
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.parallel(move, Actions.scaleTo(1.5f, 1.5f, 1.5f)), Actions.removeActor()))
        // The cell is cleared after the flight is scheduled, so the board drops the boss while it
        // is still flying.
        board.setElement(posX, posY, null)
        if (final) {
            context.addAction(Actions.delay(0.1f, Actions.run { context.simulation.removeBody(this@RotateBossElement) }))
        }
    }

    override fun getBaseCount(): Int {
        return 1
    }
}

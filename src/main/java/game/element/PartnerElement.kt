/*
 * A colour bubble that, when exploded or removed after animateIn, sends an icon of its type to the
 * matching partner role in bottomPanel and raises that role's progress. The icon lives in maskView
 * and flies for 0.7 s after a 0.2 s delay, then bumps progress and removes itself. onSpawn
 * restarts the burst animation and rolls a new type from elementChance after 0.2 s. It counts
 * toward the goal only on allBubbles levels.
 */
package game.element

import app.elements.PartnerAnimator
import app.game.level.BaseElement
import aim.BoardGroup
import aim.PartnerPanel
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.PassConditionType
import cn.lorrolix.match3.core.utils.ElementIconFactory
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.factory.ElementFactory
import kotlin.jvm.internal.f_2

class PartnerElement(x: Int, y: Int, pattern: ElementType, context: BoardGroup) : BaseElement(x, y, pattern, context) {

    override fun initDrawer() {
        drawer = PartnerAnimator(this)
    }

    fun flyToCollect() {
        val board = board
        // Nothing is sent when the type has no partnerMap entry or the board is already won.
        if (board.levelData.partnerMap == null) return
        if (board.levelData.partnerMap[elementType.code] == null) return
        if (board.won) return
        val stagePos = localToStageCoordinates(Vector2())
        // The icon is placed in maskView space so that it appears where the bubble was on screen.
        val maskPos = context.context.maskView.stageToLocalCoordinates(stagePos)
        val icon = ElementIconFactory.createIcon(elementType)
        icon.setPosition(maskPos.x, maskPos.y)
        context.context.maskView.addActor(icon)
        val panel = context.context.bottomPanel
        val role = panel.roleActors[elementType.code] as PartnerPanel.PartnerRole?
        val target = if (role != null) {
            // The target is measured relative to panel.context, 10 units below the role's spine
            // origin.
            role.roleSpine.localToAscendantCoordinates(panel.context, Vector2(0f, -10f))
        } else {
            Vector2()
        }
        val move = f_2.j(target.x, target.y, 0.15f, false, 0.7f, Interpolation.pow2In)
        icon.addAction(Actions.sequence(
            Actions.delay(0.2f),
            Actions.parallel(move, Actions.scaleTo(0.6f, 0.6f, 0.7f)),
            Actions.run {
                val panel1 = context.context.bottomPanel
                // elementType is read when the flight ends, so a type changed by onSpawn meanwhile
                // decides which role is credited.
                val role1 = panel1.roleActors[elementType.code] as PartnerPanel.PartnerRole?
                if (role1 != null) {
                    role1.progress++
                    role1.refreshProgress()
                }
            },
            Actions.removeActor()
        ))
    }

    override fun removeIfSettled() {
        // Only pieces with animateIn send an icon here; explode sends one on its own path.
        if (animateIn) {
            flyToCollect()
        }
        super.removeIfSettled()
    }

    override fun canSwap(): Boolean {
        return badge == null && !isChaining() && !isLocked() && chain == null && countdown == null
    }

    override fun onSpawn() {
        val burst = burstAnim
        if (burst != null) {
            burst.stateTime = 0f
            burst.playing = true
        }
        addAction(Actions.delay(0.2f, Actions.run {
            // The new type is drawn from the level's chance table after the burst has started.
            elementType = ElementFactory.randomElementType(board.levelData.elementChance)
        }))
    }

    override fun explode() {
        flyToCollect()
        super.explode()
    }

    /** On an "all bubbles" level every colour bubble that goes counts towards the goal. */
    override fun getBaseCount(): Int {
        return if (board.passCondition.getPassConditionType() == PassConditionType.allBubbles) 1 else 0
    }
}

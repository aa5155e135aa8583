/*
 * A two-colour piece: randomDouble is resolved at construction to a pair of letters present in
 * elementChance, and firstType and secondType hold those two colours. It matches either colour.
 * The first absorb drops the colour equal to board.targetType and sets colorCount to 1. A later
 * absorb or explode with one colour left sets active and activeType to the remaining colour.
 * flyToCollect then sends an icon of that colour to the partner role in bottomPanel and raises the
 * role's progress. removeIfSettled and explode both call flyToCollect before the base behaviour.
 */
package game.element

import aim.BoardGroup
import aim.PartnerPanel
import app.elements.DoubleAnimator
import app.game.level.BaseElement
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.utils.ElementIconFactory
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array
import kotlin.jvm.internal.f_2

class DoubleElement(x: Int, y: Int, pattern: ElementType, context: BoardGroup) : BaseElement(x, y, pattern, context) {

    var firstType: ElementType? = null
    var secondType: ElementType? = null
    var colorCount: Int = 0  // 2=两色, 1=单色活跃
    /**
     * Becomes true only once a single colour remains; flyToCollect does nothing until then.
     */
    var active: Boolean = false
    /**
     * The colour that is left, taken from whichever of firstType or secondType is still non-null.
     */
    var activeType: ElementType? = null

    override fun initDrawer() {
        drawer = DoubleAnimator(this)
    }

    override fun isType(type: ElementType?): Boolean {
        // Identity comparison; a colour slot that is already null never matches.
        return (firstType != null && firstType === type) || (secondType != null && secondType === type)
    }

    /**
     * Two double pieces match when they share a colour; doubleAB against doubleBC shares eleB and
     * matches.
     */
    override fun isSameType(other: BaseElement): Boolean {
        if (other is DoubleElement) {
            val ft = other.firstType
            if (ft != null && isType(ft)) return true
            val st = other.secondType
            return st != null && isType(st)
        }
        return isType(other.getElementType())
    }

    override fun isMovable(): Boolean {
        // A new piece has colorCount 2 and cannot move until absorb brings it down to 1.
        return colorCount <= 1
    }

    fun flyToCollect() {
        // The method exits unless activeType is set, active is true, partnerMap has an entry for
        // the colour code and an icon is created.
        val type = activeType ?: return
        val board = board
        if (!active) return
        if (board.levelData.partnerMap == null) return
        if (board.levelData.partnerMap[type.code] == null) return
        val stagePos = localToStageCoordinates(Vector2())
        val icon = ElementIconFactory.createIcon(type) ?: return
        icon.setPosition(stagePos.x, stagePos.y)
        // The icon is placed in stage coordinates and added straight to the stage.
        context.stage.addActor(icon)
        val panel = context.context.bottomPanel
        val role = panel.roleActors[type.code] as PartnerPanel.PartnerRole?
        val target = if (role != null) {
            role.roleSpine.localToStageCoordinates(Vector2(0f, -10f))
        } else {
            // Without a role the icon flies toward the stage origin.
            Vector2()
        }
        val move = f_2.j(target.x, target.y, 0.15f, false, 0.7f, Interpolation.pow2In)
        icon.addAction(Actions.sequence(
            Actions.delay(0.2f),
            Actions.parallel(move, Actions.scaleTo(0.6f, 0.6f, 0.7f)),
            Actions.run {
                val rolePanel = context.context.bottomPanel
                // The role is looked up again when the flight ends; progress is skipped if no role
                // is present then.
                val r = rolePanel.roleActors[activeType!!.code] as PartnerPanel.PartnerRole?
                if (r != null) {
                    r.progress++
                    r.refreshProgress()
                }
            },
            Actions.removeActor()
        ))
    }

    override fun removeIfSettled() {
        // Collection starts before the base removal runs.
        flyToCollect()
        super.removeIfSettled()
    }

    override fun canSwap(): Boolean {
        return badge == null && !isChaining() && !isLocked() && chain == null && countdown == null
    }

    init {
        // One pair for each two letters both present; with A, B and C present the pool holds
        // doubleAB, doubleAC and doubleBC.
        if (elementType === ElementType.randomDouble) {
            val chances = board.levelData.elementChance
            val pool = Array<ElementType>()
            if (chances["A"] != null && chances["B"] != null) pool.add(ElementType.doubleAB)
            if (chances["A"] != null && chances["C"] != null) pool.add(ElementType.doubleAC)
            if (chances["A"] != null && chances["D"] != null) pool.add(ElementType.doubleAD)
            if (chances["A"] != null && chances["E"] != null) pool.add(ElementType.doubleAE)
            if (chances["B"] != null && chances["C"] != null) pool.add(ElementType.doubleBC)
            if (chances["B"] != null && chances["D"] != null) pool.add(ElementType.doubleBD)
            if (chances["B"] != null && chances["E"] != null) pool.add(ElementType.doubleBE)
            if (chances["C"] != null && chances["D"] != null) pool.add(ElementType.doubleCD)
            if (chances["C"] != null && chances["E"] != null) pool.add(ElementType.doubleCE)
            if (chances["D"] != null && chances["E"] != null) pool.add(ElementType.doubleDE)
            elementType = pool.random()
        }
        when (elementType) {
            ElementType.doubleAB -> { firstType = ElementType.eleA; secondType = ElementType.eleB }
            ElementType.doubleAC -> { firstType = ElementType.eleA; secondType = ElementType.eleC }
            ElementType.doubleAD -> { firstType = ElementType.eleA; secondType = ElementType.eleD }
            ElementType.doubleAE -> { firstType = ElementType.eleA; secondType = ElementType.eleE }
            ElementType.doubleBC -> { firstType = ElementType.eleB; secondType = ElementType.eleC }
            ElementType.doubleBD -> { firstType = ElementType.eleB; secondType = ElementType.eleD }
            ElementType.doubleBE -> { firstType = ElementType.eleB; secondType = ElementType.eleE }
            ElementType.doubleCD -> { firstType = ElementType.eleC; secondType = ElementType.eleD }
            ElementType.doubleCE -> { firstType = ElementType.eleC; secondType = ElementType.eleE }
            ElementType.doubleDE -> { firstType = ElementType.eleD; secondType = ElementType.eleE }
            else -> {}
        }
        // Set after the switch whatever the type turned out to be.
        colorCount = 2
    }

    override fun explode() {
        // With two colours left, active stays false, so flyToCollect below does nothing.
        if (colorCount == 1) {
            active = true
            activeType = if (firstType == null) secondType else firstType
        }
        flyToCollect()
        super.explode()
    }

    override fun absorb() {
        super.absorb()
        // Example: doubleAB with targetType eleB keeps eleA; the next absorb makes eleA active. If
        // neither colour equals the target, both stay but colorCount still drops to 1.
        if (colorCount == 2) {
            colorCount = 1
            val target = board.targetType
            if (firstType === target) {
                firstType = null
            } else if (secondType === target) {
                secondType = null
            }
        } else if (colorCount == 1) {
            active = true
            activeType = if (firstType == null) secondType else firstType
        }
    }
}

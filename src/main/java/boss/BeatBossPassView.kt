package boss

import aim.BoardGroup
import app.boss.BossState
import app.game.level.BaseElement
import app.game.level.GameLevelController
import app.ui.widgets.SpineActor
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.factory.ElementFactory

/**
 * Board of a beat-boss level. The boss (skeleton game/boss) stands on a bubble; each time the
 * bubble under it is cleared it is hit (the target counts up) and jumps to another bubble. Every
 * third turn it throws bad bubbles. The level is won when the hits reach the target or no bubble is
 * left to stand on.
 */
open class BeatBossPassView(context: GameLevelController) : BoardGroup(context) {
    lateinit var bossState: BossState

    override fun initSimulation() {
        simulation = BossLevel(this)
    }

    override fun initUI() {
        super.initUI()
        val boss = BossState()
        val actor = SpineActor("game/boss")
        actor.setSize(65f, 65f)
        actor.setAnimation("idle", true)
        val start = findElement(1, gridController.maxRow())
        boss.position = if (start != null) GridPoint2(start.posX, start.posY) else GridPoint2(5, 1)
        boss.actor = actor
        bossState = boss
        val pos = gridCornerToLocal(boss.position.x, boss.position.y)
        actor.setPosition(pos.x, pos.y)
        board.addActor(actor)
    }

    /** A random element on a row from minRow to maxRow (both included), or null. */
    fun findElement(minRow: Int, maxRow: Int): BaseElement? {
        val found = ArrayList<BaseElement>()
        @Suppress("UNCHECKED_CAST")
        for (element in gridController.getElements() as List<BaseElement>) {
            if (element != null && !element.dying && element.posY >= minRow && element.posY <= maxRow) {
                found.add(element)
            }
        }
        if (found.size == 0) {
            return null
        }
        return found[MathUtils.random(0, found.size - 1)]
    }

    /** The boss jumps onto the cell, then the callback runs. */
    fun jumpTo(cell: GridPoint2, done: Runnable?) {
        val boss = bossState
        boss.position = GridPoint2(cell)
        val pos = gridCornerToLocal(cell.x, cell.y)
        boss.actor.playAnimation("jump", false)
        boss.actor.setAnimation("idle", true)
        boss.actor.addAction(Actions.sequence(
            Actions.moveTo(pos.x, pos.y, 0.5f, Interpolation.pow2),
            Actions.run { done?.run() }
        ))
    }

    /**
     * The boss throws count bad bubbles (level data badBubbleContext) onto empty cells next to the
     * bubbles; the callback runs when they have landed.
     */
    fun showBadBubbles(count: Int, done: Runnable?) {
        val code = state.levelData.getBadBubbleContext()
        val from = gridCornerToLocal(bossState.position.x, bossState.position.y)
        val free = ArrayList<GridPoint2>()
        @Suppress("UNCHECKED_CAST")
        for (cell in gridController.getEmptyCells() as List<GridPoint2>) {
            var held = cell.y == 0
            @Suppress("UNCHECKED_CAST")
            for (n in gridController.getNeighbors(cell) as List<GridPoint2>) {
                if (state.getElement(n.x, n.y) != null) {
                    held = true
                }
            }
            if (held) {
                free.add(cell)
            }
        }
        var i = 0
        while (i < count && free.size > 0) {
            val cell = free.removeAt(MathUtils.random(0, free.size - 1))
            val props = HashMap<String, String>()
            props["elements"] = code
            val element = ElementFactory.createElement(cell.x, cell.y, props, this)
            board.addElement(element)
            element.drop()
            state.setElement(cell.x, cell.y, element)
            val to = gridCornerToLocal(cell.x, cell.y)
            element.setPosition(from.x, from.y)
            element.setScale(0f)
            element.addAction(Actions.parallel(
                Actions.scaleTo(1f, 1f, 0.5f, Interpolation.pow2Out),
                Actions.moveTo(to.x, to.y, 0.5f, Interpolation.pow2Out)
            ))
            i++
        }
        addAction(Actions.delay(0.6f, Actions.run { done?.run() }))
    }

    /** The boss strikes from its cell when the bubble under it was not cleared. */
    fun attackAt(cell: GridPoint2) {
        bossState.actor.playAnimation("attack", false)
        bossState.actor.setAnimation("idle", true)
    }

    /** Once the target is reached (done) the boss plays its defeat and fades out. */
    override fun stepPhysics(delta: Float) {
        super.stepPhysics(delta)
        val boss = bossState
        if (boss.done && !boss.defeated) {
            boss.defeated = true
            boss.actor.playAnimation("die", false)
            boss.actor.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeOut(0.5f), Actions.removeActor()))
        }
    }
}

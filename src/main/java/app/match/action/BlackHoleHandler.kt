/*
 * Runs the black-hole step of a board action chain. When the board holds both a rightElement (the
 * hole) and a selected element, the selected element is drawn into the hole and removed, and the
 * hole's counter goes up. The counter chooses the opening animation. Once it has passed 1, the
 * explosion matches every element found within two neighbour hops of the hole. If either element
 * is missing, or the counter is exactly 1 when the removal ends, the chain moves to its next step
 * with the same data.
 */
package app.match.action

import aim.BoardGroup
import app.elements.AnimationController
import app.elements.CounterController
import app.game.level.BaseElement
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.element.CounterElement
import kotlin.jvm.internal.f_2
import model.BoardModel
import motion.MoveAction
import util.EffectPlayer
import app.util.SoundPlayer
import app.chain.ActionChain
import app.chain.ActionQueue

/**
 * 黑洞步骤
 */
class BlackHoleHandler(game: BoardGroup?) : BaseStepHandler(game) {
    init {
        this@BlackHoleHandler.step = 20
    }

    override fun handle(data: Map<String, Any>?, chain: ActionChain) {
        val state = board
        val elementHole = state.rightElement
        if (elementHole != null) {
            val theSelected = state.selected
            if (theSelected != null) {
                // rightElement is cleared first, so a later pass of this handler does not act on
                // the same hole unless it is set again.
                state.rightElement = null
                // The hole must be a CounterElement, or this cast throws ClassCastException.
                val counterElement = elementHole as CounterElement
                val explodeTask: Runnable = object : Runnable {
                    override fun run() {
                        // This task runs only after the removal animation, so it sees the counter
                        // after the increment below. Starting from 0, the first swallow leaves 1
                        // and just continues the chain. The second leaves 2 and explodes.
                        if (counterElement.counter != 1) {
                            val matchElements: MutableList<BaseElement> =
                                ArrayList()
                            //当前黑洞
                            matchElements.add(counterElement)
                            val currentPoint =
                                GridPoint2(
                                    counterElement.posX,
                                    counterElement.posY
                                )
                            // Gathers every cell that is a neighbour of one of the hole's
                            // neighbours, with no duplicates, then adds the hole's own cell. If
                            // the hole has no neighbours, only its own cell is used.
                            val absPoints = ArrayList<GridPoint2>()
                            val game = game!!
                            //相对范围
                            val relPoints =
                                game.gridController.getNeighbors(currentPoint)
                            if (relPoints.size > 0) {
                                //计算相对范围的相对范围
                                for (p in relPoints) {
                                    val points =
                                        ArrayList<GridPoint2>()
                                    for (p2 in game.gridController.getNeighbors(p)) {
                                        if (p2 != null && !points.contains(p2)) {
                                            points.add(p2)
                                        }
                                    }
                                    for (p3 in points) {
                                        if (!absPoints.contains(p3)) {
                                            absPoints.add(p3)
                                        }
                                    }
                                }
                            }
                            //放入当前位置
                            if (!absPoints.contains(currentPoint)) {
                                absPoints.add(currentPoint)
                            }
                            for (point in absPoints) {
                                val element =
                                    board.getElement(point.x, point.y)
                                if (element != null) {
                                    if (!matchElements.contains(
                                            element
                                        )
                                    ) {
                                        matchElements.add(element)
                                    }
                                }
                            }
                            // effects starts as a copy of the matched elements, and collectLinked
                            // gets each element together with that shared list. The list is then
                            // sorted and set as the board's matched elements before refreshState
                            // runs.
                            val effects =
                                ArrayList(matchElements)
                            for (ele in matchElements) {
                                game.gridController.collectLinked(
                                    ele,
                                    effects
                                )
                            }
                            BoardModel.sortElements(effects)
                            board.matchedElements = effects
                            game.simulation.refreshState()

                            // This branch plays the sound and the vortex effect at the hole's grid
                            // centre and does not call next on the chain itself.
                            SoundPlayer.play("game/sound.bomb.explode")
                            val startPoint =
                                game.gridCenterToStage(
                                    counterElement.posX,
                                    counterElement.posY
                                )
                            EffectPlayer.play(
                                "game/eleVortexBomb",
                                1.0f,
                                null,
                                "explode",
                                startPoint.x.toFloat(),
                                startPoint.y.toFloat(),
                                game.stage
                            )
                        } else {
                            (chain as ActionQueue).next(data)
                        }
                    }
                }

                // The counter goes up before the animation is chosen. A value of 1 plays open and
                // 2 plays open2, each followed by idle2. Higher values change no animation.
                val counter = counterElement.counter + 1
                counterElement.counter = counter
                val controller: AnimationController = counterElement.drawer as CounterController
                if (counter == 1) {
                    SoundPlayer.play("game/sound.blackhole.explode")
                    controller.animation.setAnimation("open", false)
                    controller.animation.addAnimation("idle2")
                } else if (counter == 2) {
                    SoundPlayer.play("game/sound.blackhole.explode")
                    controller.animation.setAnimation("open2", false)
                    controller.animation.addAnimation("idle2")
                }
                var moveTo: MoveAction
                moveTo = f_2.k(
                    counterElement.x,
                    counterElement.y + 10,
                    true,
                    0.3f,
                    null
                )
                // After 0.2 s, the selected element scales to 0.6 while running the MoveAction
                // built from the hole's x and y + 10, both over 0.3 s. Only then does
                // ElementRemoveRunnable receive explodeTask, so explodeTask runs after this
                // sequence.
                theSelected.addAction(
                    Actions.sequence(
                        Actions.delay(0.2f), Actions.parallel(
                            Actions.scaleTo(0.6f, 0.6f, 0.3f),
                            moveTo
                        ),
                        Actions.run(
                            ElementRemoveRunnable(
                                this@BlackHoleHandler, theSelected, explodeTask
                            )
                        )
                    )
                )
            } else {
                (chain as ActionQueue).next(data)
            }
        } else {
            (chain as ActionQueue).next(data)
        }
    }
}

/*
 * Runs a scatter step of a board action chain. Each element in the board's swapQueue moves to a
 * random empty cell inside a row limit; the board model is updated at once and the move is
 * animated afterwards. Partner, double and clone elements prefer empty cells next to an element of
 * the same type. Elements that find no cell stay in swapQueue and are then moved to hintElements.
 * The chain continues 1 s after the moves start, or at once when nothing moved.
 */
package app.match.action

import aim.BoardGroup
import app.game.level.BaseElement
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.element.CloneElement
import game.element.DoubleElement
import game.element.PartnerElement
import kotlin.jvm.internal.f_2
import app.chain.ActionChain
import app.chain.ActionQueue

/**
 * 打乱步骤
 */
class ScatterHandler(game: BoardGroup?, step: Int) : BaseStepHandler(game) {
    init {
        this@ScatterHandler.step = step
    }

    override fun handle(data: Map<String, Any>?, chain: ActionChain) {
        val state = board
        val selects = state.swapQueue
        if (selects != null && selects.size > 0) {
            val game = game!!
            val elements = game.gridController.getElements()
            // Upper row limit. It is 11 on an empty grid, otherwise the lowest posY among the
            // elements plus 11; a lowest posY of 3 gives 14.
            var maxY = 11 //限制数据域
            if (elements.size != 0) {
                var ypos = Int.MAX_VALUE
                for (ele in elements) {
                    if (ele.posY < ypos) {
                        ypos = ele.posY
                    }
                }
                ypos = ypos + 11
                maxY = ypos
            }
            //移动到目标位置后产生的新的目标点
            val results = HashMap<BaseElement, GridPoint2>()
            for (s in selects) {
                // Empty cells are fetched again for each element, after earlier elements in this
                // loop have been written with setElement.
                val validPoints = game.gridController.getEmptyCells()
                val rangePoints =
                    ArrayList<GridPoint2>() //在范围内的点
                val validPoints2 =
                    ArrayList<GridPoint2>() //在范围内且周围有同类元素的点
                if (validPoints != null && validPoints.size > 0) {
                    for (vp in validPoints) {
                        // Row 0 is never a target; rows 1 to maxY inclusive are. rangePoints gets
                        // every such cell, and validPoints2 only those that also have a neighbour
                        // for which isSameType(s) is true.
                        if (vp.y > 0 && vp.y <= maxY) {
                            rangePoints.add(vp)

                            val neighborPoints =
                                game.gridController.getNeighborElements(vp)
                            var similar = false
                            if (neighborPoints.size > 0) {
                                for (np in neighborPoints) {
                                    if (np != null && np.isSameType(s)) {
                                        similar = true
                                        break
                                    }
                                }
                            }
                            if (similar) {
                                validPoints2.add(vp)
                            }
                        }
                    }
                }
                var targetPoint: GridPoint2? = null
                // Only these three types try same-type cells first. If none exist, or for any
                // other type, a random in-range cell is used. With no cell at all the element is
                // skipped.
                if (s is PartnerElement
                    || s is DoubleElement
                    || s is CloneElement
                ) {
                    if (validPoints2.size > 0) {
                        targetPoint = validPoints2[MathUtils.random(
                            0, validPoints2.size - 1
                        )]
                    }
                }
                if (targetPoint == null) {
                    if (rangePoints.size > 0) {
                        targetPoint = rangePoints[MathUtils.random(
                            0, rangePoints.size - 1
                        )]
                    }
                }
                if (targetPoint != null) {
                    results[s] = targetPoint
                    //同时更新layer
                    s.posX = targetPoint.x
                    s.posY = targetPoint.y
                    state.setElement(
                        targetPoint.x,
                        targetPoint.y,
                        s
                    )
                }
            }
            if (results.size > 0) {
                val iterator = results.keys.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    val point = results[element]!!
                    // The local corner is kept for ElementResetRunnable to use when the move ends,
                    // and the stage corner is where the animated move ends.
                    val startPoint = game.gridCornerToLocal(point.x, point.y)
                    val endPoint = game.gridCornerToStage(point.x, point.y)
                    val srcPosition = Vector2(
                        element.x,
                        element.y
                    )
                    // The result of f_2.C divided by 600, clamped to 0.4–1.0 s. 300 gives 0.5 s,
                    // 120 gives 0.2 raised to 0.4 s, and 900 gives 1.5 lowered to 1.0 s.
                    val touchTime = f_2.C(
                        srcPosition.x, srcPosition.y, endPoint.x, endPoint.y
                    ) / 600f
                    val duration = MathUtils.clamp(touchTime, 0.4f, 1.0f)
                    element.addAction(
                        Actions.sequence(
                            f_2.j(
                                endPoint.x, endPoint.y, 0.25f, false, duration,
                                Interpolation.pow2
                            ),
                            Actions.run(
                                ElementResetRunnable(
                                    this, element, startPoint
                                )
                            )
                        )
                    )

                    // Each placed element is removed, so swapQueue ends up holding only the
                    // elements that got no cell.
                    selects.remove(element)
                }
                if (selects.size > 0) {
                    state.hintElements = ArrayList(selects)
                    selects.clear()
                }
                // Waits 1 s, the longest move time allowed above, before ScatterCompleteTask moves
                // the chain on.
                game.addAction(
                    Actions.delay(
                        1f,
                        Actions.run(
                            ScatterCompleteTask(
                                chain,
                                data
                            )
                        )
                    )
                )
            } else {
                // No element found a cell, so every queued element becomes a hint and the chain
                // continues at once.
                state.hintElements = ArrayList(selects)
                selects.clear()
                (chain as ActionQueue).next(data)
            }
        } else {
            (chain as ActionQueue).next(data)
        }
    }

    /**
     * Runnable form of the chain's next call. It carries the chain and the data so it can run from
     * a delayed action. The chain must be an ActionQueue, or the cast throws.
     */
    class ScatterCompleteTask(
        private val chain: ActionChain,
        private val data: Map<String, Any>?
    ) : Runnable {
        override fun run() {
            (chain as ActionQueue).next(data)
        }
    }
}

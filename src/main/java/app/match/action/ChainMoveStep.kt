/*
 * Finds elements that have a spin animation, no chain and an empty neighbor, and slides each one
 * along a path to an empty cell in a lower row. findChainMove tries candidates one at a time: it
 * builds a node map of the free cells, picks a target and asks PathFinder for the route. handle
 * writes each move into the board at once so the next search sees it, then animates every move and
 * resumes the chain after the longest one.
 */
package app.match.action

import aim.BoardGroup
import app.game.level.BaseElement
import app.chain.ActionChain
import cn.lorrolix.match3.core.entity.PathNode
import cn.lorrolix.match3.core.utils.PathFinder
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction

/**
 * Moves chained elements that touch a free cell along a path to the reachable row with the smallest y.
 */
class ChainMoveStep(game: BoardGroup) : BaseStepHandler(game) {

    val board2 = game.gridController

    init {
        step = 30
    }

    class PathResult {
        lateinit var element: BaseElement
        lateinit var target: GridPoint2
        lateinit var matches: ArrayList<PathNode>
    }

    /**
     * Returns a move for the first candidate, in board order, that gets a non-empty path, or null
     * once all have failed or there are none; elements in list are never candidates.
     */
    fun findChainMove(list: ArrayList<BaseElement>): PathResult? {
        val elements = ArrayList<BaseElement>()
        for (i in board2.getElements()) {
            if (i == null || i.spinAnim == null || i.chain != null) continue
            var hasSpc = false
            for (r in board2.getNeighbors(GridPoint2(i.posX, i.posY))) {
                if (board.getElement(r.x, r.y) == null) hasSpc = true
            }
            if (!hasSpc) continue
            if (!list.contains(i)) elements.add(i)
        }
        while (elements.size > 0) {
            // The map is rebuilt for each candidate, so nodes and reached flags left by an earlier
            // candidate's search are never reused.
            val map = HashMap<String, PathNode>()
            val maxRow = board2.maxRow() + 1
            // Rows run from 0 to maxRow+1; odd rows stop at column 9 and even rows at 10, so
            // maxRow 2 gives rows 0 to 3 with 11, 10, 11 and 10 columns. Only empty cells get
            // nodes, keyed "column,row".
            for (i in 0..maxRow) {
                for (c in 0..10) {
                    if (i % 2 == 1 && c == 10) continue
                    if (board.getElement(c, i) == null) {
                        val n = PathNode(c, i, map)
                        map[c.toString() + "," + i] = n
                    }
                }
            }
            val item = elements.removeAt(0)
            val starts = ArrayList<PathNode>()
            // The candidate's own occupied cell is the only start node and is marked reached up
            // front.
            val a = PathNode(item.posX, item.posY, map)
            map[item.posX.toString() + "," + item.posY] = a
            a.reached = true
            starts.add(a)
            kotlin.jvm.internal.f_2.c0(starts)
            val keyPoints = ArrayList<GridPoint2>()
            val sameTypePoints = ArrayList<GridPoint2>()
            var x2: GridPoint2? = null
            var hasReached = false
            // minY starts at the element's row, so hasReached turns true only for a reached node
            // in a strictly smaller row; otherwise this candidate gets no target.
            var minY = item.posY
            for (one in map.values) {
                if (one != null && one.reached) {
                    if (one.y < minY) {
                        minY = one.y
                        hasReached = true
                    }
                }
            }
            if (hasReached) {
                for (one in map.values) {
                    if (one.y == minY && one.reached) {
                        val p = GridPoint2(one.x, one.y)
                        keyPoints.add(p)
                        val list = game.gridController.getNeighborElements(p)
                        // Cells beside an element of the same type are preferred; only when there
                        // are none is any reached cell of the minY row picked, each choice at
                        // random.
                        val sameType = list.any { it != null && it.isSameType(item) }
                        if (sameType) {
                            sameTypePoints.add(p)
                        }
                    }
                }
                if (sameTypePoints.size > 0) {
                    val index = MathUtils.random(0, sameTypePoints.size - 1)
                    x2 = sameTypePoints[index]
                }
                if (x2 == null && keyPoints.size > 0) {
                    val index = MathUtils.random(0, keyPoints.size - 1)
                    x2 = keyPoints[index]
                }
            }
            if (x2 != null) {
                val pfd = PathFinder()
                val matched = pfd.findPath(map, item.posX, item.posY, x2.x, x2.y)
                if (matched.size > 0) {
                    val x = PathResult()
                    x.element = item
                    val sp = GridPoint2(item.posX, item.posY)
                    x.target = GridPoint2(x2.x, x2.y)
                    x.matches = matched
                    return x
                }
            }
        }
        return null
    }

    override fun handle(map: Map<String, Any>, chain: ActionChain) {
        val matches = ArrayList<PathResult>()
        var reservedItems = ArrayList<BaseElement>()
        val g = game
        var mch = findChainMove(reservedItems)
        // reservedItems keeps moved elements out of later searches, so each element moves at most
        // once and the loop ends when no candidate is left.
        while (mch != null) {
            val t1 = mch.target
            val x = mch.element
            val xPos = x.posX
            val yPos = x.posY
            // The board changes before any animation, so the next search sees the old cell as free
            // and the target as taken.
            board.setElement(xPos, yPos, null)
            x.posX = t1.x
            x.posY = t1.y
            board.setElement(t1.x, t1.y, x)
            matches.add(mch)
            reservedItems.add(x)
            mch = findChainMove(reservedItems)
        }
        if (matches.size > 0) {
            var duration = 0f
            for (m in matches) {
                val x = m.element
                val targets = m.matches
                x.toFront()
                x.recreateBody()
                val par = SequenceAction()
                for (t1 in targets) {
                    val v2 = g.gridCornerToLocal(t1.x, t1.y)
                    // One 0.06 s moveTo per path node, run in order; a 5-node path takes 0.3 s.
                    val amt = Actions.moveTo(v2.x, v2.y, 0.06f)
                    par.addAction(amt)
                }
                val spinAnim = x.spinAnim
                if (spinAnim != null) {
                    spinAnim.exploded = true
                }
                val rm = Actions.run(ElementShadowResetRunnable(x))
                par.addAction(rm)
                x.addAction(par)
                val dur = targets.size * 0.06f
                if (dur > duration) duration = dur
            }
            // The chain continues once the longest move has finished, and never sooner than 0.5 s.
            val dt = Actions.delay(maxOf(0.5f, duration), Actions.run(ChainDoneRunnable(chain, map)))
            g.addAction(dt)
        } else chain.proceed(map)
    }

    class ChainDoneRunnable(
        private val chain: ActionChain,
        private val map: Map<String, Any>
    ) : Runnable {
        override fun run() {
            chain.proceed(map)
        }
    }
}

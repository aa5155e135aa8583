/*
 * Drives the cursor actor of a path-finding pass view. When the cursor's cell is empty, the cursor
 * follows the pass list from there. When the cell is taken, it first hops to the free neighbor
 * with the smallest y and follows the pass list from that cell. animateAlongPath runs a spline
 * through the path nodes and scrolls the board by the target's height above a fixed bottom line.
 * The chain resumes once movement ends or no move is possible.
 */
package app.match.action

import aim.BoardGroup
import app.actions.SplineAction
import app.game.level.LevelState2
import actors.CursorActor
import app.chain.ActionChain
import findpath.FindPathPassView
import cn.lorrolix.match3.core.entity.PathNode
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions

/**
 * Moves the cursor along the pass path from its cell and scrolls the board after it.
 */
class TravelStep(game: BoardGroup) : BaseStepHandler(game) {
    /**
     * The constructor requires game to be a FindPathPassView; any other BoardGroup fails the cast.
     */
    @JvmField val screen: FindPathPassView = game as FindPathPassView
    @JvmField val cursor: CursorActor

    init {
        step = 270
        cursor = screen.cursor
    }

    fun animateAlongPath(list: ArrayList<PathNode>, onComplete: Runnable) {
        val targetNode = list[list.size - 1]
        // 0.1 s per node, clamped to 0.5–3 s: 3 nodes give 0.5 s, 12 give 1.2 s and 40 give 3 s.
        var duration = (list.size * 0.1f).coerceIn(0.5f..3f)
        val qpath = ArrayList<Vector2>()
        // The spline starts at the cursor's current position, then passes each node's grid corner;
        // the last point is repeated.
        qpath.add(Vector2(cursor.x, cursor.y))
        for (n in list) {
            qpath.add(game.gridCornerToLocal(n.x, n.y))
        }
        qpath.add(qpath[qpath.size - 1])
        val spline = kotlin.jvm.internal.f_2.b(SplineAction::class.java) as SplineAction
        spline.points = qpath
        spline.setDuration(duration)
        spline.orientToPath = true
        // The cursor faces along the path with a -90° offset and is turned back to 0° on arrival.
        spline.rotationOffset = -90f
        spline.setInterpolation(null)
        val complete = Actions.run(ChickArriveRunnable(this, targetNode, onComplete))
        val animateSeq = Actions.sequence()
        animateSeq.addAction(spline)
        animateSeq.addAction(Actions.parallel(complete, Actions.rotateTo(0f, 0.1f)))
        cursor.prepareMove()
        cursor.addAction(animateSeq)
        var target_pos = game.gridCornerToStage(targetNode.x, targetNode.y)
        var canvas_h = game.gridController.height()
        // displace is how far the target sits above bottom, capped at the board height minus
        // bottom: with bottom 400, height 700 and target y 800, displace is 400, capped to 300, so
        // moveBoardBy gets -300 over the spline's duration.
        val bottom = LevelState2.BOARD_TOP_Y - 168.9f - 65.0f
        var displace = target_pos.y - bottom
        canvas_h -= bottom
        if (!(displace < canvas_h)) displace = canvas_h
        // A target at or below bottom causes no scroll.
        if (displace > 0) {
            val interpolation = Interpolation.pow2
            screen.boardScrolling = true
            game.moveBoardBy(-displace, duration, interpolation, FlagClearCallback(this, null))
        }
    }

    override fun handle(map: Map<String, Any>, chain: ActionChain) {
        val cB = cursor.gridPos
        val x1 = cB.x
        val y1 = cB.y
        val element = board.getElement(x1, y1)
        val g = game
        if (element == null) {
            // 小鸡踩了空
            val tch = cursor.gridPos
            val list = screen.findPassList(tch.x, tch.y)
            // With no pass list, a zero-distance board move of 0.2 s serves only as a wait before
            // TravelDoneRunnable resumes the chain.
            if (list == null || list.size <= 0) {
                val d0 = 0f
                val dX = Interpolation.pow2
                val complete = TravelDoneRunnable(chain, map)
                screen.boardScrolling = true
                g.moveBoardBy(d0, 0.2f, dX, FlagClearCallback(this, complete))
            } else {
                animateAlongPath(list, object : Runnable {
                    override fun run() {
                        board.bonusCount = step
                        chain.proceed(map)
                    }
                })
            }
        } else {
            val ch = cursor.gridPos
            val p = GridPoint2(ch.x, ch.y)
            var np: GridPoint2? = null // 下一个落点
            for (n in g.gridController.getNeighbors(p)) {
                if (board.getElement(n.x, n.y) == null) {
                    // Keeps the empty neighbor with the smallest y; on equal y the first one in
                    // getNeighbors order wins, because the test is strict.
                    if (np == null || n.y < np.y) {
                        np = n
                    }
                }
            }
            if (np != null) {
                val _np = np
                val onComplete = PathStep(_np, chain, map)
                val dhz = g.gridCornerToLocal(np.x, np.y)
                val duration = 0.15f
                val amt = Actions.moveTo(dhz.x, dhz.y, duration)
                val rev = Actions.run(ResetPositionRunnable(this, _np))
                val onCompleteRunnable = Actions.run(onComplete)
                val sq = Actions.sequence()
                sq.addAction(amt)
                sq.addAction(rev)
                sq.addAction(onCompleteRunnable)
                cursor.addAction(sq)
            } else {
                // With no empty neighbor, the cursor stays put and the chain resumes at once.
                chain.proceed(map)
            }
        }
    }

    inner class PathStep(
        private val targetPoint: GridPoint2,
        private val chain: ActionChain,
        private val map: Map<String, Any>
    ) : Runnable {

        /**
         * Runs after the hop and searches the pass list from the new cell; if there is none, the
         * chain resumes without setting bonusCount, unlike the path branch.
         */
        override fun run() {
            val fp = screen
            val list = fp.findPassList(targetPoint.x, targetPoint.y)
            if (list == null || list.size <= 0) {
                chain.proceed(map)
            } else {
                animateAlongPath(list, PathNextRunnable())
            }
        }

        inner class PathNextRunnable : Runnable {
            override fun run() {
                board.bonusCount = step
                chain.proceed(map)
            }
        }
    }

    class TravelDoneRunnable(
        private val chain: ActionChain,
        private val map: Map<String, Any>
    ) : Runnable {
        override fun run() {
            chain.proceed(map)
        }
    }
}

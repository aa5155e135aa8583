package findpath

import actors.CursorActor
import aim.BoardGroup
import app.chain.ActionQueue
import app.game.level.GameLevelController
import app.match.action.TravelStep
import app.ui.ActionController
import cn.lorrolix.match3.core.entity.PathNode
import com.badlogic.gdx.math.GridPoint2

/**
 * Board of a find-path level. The chick (the cursor) stands in an empty cell among the bubbles and,
 * after each turn (TravelStep, step 270), walks through the cleared cells as high as it can. The
 * level's target is reached when it gets to the top row.
 */
open class FindPathPassView(context: GameLevelController) : BoardGroup(context) {
    lateinit var cursor: CursorActor
    /** Set while the board scrolls after the chick. */
    @JvmField
    var boardScrolling = false

    override fun initSimulation() {
        val view = this
        simulation = object : ActionController(this) {
            override fun addActions() {
                super.addActions()
                if (view.state.bonusCount < 270) {
                    (owner as ActionQueue).add(TravelStep(view))
                }
            }
        }
    }

    /** The chick starts in the lowest empty cell, the one nearest the middle column on that row. */
    override fun initUI() {
        super.initUI()
        var start: GridPoint2? = null
        @Suppress("UNCHECKED_CAST")
        for (cell in gridController.getEmptyCells() as List<GridPoint2>) {
            val s = start
            if (s == null || cell.y > s.y || (cell.y == s.y && Math.abs(cell.x - 5) < Math.abs(s.x - 5))) {
                start = cell
            }
        }
        val chick = CursorActor()
        chick.gridPos = GridPoint2(start ?: GridPoint2(5, state.sizeY - 1))
        cursor = chick
        val pos = gridCornerToLocal(chick.gridPos.x, chick.gridPos.y)
        chick.setPosition(pos.x, pos.y)
        board.addActor(chick)
    }

    /**
     * The path of empty cells from (x, y) to the highest empty cell the chick can reach (the first
     * found on that row), without the start cell; null when it cannot get higher.
     */
    fun findPassList(x: Int, y: Int): ArrayList<PathNode>? {
        val nodes = HashMap<String, PathNode>()
        val first = PathNode(x, y, nodes)
        first.reached = true
        val open = ArrayList<PathNode>()
        open.add(first)
        var best = first
        while (open.size > 0) {
            val node = open.removeAt(0)
            if (node.y < best.y) {
                best = node
            }
            @Suppress("UNCHECKED_CAST")
            for (n in gridController.getNeighbors(GridPoint2(node.x, node.y)) as List<GridPoint2>) {
                if (n.y >= 0 && nodes[PathNode.key(n.x, n.y)] == null && state.getElement(n.x, n.y) == null) {
                    val next = PathNode(n.x, n.y, nodes)
                    next.parent = node
                    next.reached = true
                    open.add(next)
                }
            }
        }
        if (best === first) {
            return null
        }
        val path = ArrayList<PathNode>()
        var node: PathNode? = best
        while (node != null && node !== first) {
            path.add(0, node)
            node = node.parent
        }
        return path
    }

    /** Puts the chick on its cell; on the top row the level's target is reached. */
    fun refresh() {
        val cell = cursor.gridPos
        val pos = gridCornerToLocal(cell.x, cell.y)
        cursor.setPosition(pos.x, pos.y)
        if (cell.y == 0) {
            val topBar = levelContext.topBar
            topBar.targetPair.count = topBar.targetPair.target
            topBar.updateTargetProgress()
        }
    }
}

/*
 * Runs the fan blast once for each stored level record. It clears the record, plays the fan sound
 * and the record's "explode" animation, then gathers the elements around the marked empty cells in
 * a band of rows ending one past maxRow. Those elements, plus any pieces that collectLinked adds
 * for bound ones, are flagged dying. After half a second they are handed to board.matchedElements
 * and the simulation refreshes. With no record, or no elements found, the chain proceeds at once
 * with the same parameters.
 */
package app.match.action

import aim.BoardGroup
import app.game.level.BaseElement
import cn.lorrolix.match3.core.entity.PathNode
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.chain.ActionChain
import app.chain.ActionQueue
import app.util.SoundPlayer
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * 风扇爆炸处理器。
 */
class FanExplodeHandler(boardGroup: BoardGroup) : BaseStepHandler(boardGroup) {

    init {
        step = 350;
    }

    override fun handle(parameters: Map<String, Any>, chain: ActionChain) {
        var r = board.levelRecord
        if(r!=null){
            // Clearing the record first means a later pass through this handler takes the plain
            // proceed branch instead of firing again.
            this.board.levelRecord = null

            SoundPlayer.play("game/sound.fan.start")

            val fanAnim = r.playAnimation("explode", false);
            fanAnim.listener = FadeOutOnComplete(r);

            val mst2 = HashMap<String, PathNode>()
            val maxRow = game.gridController.maxRow()
            // The band covers up to nine rows before maxRow plus the row after it; e.g. maxRow 12
            // scans rows 3..13, while maxRow 5 clamps minRow from -4 to 0.
            var minRow = maxRow - 9
            if (minRow < 0) minRow = 0
            var row = minRow
            while (row <= maxRow + 1) {
                for (col in 0 until 11) {
                    // odd rows have no cell in the last column
                    if (row % 2 == 1 && col == 10) {
                        continue
                    }
                    val e = board.getElement(col, row)
                    if (e == null) {
                        val pn = PathNode(col, row, mst2)
                        // Nodes are keyed as "col,row" text, the same form the seed lookup below
                        // builds.
                        val key = col.toString() + "," + row
                        mst2[key] = pn
                    }
                }
                row++
            }

            //根
            val seeds = ArrayList<PathNode>()
            // Seeds are the empty cells of row maxRow+1; only nodes with marked set contribute
            // neighbours below.
            for (col in 0 until 11) {
                val key = col.toString() + "," + (maxRow + 1)
                val pn = mst2[key]
                if (pn != null) {
                    pn.marked = true
                    seeds.add(pn)
                }
            }
            kotlin.jvm.internal.f_2.c0(seeds)

            val eles = ArrayList<BaseElement>()
            for (node in mst2.values) {
                if (node.marked) {

                    val gp = GridPoint2(node.x, node.y)
                    val aroundEles = game.gridController.getNeighborElements(gp)
                    if (aroundEles.size > 0) {
                        for (e in aroundEles) {
                            // The contains check keeps an element touched by several marked cells
                            // from being listed twice.
                            if (!eles.contains(e)) {
                                eles.add(e)
                            }
                        }
                    }
                }
            }

            if (eles.size > 0) {
                try {
                    Collections.sort(eles, ElementDistanceComparator())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if(eles.size>0){
                for(elem2 in eles){
                    elem2.hinted = true;
                }
                // matchedEles starts as a copy, so collectLinked can add linked pieces without
                // changing the list being iterated.
                val matchedEles = ArrayList(eles);
                //脱离
                for(ele in eles){
                    if(ele.binding!=null){
                        game.gridController.collectLinked(ele, matchedEles);
                    }
                }

                for(elem2 in matchedEles){
                    elem2.dying = true;
                }


                // On this path the chain is not proceeded here; matchedElements is set and
                // refreshState runs only after the half-second delay.
                game.addAction(Actions.delay(0.5f, Actions.run {
                    this.board.matchedElements = matchedEles;
                    game.simulation.refreshState();
                }));

            }else{
                (chain as ActionQueue).proceed(parameters);
            }

        }else{
            (chain as ActionQueue).proceed(parameters);
        }
    }
}

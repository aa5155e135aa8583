/*
 * Reacts to the selected element by clearing the countdowns on its neighbours. A type 2 countdown
 * flies a covering sprite to a randomly picked plain element, and a type 1 countdown is activated.
 * Targets come from a shuffled list of undecorated elements in up to eight rows ending at maxRow,
 * paired one-to-one with the neighbours. Each flight is driven by the EleFlowerFly action config,
 * whose runnable is a LinkSetupRunnable for the target. When any neighbour had a countdown,
 * advance runs after a 1.2 second delay; otherwise it runs immediately.
 */
package app.match.action

import aim.BoardGroup
import config.GameConfig
import app.game.level.BaseElement
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import app.chain.ActionChain
import game.element.BabyElement
import util.ActorFactory
import util.EffectPlayer
import app.util.SoundPlayer
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * 花花移动处理器
 */
class FlowerFlyHandler(boardGroup: BoardGroup) : GroupHandler(boardGroup) {

    override fun handle(parameters: Map<String, Any>, chain: ActionChain) {
        val selected = board.selected
        if(selected!=null){
            val neighbors = ArrayList<BaseElement>()
            val point = GridPoint2(selected.posX, selected.posY)
            // Only neighbour cells holding an element with a countdown count; the contains check
            // drops duplicates among the returned points.
            for(gp in game.gridController.getNeighbors(point)){
                val neighbor = board.getElement(gp.x, gp.y)
                if(neighbor!=null && neighbor.countdown!=null){
                    if(!neighbors.contains(neighbor)) {
                        neighbors.add(neighbor)
                    }
                }
            }
            if(neighbors.size>0) {
                val target2elements = HashMap<BaseElement, BaseElement>()
                val eles = ArrayList<BaseElement>()
                val maxRow = game.gridController.maxRow()
                var minRow = maxRow - 7
                if (minRow < 0) minRow = 0
                // Candidate rows run from maxRow-7, clamped at 0, to maxRow, across all 11
                // columns; e.g. maxRow 10 scans rows 3..10.
                for (j in minRow..maxRow) {
                    for (i in 0 until 11) {
                        val e = board.getElement(i, j)
                        // A candidate must carry no binding, badge, effect, chain or countdown. It
                        // must not be a BabyElement or one of the neighbours about to fly.
                        if (e != null && e.binding == null && e.badge == null
                                && e.ringEffect == null && e.chainEffect == null && e.sparkles == null && e.smoke == null
                                && e.lockEffect == null && e.chain == null && e.countdown==null
                                && e !is BabyElement
                                && !neighbors.contains(e)) {
                            eles.add(e)
                        }
                    }
                }
                if (eles.size > 0) Collections.shuffle(eles)

                if(eles.size>0){
                    // Pairs neighbour i with shuffled candidate i; with 3 neighbours and 2
                    // candidates, the third neighbour gets no target.
                    for(i in 0 until eles.size){
                        if(i>=neighbors.size)break
                        target2elements[neighbors[i]] = eles[i]
                    }
                }

                var body : Vector2? = null
                var showWind: Boolean = false;
                for(ele in neighbors) {
                    val target = target2elements[ele]
                    val countdown = ele.countdown
                    // The countdown is removed from every neighbour whatever its type. A type 2
                    // neighbour without a target loses it with no flight, and types other than 1
                    // and 2 are simply dropped.
                    ele.countdown = null
                    if(countdown!=null) {
                        when(countdown.type){
                            2 ->{
                                if(target!=null) {
                                    val prepareActor = ActorFactory.create("element/dynamicCovering2")
                                    prepareActor.setOrigin(Align.center)
                                    // 65 is the cell size used here; the explosion effect below is
                                    // placed at body plus 32.5 on each axis.
                                    prepareActor.setSize(65f, 65f)
                                    showWind = true;
                                    body = ele.localToStageCoordinates(Vector2(0f, 0f));
                                    val bodyTarget = target.localToStageCoordinates(Vector2(0f, 0f));

                                    prepareActor.setPosition(body.x, body.y)
                                    game.stage.addActor(prepareActor)
                                    EffectPlayer.play("dynamicCoveringExplode", body.x+65f/2, body.y+65f/2, game.getStage())

                                    val ex: Float;
                                    val ey: Float;
                                    val tx: Float;
                                    val ty: Float;
                                    val dist: Float;
                                    run {
                                        ex = ele.x
                                        ey = ele.y
                                        tx = target.x
                                        ty = target.y
                                        dist = kotlin.jvm.internal.f_2.C(ex, ey, tx, ty)
                                    }
                                    // Flight time is dist/500 clamped to 0.6..1 seconds; e.g. dist
                                    // 400 gives 0.8, dist 200 gives 0.6 and dist 700 gives 1. st1
                                    // and st2 each take half of it.
                                    var duration: Float = dist / 500f;
                                    if (duration < 0.6f)
                                        duration = 0.6f;
                                    else if (duration > 1)
                                        duration = 1f;

                                    val action_ableConfigs = HashMap<String, Any>()
                                    action_ableConfigs.put("bmt.x", bodyTarget.x)
                                    action_ableConfigs.put("bmt.y", bodyTarget.y)
                                    action_ableConfigs.put("bmt.duration", duration)
                                    val d_half = duration/2f
                                    action_ableConfigs.put("st1.duration", d_half);
                                    action_ableConfigs.put("st2.duration", d_half);

                                    action_ableConfigs["r.runnable"] = LinkSetupRunnable(target);

                                    GameConfig.runAction(prepareActor, "action_element/EleFlowerFly", action_ableConfigs);
                                }
                            }
                            1 ->{
                                countdown.activate()
                            }
                        }
                    }
                    // showWind stays true once set, so the wind sound and effect play for this
                    // neighbour and every later one in the loop. Each time they use the body of
                    // the latest type 2 flight, and body is non-null because it is assigned
                    // whenever showWind is.
                    if(showWind){
                        SoundPlayer.play("game/sound.wind")
                        EffectPlayer.play("flowerFlow",-40f, body!!.y+200f, game.getStage());
                    }
                }


                // The 1.2 second delay exceeds the 1 second cap on a flight; the return skips the
                // immediate advance below.
                game.addAction(Actions.delay(1.2f, Actions.run {
                    advance()
                }));
                return
            }
        }
        advance()
    }
}

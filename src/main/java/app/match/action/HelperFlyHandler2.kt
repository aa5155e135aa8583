/*
 * Runs as step 60 and processes every origin in board.columnClearQueue. Each origin draws a random
 * 1..5 elements from the partner, baby, typed, double, shield, stone and timer elements on the
 * board, and a target goes to the first origin that drew it. The queue is emptied, and a helper
 * actor flies from each origin to each of its targets. Each target's connected same-type group and
 * any linked elements are marked dying. After 0.8s they become board.matchedElements and the
 * simulation is refreshed. When the queue is empty or no origin drew anything, the queue proceeds
 * at once.
 */
package app.match.action

import app.game.level.BaseElement
import aim.BoardGroup
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array as GdxArray
import app.util.SoundPlayer
import game.element.BabyElement
import game.element.DoubleElement
import game.element.PartnerElement
import game.element.ShieldElement
import game.element.StoneElement
import game.element.TimerElement
import game.element.TypedElement
import config.GameConfig
import app.chain.ActionChain
import app.chain.ActionQueue

class HelperFlyHandler2(game: BoardGroup) : BaseStepHandler(game) {

    init { step = 60 }

    override fun handle(params: MutableMap<String, Any?>?, action: ActionChain?) {
        val safeClearSize = board.columnClearQueue.size
        if (safeClearSize > 0) {
            val origins = board.columnClearQueue
            val dueMap = HashMap<BaseElement, MutableList<BaseElement>>()

            val targets = ArrayList<BaseElement>()
            for (origi in origins) {
                // The candidate list is rebuilt and reshuffled for each origin, so origins draw
                // independently and may draw the same element.
                val targetCount = MathUtils.random(1, 5)
                val hasGivenTo = ArrayList<BaseElement>()

                val eleQueue = GdxArray<BaseElement>()
                for (ece in game.gridController.getElements()) {
                    if (ece is PartnerElement
                        || ece is BabyElement
                        || ece is TypedElement
                        || ece is DoubleElement
                        || ece is ShieldElement
                        || ece is StoneElement
                        || ece is TimerElement) {
                        eleQueue.add(ece)
                    }
                }

                if (eleQueue.size>0) {
                    eleQueue.shuffle()
                }

                for (i in 0 until Math.min(eleQueue.size, targetCount)) {
                    hasGivenTo.add(eleQueue[i])
                }

                // each target is given to one origin only
                val targetQueue = ArrayList<BaseElement>()
                // A target already claimed by an earlier origin is skipped. An origin whose draws
                // were all claimed still gets an entry, with an empty list, while an origin that
                // drew nothing gets no entry.
                for (target in hasGivenTo) {
                    if (!targets.contains(target)) {
                        targets.add(target)
                        targetQueue.add(target)
                    }
                    dueMap.put(origi, targetQueue)
                }
            }

            // The queue is emptied once all origins are assigned, so they are not handled again on
            // a later pass.
            origins.clear()



            // With an empty dueMap, no flights run and the queue proceeds immediately.
            if (dueMap.size>0) {
                val totalAffected = ArrayList<BaseElement>()
                for (ori in dueMap.keys) {
                    val targets = dueMap[ori]!!
                    if (targets.size > 0) {
                        for (target in targets) {
                            SoundPlayer.play("game/sound.helper.fly")
                            val actor = BaseElement.newHelperActor()
                            val g2Start = game.gridCornerToStage(ori.posX, ori.posY)
                            actor.setPosition(g2Start.x + 32.5f, g2Start.y + 32.5f)
                            game.stage.addActor(actor)

                            // The start is the grid corner plus 32.5 on each axis, and the target
                            // is the element's local (32.5, 32.5) in stage coordinates.
                            val targetPos = target.localToStageCoordinates(Vector2(32.5f, 32.5f))

                            val curPos = Vector2(actor.x, actor.y)
                            // The C result divided by 800 is clamped to 0.3..0.6s, so 400 gives
                            // 0.5s and 100 gives 0.3s. The two halves become st1 and st2.
                            var totalTime = kotlin.jvm.internal.f_2.C(curPos.x, curPos.y, targetPos.x, targetPos.y) / 800f

                            if (totalTime < 0.3f) {
                                totalTime = 0.3f
                            } else if (totalTime > 0.6f) {
                                totalTime = 0.6f
                            }
                            val param1 = HashMap<String, Any>()
                            param1["bmt.x"] = targetPos.x
                            param1["bmt.y"] = targetPos.y
                            param1["bmt.duration"] = totalTime
                            param1["st1.duration"] = totalTime / 2
                            param1["st2.duration"] = totalTime / 2
                            // These keys fill the EleHelperFly action from GameConfig, and
                            // HelperDoneRunnable runs on the actor when it finishes.
                            param1["r.runnable"] = HelperDoneRunnable(actor)

                            GameConfig.runAction(actor, "action_element/EleHelperFly", param1)
                        }

                        for (tg in targets) {
                            val affected = ArrayList<BaseElement>()

                            // collectConnected fills affected with elements connected to the
                            // target by its type. Any of them that has a binding also brings in
                            // its linked elements. totalAffected keeps each element only once
                            // across all targets.
                            game.gridController.collectConnected(tg, tg.getElementType(), affected)
                            if (affected.size >= 0) {
                                for (ele in affected) {
                                    if (!totalAffected.contains(ele)) {
                                        totalAffected.add(ele)

                                        if (ele.binding != null) {
                                            val connectedQueue = ArrayList<BaseElement>()
                                            game.gridController.collectLinked(ele, connectedQueue)
                                            for (bee in connectedQueue) {
                                                if (!totalAffected.contains(bee)) {
                                                    totalAffected.add(bee)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Elements are marked dying now but only handed to the board after 0.8s, which is
                // longer than the 0.6s longest flight.
                for (ele in totalAffected) {
                    ele.dying = true
                }

                // This branch does not call proceed; the refreshed simulation takes over.
                game.addAction(Actions.delay(0.8f, Actions.run(Runnable {
                    board.matchedElements = totalAffected;
                    game.simulation.refreshState();
                })));
            } else {
                (action as ActionQueue).proceed(params)
            }
        } else {
            (action as ActionQueue).proceed(params)
        }
    }
}

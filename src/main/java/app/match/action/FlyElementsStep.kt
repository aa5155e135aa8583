/*
 * Pairs each actor waiting in the board's effect queue with a randomly chosen board element of
 * certain kinds, flies the actor to it, and marks the elements collectConnected gathers from that
 * target as dying. Queued actors left without a target are removed and the queue is emptied. When
 * any pairing is made, the chain is not resumed here; the dying list goes to the simulation after
 * a fixed delay.
 */
package app.match.action

import aim.BoardGroup
import app.util.SoundPlayer
import config.GameConfig
import app.game.level.BaseElement
import app.chain.ActionChain
import app.ui.widgets.SpineActor
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.element.BabyElement
import game.element.DoubleElement
import game.element.GiftElement
import game.element.PartnerElement
import game.element.SlotElement
import game.element.StoneElement
import game.element.TimerElement
import game.element.TypedElement

/**
 * Sends the queued helper actors flying onto random board elements and marks their linked elements as dying.
 */
class FlyElementsStep(game: BoardGroup) : BaseStepHandler(game) {

    init {
        step = 240
    }

    override fun handle(map: Map<String, Any>, chain: ActionChain) {
        val gfm = board
        if (gfm.effectQueue.size <= 0) {
            chain.proceed(map)
            return
        }
        // elements is the board's own effect queue, so the removals and clears below empty it for
        // later steps.
        val elements = gfm.effectQueue
        val moving: MutableMap<Actor, BaseElement?> = HashMap()
        val n = elements.size
        var targets = ArrayList<BaseElement>()
        val g = game
        val elements2 = com.badlogic.gdx.utils.Array<BaseElement>()
        val allList = g.gridController.getElements()
        // Only these eight element kinds can become targets; everything else on the board is
        // ignored.
        for (k in allList) {
            if (k is PartnerElement || k is BabyElement) {
                elements2.add(k)
            } else if (k is TypedElement || k is DoubleElement) {
                elements2.add(k)
            } else if (k is SlotElement) {
                elements2.add(k)
            } else if (k is StoneElement) {
                elements2.add(k)
            } else if (k is GiftElement) {
                elements2.add(k)
            } else if (k is TimerElement) {
                elements2.add(k)
            }
        }
        if (elements2.size > 0) {
            elements2.shuffle()
        }
        // At most one target per queued actor: with 3 actors and 10 candidates the first 3
        // shuffled candidates are taken, with 5 actors and 2 candidates only 2.
        val max = Math.min(elements2.size, n)
        for (i in 0 until max) {
            targets.add(elements2[i])
        }
        // With no candidates at all, every queued actor is removed and the chain resumes at once.
        if (targets.size <= 0) {
            for (r in elements) {
                r.remove()
            }
            elements.clear()
            chain.proceed(map)
        } else {
            for (i in 0 until Math.min(targets.size, elements.size)) {
                moving[elements[i]] = targets[i]
            }
            if (moving.size > 0) {
                val list2 = ArrayList<BaseElement>()
                for (k in moving.keys) {
                    val x = moving[k]!!
                    val skeleton = k as SpineActor
                    SoundPlayer.play("game/sound.helper.fly")
                    // Aims at the point 32.5 units into the target element on both axes, converted
                    // to stage coordinates.
                    val v2 = x.localToStageCoordinates(Vector2(65 * 0.5f, 65 * 0.5f))
                    val v1 = Vector2(skeleton.x, skeleton.y)
                    val v3 = Vector2(x.x, x.y)
                    var duration = kotlin.jvm.internal.f_2.C(v1.x, v1.y, v2.x, v2.y) / 800
                    // The flight time is clamped to 0.3–0.6 s, and the st1 and st2 durations are
                    // each half of it.
                    if (duration < 0.3f) {
                        duration = 0.3f
                    } else if (duration > 0.6f) {
                        duration = 0.6f
                    }
                    val argMap = HashMap<String, Any>()
                    argMap["bmt.x"] = v2.x
                    argMap["bmt.y"] = v2.y
                    argMap["bmt.duration"] = duration
                    argMap["st1.duration"] = duration * 0.5f
                    argMap["st2.duration"] = duration * 0.5f
                    argMap["r.runnable"] = ExplodeTask(skeleton)
                    GameConfig.runAction(skeleton, "action_element/EleHelperFly", argMap)
                    val list = ArrayList<BaseElement>()
                    // Each connected part is marked dying once; list2 skips parts already taken
                    // from an earlier target, so overlapping groups are not added twice.
                    g.gridController.collectConnected(x, x.getElementType(), list)
                    if (list.size >= 0) {
                        for (part in list) {
                            if (list2.contains(part)) continue
                            part.dying = true
                            list2.add(part)
                        }
                    }
                    // The paired actor is removed from the queue, not from moving, so the loop
                    // over moving.keys is unaffected.
                    elements.remove(k)
                }
                // Whatever is still queued had no target and is dropped.
                if (elements.size > 0) {
                    for (x in elements) {
                        x.remove()
                    }
                    elements.clear()
                }
                // This branch hands off to simulation.refreshState with the dying elements instead of
                // calling chain.proceed.
                val dt = Actions.delay(0.90000004f, Actions.run(object : Runnable {
                    override fun run() {
                        board.matchedElements = list2
                        game.simulation.refreshState()
                    }
                }))
                game.addAction(dt)
            } else {
                for (x in elements) {
                    x.remove()
                }
                elements.clear()
                chain.proceed(map)
            }
        }
    }
}

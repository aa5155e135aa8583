/*
 * Each door in the board's animation queue looks up the grid points stored in extraMap under its
 * key type. It takes the first element there whose chain is a key with unionSize equal to that key
 * type, and that key drives an action sequence on the door. The queue is then emptied, and the
 * chain resumes after a fixed 1 s, whatever the doors are still doing.
 */
package app.match.action

import aim.BoardGroup
import app.util.SoundPlayer
import app.game.level.BaseElement
import app.chain.ActionChain
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.element.DoorElement

// Sends each queued door to the key element of its type, or removes it when there is none.
class KeyExplodeStep(game: BoardGroup, step: Int) : BaseStepHandler(game) {

    /**
     * step comes from the constructor, unlike the fixed values that the other steps set.
     */
    init {
        this.step = step
    }

    override fun handle(map: Map<String, Any>, chain: ActionChain) {
        val gfm = board
        if (gfm.animationQueue.size > 0) {
            val elements = gfm.animationQueue
            for (e in ArrayList(elements)) {
                val d = e as DoorElement
                val keyList = gfm.extraMap[d.keyType] as MutableList<GridPoint2>?
                if (keyList != null) {
                    var point: BaseElement? = null
                    for (i in keyList) {
                        val ii = board.getElement(i.x, i.y) ?: continue
                        // This local chain shadows the handler's chain only inside the loop;
                        // ExplodeDoneRunnable below still gets the ActionChain parameter.
                        val chain = ii.chain
                        if (chain != null) {
                            if (chain.isKey && chain.unionSize == d.keyType) {
                                point = ii
                                break
                            }
                        }
                    }
                    if (point != null) {
                        SoundPlayer.play("game/sound.key.explode")
                        val ptar = point as BaseElement
                        val duration = 0.25f
                        val d1 = kotlin.jvm.internal.f_2.k(ptar.x, ptar.y, false, duration, Interpolation.pow2)
                        val dDead = Actions.run(DoorOpenTask(d))
                        // The trigger fires 4 × 0.25 = 1 s after the door opens, and the actor is
                        // removed only after that.
                        val dTrigger = Actions.delay(duration * 4, Actions.run(TriggerSameTypeRunnable(this, ptar)))
                        val exp = Actions.removeActor()
                        val x = Actions.sequence(d1, dDead, dTrigger, exp)
                        d.addAction(x)
                    } else {
                        // The door leaves its cell and the physics with its actor (the loop runs on a
                        // copy of the queue, which unlock changes).
                        d.unlock()
                        e.remove()
                    }
                } else {
                    // The door leaves its cell and the physics with its actor.
                    d.unlock()
                    e.remove()
                }
            }
            elements.clear()
            // The 1 s wait starts now, not after the door sequences, which need their first action
            // plus 1 s before removal.
            val delay = Actions.delay(1f, Actions.run(ExplodeDoneRunnable(chain, map)))
            game.addAction(delay)
        } else chain.proceed(map)
    }

    class ExplodeDoneRunnable(private val chain: ActionChain, private val map: Map<String, Any>) : Runnable {
        override fun run() {
            chain.proceed(map)
        }
    }
}

/*
 * Runs as step 10 whenever board.bottomElement is set. It clears that field and takes
 * board.lastSelected as the partner, or a random neighbour if lastSelected is null. It then builds
 * candidate paths of up to three elements that start at the partner and step outward through
 * neighbours, skipping the bottom element and the partner. The paths are sorted, narrowed to
 * triples and then to spread triples where any exist, and one is picked at random. Each element of
 * that path is marked dying and explodes in turn. After 0.4s all of them plus their linked
 * elements become board.matchedElements and the simulation is refreshed. Only the branch with no
 * bottom element calls proceed.
 */
package app.match.action

import app.game.level.BaseElement
import app.ui.widgets.SpineActor
import aim.BoardGroup
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array as GdxArray
import app.util.SoundPlayer
import model.BoardModel
import app.chain.ActionChain
import app.chain.ActionQueue

class ChainExplodeHandler(game: BoardGroup) : BaseStepHandler(game) {
    init { step = 10 }


    override fun handle(params: MutableMap<String, Any?>?, action: ActionChain?) {
        var lastSelected = board.bottomElement
        if (lastSelected != null) {
            var anotherSelected = board.lastSelected
            var firstRing: GdxArray<BaseElement>? = null


            // The field is cleared first so the same bottom element does not trigger this step
            // again.
            board.bottomElement = null
            // If the bottom element has no neighbours, no partner exists and only the bottom
            // element goes into lastChains.
            if (anotherSelected == null) {
                val neighbors = game.gridController.getNeighbors(lastSelected)
                if (neighbors.size > 0) {
                    val rng = MathUtils.random(0, neighbors.size - 1)
                    anotherSelected = neighbors[rng]
                }
            }
            val lastChains = ArrayList<BaseElement>()
            lastChains.add(lastSelected)


            if (anotherSelected != null) {
                val startEle = anotherSelected

                val pickQ = GdxArray<GdxArray<BaseElement>>()

                val neighbors = game.gridController.getNeighbors(startEle)
                // Paths run start, neighbour, then neighbour of that neighbour. A start S with
                // neighbour A, where A has C and D left, gives [S,A,C] and [S,A,D]. A neighbour B
                // with nothing left gives [S,B].
                neighbors.removeAll { it == lastSelected || it == startEle }

                if (neighbors.size > 0) {
                    for (ele in neighbors) {
                        val ring2s = game.gridController.getNeighbors(ele)
                        ring2s.removeAll { it == lastSelected || it == startEle }
                        if (ring2s.size > 0) {
                            for (ele2 in ring2s) {
                                val farmost = GdxArray<BaseElement>()
                                farmost.add(startEle)
                                farmost.add(ele)
                                farmost.add(ele2)
                                pickQ.add(farmost)
                            }
                        } else {
                            val secondMost = GdxArray<BaseElement>()
                            secondMost.add(startEle)
                            secondMost.add(ele)
                            pickQ.add(secondMost)
                        }
                    }
                } else {
                    // With no usable neighbour the only path is the partner alone.
                    val first = GdxArray<BaseElement>()
                    first.add(startEle)
                    pickQ.add(first)
                }

                if (pickQ.size > 0) {
                    pickQ.sort(ArrayGroupComparator(this))
                    // If the first path after sorting has three elements, every shorter path is
                    // dropped. Otherwise the list stays as it is.
                    if (pickQ.size > 1) {
                        var sz = pickQ[0].size
                        if (sz == 3) {
                            val iter = pickQ.iterator()
                            while (iter.hasNext()) if (iter.next().size < 3) {
                                iter.remove()
                            }
                        }
                    }

                    // When at least one path is a spread triple, all other paths are removed. When
                    // none is, every path remains a candidate.
                    if (pickQ.size > 1) {
                        var broadCast = false
                        for (group in pickQ) {
                            if (isSpreadTriple(group)) {
                                broadCast = true
                                break
                            }
                        }
                        if (broadCast) {
                            val iter = pickQ.iterator()
                            while (iter.hasNext()) {
                                if (!isSpreadTriple(iter.next())) {
                                    iter.remove()
                                }
                            }
                        }
                    }

                    if (pickQ.size > 0) {
                        firstRing = pickQ.random()
                    }
                }
            }

            if (firstRing != null && firstRing.size > 0) {
                for (i in 0 until firstRing.size) {
                    val toBeExploded = firstRing[i]
                    toBeExploded.dying = true
                    lastChains.add(toBeExploded)
                    // Element i explodes after i*0.1s, so a triple goes off at 0, 0.1 and 0.2s,
                    // all before the 0.4s collection. Each element is marked dying immediately.
                    val dl = Actions.delay(i * 0.1f, Actions.run(Runnable {
                        playFreezeExplosion(toBeExploded)
                    }))
                    game.addAction(dl)
                }
            }

            game.addAction(Actions.delay(0.4f, Actions.run(Runnable {
                // allChain starts as a copy of lastChains, and collectLinked adds each element's
                // linked elements into it before it is sorted.
                val allChain = java.util.ArrayList<BaseElement>(lastChains)
                for (ele in lastChains) {
                    game.gridController.collectLinked(ele, allChain)
                }
                BoardModel.sortElements(allChain)
                board.matchedElements = allChain

                game.simulation.refreshState()
            })))
        } else {
            (action as ActionQueue).proceed(params)
        }
    }


    /**
     * Plays the covering sound and places a cryolite spine actor on the element. The actor plays
     * "create" and then an "explode" entry whose listener plays the frozen sound when that entry
     * starts and removes the actor when it completes.
     */
    fun playFreezeExplosion(ele: BaseElement) {
        SoundPlayer.play("game/sound.covering.explode")

        val actor = SpineActor("game/eleCryolite2")
        actor.playAnimation("create", false)
        val pe = actor.setAnimationWithEnd("explode", false, null)
        val listener = FreezeEffectListener(actor)
        pe.listener = listener
        // The 32.5 offset on both axes matches the one used for element centres in the other
        // handlers.
        actor.setPosition(ele.x + 32.5f, ele.y + 32.5f)
        game.board.addActor(actor)
    }


    private class FreezeEffectListener(private val actor: SpineActor) : com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
        override fun start(entry: com.esotericsoftware.spine.AnimationState.TrackEntry?) {
            SoundPlayer.play("game/sound.frozen.explode")
        }

        override fun complete(entry: com.esotericsoftware.spine.AnimationState.TrackEntry?) {
            actor.remove()
        }
    }

    companion object {
        // Sum of the distances from the first element to each of the others.
        @JvmStatic
        fun pathLength(handler: ChainExplodeHandler, ordered: GdxArray<BaseElement>): Float {
            // Fewer than two elements give 0. Otherwise C is summed from the first element to each
            // later one, not between consecutive elements.
            val n = ordered.size
            var length = 0f
            if (n >= 2) {
                val first = ordered[0]
                for (i in 1 until ordered.size) {
                    val c = ordered[i]
                    length += kotlin.jvm.internal.f_2.C(first.x, first.y, c.x, c.y)
                }
            }
            return length
        }


        @JvmStatic
        fun isSpreadTriple(group: GdxArray<BaseElement>): Boolean {
            // Only the first three elements are checked. The result is true if any pair among them
            // differs by exactly 2 in posX or posY, so posX 3 and 5 qualifies. If every pair is
            // within 1 on both axes, the result is false.
            if (group.size < 3) return false
            val a = group[0]
            val b = group[1]
            val c = group[2]

            var spread = false

            if (Math.abs((a.posX - b.posX))==2||Math.abs(a.posY-b.posY)==2) {
                return true
            } else if (Math.abs((a.posX - c.posX))==2||Math.abs(a.posY-c.posY)==2) {
                return true
            } else if (Math.abs((b.posX - c.posX))==2||Math.abs(b.posY-c.posY)==2) {
                return true
            }

            return spread
        }

    }
}

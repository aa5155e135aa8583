/*
 * Runs as step 210. Every element carrying sparkles or smoke that is not chaining, locked or
 * chained acts as a producer. Each producer claims at most one random reachable neighbour that is
 * free of effects and not already claimed. Its cover replays "create", and a hidden producer actor
 * appears after 0.6s. With a partner it flies to it and runs a link or flag runnable; without one
 * it flies off to y -200. After 0.5s bonusCount is set to step and the queue proceeds; with no
 * producers it proceeds at once.
 */
package app.match.action

import app.game.level.AnimationEndListener
import app.game.level.BaseElement
import app.game.level.CoverEndListener
import aim.BoardGroup
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.ui.widgets.SpineActor
import app.util.SoundPlayer
import app.chain.ActionChain
import app.chain.ActionQueue

class ProducerBreakHandler(game: BoardGroup) : BaseStepHandler(game) {
    init { step = 210 }

    override fun handle(params: MutableMap<String, Any?>?, action: ActionChain?) {
        val producerQ = ArrayList<BaseElement>()

        for (ele in game.gridController.getElements()) {
            // Either effect makes a producer; when both are present the sparkles path is taken.
            if (ele.sparkles == null
                && ele.smoke == null) continue
            if (ele.isChaining
                || ele.isLocked
                || ele.chain != null) continue
            producerQ.add(ele)
        }

        var producerPairs: HashMap<BaseElement, BaseElement?>? = null
        if (producerQ.size > 0) {
            producerPairs = HashMap<BaseElement, BaseElement?>()
            val usedNeighbors = ArrayList<BaseElement>()

            for (ele in producerQ) {
                val neighbors = game.gridController.getNeighbors(ele)
                val canReachNeighbors = ArrayList<BaseElement>(6)
                if (neighbors.size > 0) {
                    for (eu in neighbors) {
                        // A neighbour qualifies only if it is reachable, carries no ring effect,
                        // smoke, badge, sparkles, chain or countdown, is not a rotateboss and has
                        // not been claimed.
                        if (eu != null
                            && eu.ringEffect == null
                            && eu.smoke == null
                            && eu.badge == null
                            && eu.sparkles == null
                            && eu.chain == null
                            && eu.countdown == null
                            && eu.elementType != ElementType.rotateboss
                            && !usedNeighbors.contains(eu)
                            && game.gridController.isReachable(eu)) {
                            canReachNeighbors.add(eu)
                        }
                    }
                }
                var pair: BaseElement? = null
                if (canReachNeighbors.size > 0) {
                    val index = MathUtils.random(0, canReachNeighbors.size - 1)
                    pair = canReachNeighbors[index]
                    // Only the picked neighbour is claimed, so a later producer can still pick the
                    // others.
                    usedNeighbors.add(pair)
                }
                // A producer with no qualifying neighbour maps to null and takes the fly-away
                // branch.
                producerPairs[ele] = pair
            }
        }

        if (producerPairs != null && producerPairs.size > 0) {
            for ((original, pair) in producerPairs) {
                // Sparkles give a frozenProducer actor with ElementLinkRunnable, and smoke gives a
                // coveringProducer actor with ElementFlagRunnable, both applied to the pair.
                val sparkle = original.sparkles
                val smoke = original.smoke
                var producer: SpineActor? = null
                var runPair: Runnable?


                if (sparkle != null) {
                    val anime = sparkle.spine
                    val entry = anime.playAnimation("create", false)
                    anime.setAnimation("idle", true)
                    entry.listener = AnimationEndListener(sparkle)

                    producer = SpineActor("game/frozenProducer")
                    runPair = ElementLinkRunnable(pair)
                } else if (smoke != null) {
                    val anime = smoke.spine
                    val entry = anime.playAnimation("create", false)
                    anime.setAnimation("idle", true)
                    entry.listener = CoverEndListener(smoke)

                    producer = SpineActor("game/coveringProducer")
                    runPair = ElementFlagRunnable(pair)
                } else {
                    producer = null
                    runPair = null
                }

                producer!!.playAnimation("idle", true)
                // The actor stays hidden for the first 0.6s of its sequence, while the cover's
                // "create" animation plays.
                producer.setVisible(false)

                val g2Start = game.gridCornerToStage(original.posX, original.posY)
                producer.setPosition(g2Start.x + 32.5f, g2Start.y + 32.5f)
                game.stage.addActor(producer)


                if (pair != null) {
                    val g2Dest = game.gridCornerToStage(pair.posX, pair.posY)
                    val st1 = kotlin.jvm.internal.f_2.Y(g2Dest.x + 32.5f, g2Dest.y + 32.5f, 50f, 0.3f)
                    val s2 = Actions.run(FrozenSoundRunnable())
                    // The sequence waits 0.6s, shows the actor, plays the frozen sound, runs Y to
                    // the pair's cell centre with 50 and 0.3, runs runPair and removes the actor.
                    producer.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true),  s2, st1, Actions.run(runPair), Actions.removeActor()))
                } else {
                    SoundPlayer.play("game/sound.producer.explode")
                    var offsetX = MathUtils.random(300, 500).toFloat()
                    if (MathUtils.randomBoolean()) {
                        offsetX = -offsetX
                    }
                    // dy is the start y plus 400, so a start y of 300 gives 700. The target lies
                    // 300..500 to a random side at y -200, reached over 2s.
                    var dy = g2Start.y - (-200f)
                    dy += 200f
                    val st2 = kotlin.jvm.internal.f_2.Y(g2Start.x + offsetX, -200f, dy, 2f)
                    producer.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true), st2, Actions.removeActor()))
                }
            }

            // The queue resumes after 0.5s, while the producer actors are still waiting out their
            // own 0.6s delay.
            game.addAction(Actions.delay(0.5f, Actions.run(Runnable {
                board.bonusCount = this.step
                (action as ActionQueue).proceed(params)
            })))
        } else {
            (action as ActionQueue).proceed(params)
        }
    }

}

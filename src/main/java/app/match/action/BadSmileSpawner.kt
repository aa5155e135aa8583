/*
 * Runs as step 230 of an action queue. Each eligible bad-smile element gets a random empty cell
 * within the band of rows ending at maxRow. A new random element is created there at scale 0, and
 * a BadSmileActor flies from the smile to it. The queue resumes through proceed(params) at once
 * when no smile is eligible. Otherwise bonusCount is set to step and the queue resumes, either
 * immediately when no cell was found or after a fixed one-second delay.
 */
package app.match.action

import app.elements.BadSmileAnimation
import app.game.level.BaseElement
import aim.BoardGroup
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import effects.BadSmileActor
import effects.BadSmileDoneRunnable
import app.chain.ActionChain
import app.chain.ActionQueue
import game.element.BadSmileElement
import game.factory.ElementFactory
import util.ActorFactory

class BadSmileSpawner(game: BoardGroup) : BaseStepHandler(game) {
    init { step = 230 }

    override fun handle(params: MutableMap<String, Any?>?, action: ActionChain?) {
        val badSmiles = ArrayList<BadSmileElement>()
        // A smile is eligible only if it has no ring effect, badge, sparkles, chain or countdown
        // and is not chaining.
        for (bse in game.gridController.getElements()) {
            if (bse !is BadSmileElement
                || bse.ringEffect != null
                || bse.badge != null
                || bse.sparkles != null
                || bse.isChaining
                || bse.chain != null
                || bse.countdown != null) continue

            badSmiles.add(bse)
        }

        badSmiles.sortWith(DescendingRowComparator())
        // With no eligible smile the queue continues at once and bonusCount is left untouched.
        if (badSmiles.size<=0) {
            (action as ActionQueue).proceed(params); return
        }

        val maxRow = game.gridController.maxRow()
        // The band is the rows y with minRow < y <= maxRow. With maxRow 15, minRow is 4 and rows
        // 5..15 (eleven rows) qualify. With maxRow 8, minRow clamps to 0 and rows 1..8 qualify.
        var minRow = maxRow - 11
        if (minRow < 0) minRow = 0

        val moveMap = HashMap<BadSmileElement, BaseElement>()


        for (bse in badSmiles) {
            var shouldDest: GridPoint2? = null

            // Empty cells are fetched again for each smile because the previous iteration may have
            // placed an element on the board.
            val cells = game.gridController.getEmptyCells()
            val candidates = ArrayList<GridPoint2>()
            if (cells != null && cells.size > 0) {
                for (gp2 in cells) {
                    if (gp2.y > minRow && gp2.y <= maxRow) {
                        candidates.add(gp2)
                    }
                }
            }
            if (candidates.size > 0) {
                val index = MathUtils.random(0, candidates.size - 1)
                shouldDest = candidates[index]
            }

            // A smile with no candidate cell gets no moveMap entry and therefore no flight.
            if (shouldDest != null) {
                // The type is drawn from the level's elementChance. The element is registered on
                // both game.board and board before it is shrunk to scale 0.
                val newType = ElementFactory.randomElementType(board.levelData.elementChance)
                val newEleData = HashMap<String, String>()
                newEleData["elements"] = newType.code
                val newEle = ElementFactory.createElement(shouldDest.x, shouldDest.y, newEleData, game)
                game.board.addElement(newEle)
                newEle.drop()
                board.setElement(newEle.posX, newEle.posY, newEle)
                ActorFactory.prepare(newEle)
                newEle.setScale(0f)
                moveMap[bse] = newEle
            }
        }

        if (moveMap.size > 0) {
            for ((k, v) in moveMap) {
                val g2S = game.gridCenterToStage(k.posX, k.posY)
                val g2D = game.gridCenterToStage(v.posX, v.posY)

                val anime = k.drawer as BadSmileAnimation
                anime.spine.setAnimation("badSmile", false)
                anime.spine.setSkin("idle")

                val ba = BadSmileActor()
                ba.setPosition(g2S.x, g2S.y, Align.center)
                game.stage.addActor(ba)
                // Subtracting half the actor's size turns the destination centre into the
                // lower-left position the move action expects.
                g2D.sub(ba.width / 2f, ba.height / 2f)

                // The C result divided by 600 is clamped to 0.4..1 seconds, so 300 gives 0.5s and
                // 120 gives 0.4s.
                var flyTime = kotlin.jvm.internal.f_2.C(g2S.x, g2S.y, g2D.x, g2D.y) / 600f

                flyTime = MathUtils.clamp(flyTime, 0.4f, 1f)

                val effect = ExplodeFadeRunnable(this, ba, v)

                ba.trail.clear()
                ba.flying = true

                var offsetX = 0f
                var offsetY = 0f
                // A 0.2s hop of 10..50 sideways toward the destination's side and 100..300 upward
                // runs before the Y action.
                if (g2D.x > ba.x) {
                    offsetX = MathUtils.random(10, 50).toFloat()
                    offsetY = MathUtils.random(100, 300).toFloat()
                } else {
                    offsetX = -MathUtils.random(10, 50).toFloat()
                    offsetY = MathUtils.random(100, 300).toFloat()
                }

                val st2 = kotlin.jvm.internal.f_2.Y(g2D.x, g2D.y, 150f, flyTime)
                // Once the actor arrives, BadSmileDoneRunnable gets the actor and an
                // ExplodeFadeRunnable that holds the new element.
                val r = Actions.run(BadSmileDoneRunnable(ba, effect))
                val sq = Actions.sequence()
                sq.addAction(Actions.moveBy(offsetX, offsetY, 0.2f))
                sq.addAction(st2)
                sq.addAction(r)

                ba.addAction(sq)
            }

            // This delay is a fixed 1s and is not tied to the flight times, which can reach 1.2s
            // including the hop.
            val dd = Actions.delay(1f, Actions.run(Runnable {
                board.bonusCount = step
                (action as ActionQueue).proceed(params)
            }))
            game.addAction(dd)
        } else {
            board.bonusCount = step
            (action as ActionQueue).proceed(params)
        }
    }


}

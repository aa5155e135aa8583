/*
 * Runs the helper step of a board action chain. Each element in the board's bombElements gets up
 * to three random targets, a helper animation flies from it to each target, and after 0.8 s the
 * targets and their linked elements become the board's matched elements. Targets come from a
 * shuffled pool of grid elements. The pool leaves out RotateBossElement, GameBoardStage with a
 * decr1 magic type, and elements with a chain. bombElements is emptied in every case, and when no
 * target is found the chain goes straight to its next step.
 */
package app.match.action

import aim.BoardGroup
import app.game.level.BaseElement
import app.ui.widgets.SpineActor
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import config.GameConfig
import game.element.GameBoardStage
import game.element.RotateBossElement
import kotlin.jvm.internal.f_2
import app.util.SoundPlayer
import app.chain.ActionChain
import app.chain.ActionQueue

/**
 * 小助手飞动消除
 */
class HelperFlyHandler(game: BoardGroup?) : BaseStepHandler(game) {
    init {
        this@HelperFlyHandler.step = 80
    }

    override fun handle(data: Map<String, Any>?, chain: ActionChain) {
        val state = board
        val helpers = state.bombElements
        if (helpers.size > 0) {
            // theSelected is the board's own list, so the clear below empties board.bombElements.
            val theSelected = helpers
            //最终可消除元素集合
            val finalEffects =
                HashMap<BaseElement, ArrayList<BaseElement>>()
            // Three targets per helper, so two helpers ask for up to 6 candidates.
            val count = 3 * theSelected.size
            //候选元素集合
            val table = com.badlogic.gdx.utils.Array<BaseElement>()
            val game = game!!
            for (element in game.gridController.getElements()) {
                if (element is RotateBossElement
                    || (element is GameBoardStage
                            && element.magic.type == MagicType.decr1)
                ) {
                    continue
                }
                if (element.chain != null) {
                    continue
                }
                table.add(element)
            }
            if (table.size > 0) {
                // The pool is shuffled and targets are taken from the front, so they are picked at
                // random.
                table.shuffle()
            }
            val theEffects =
                ArrayList<BaseElement>()
            for (i in 0 until table.size) {
                if (i < count) {
                    theEffects.add(table[i])
                } else {
                    break
                }
            }
            if (theEffects.size > 0) {
                // Targets are dealt in helper order, three at a time. A short pool leaves later
                // helpers with fewer or none: 2 helpers and 4 candidates get 3 and 1. Every helper
                // still gets an entry, even an empty one.
                var i = 0
                for (ele in theSelected) {
                    val targets =
                        ArrayList<BaseElement>()
                    finalEffects[ele] = targets
                    i = 0
                    while (i < 3) {
                        if (theEffects.size > 0) {
                            val p = theEffects.removeAt(0)
                            if (p != null) {
                                targets.add(p)
                            }
                        } else {
                            break
                        }
                        i++
                    }
                }
            }
            // Cleared before the branch below, so the helpers are used up whether or not any
            // targets were found.
            theSelected.clear()
            if (finalEffects.size > 0) {
                val matchElements =
                    ArrayList<BaseElement>()
                // Builds one list, with no duplicates, of all targets plus the elements
                // collectLinked adds for targets that have a binding.
                for (targets in finalEffects.values) {
                    for (target in targets) {
                        if (!matchElements.contains(target)) {
                            matchElements.add(target)
                            if (target.binding != null) {
                                val relationships =
                                    ArrayList<BaseElement>()
                                game.gridController.collectLinked(
                                    target,
                                    relationships
                                )
                                for (r in relationships) {
                                    if (!matchElements.contains(r)) {
                                        matchElements.add(r)
                                    }
                                }
                            }
                        }
                    }
                }
                for (element in matchElements) {
                    // Marked dying at once, 0.8 s before they are handed to the board as matched.
                    element.dying = true
                }
                //飞动
                for (ele in finalEffects.keys) {
                    val effects =
                        finalEffects[ele]!!
                    for (target in effects) {
                        SoundPlayer.play("game/sound.helper.fly")
                        val animationEffect:
                                SpineActor = BaseElement.newHelperActor() //定义一个临时动画演员
                        // The animation starts half of 65 in from the helper's grid corner on each
                        // axis and ends at the same offset inside the target, both in stage
                        // coordinates.
                        val startPoint =
                            game.gridCornerToStage(ele.posX, ele.posY)
                        animationEffect.setPosition(
                            startPoint.x + 65f / 2,
                            startPoint.y + 65f / 2
                        )
                        game.stage.addActor(animationEffect)
                        val endPoint = target.localToStageCoordinates(
                            Vector2(
                                65f / 2,
                                65f / 2
                            )
                        )
                        val dst = f_2.C(
                            animationEffect.x, animationEffect.y,
                            endPoint.x, endPoint.y
                        )
                        // The result of f_2.C divided by 800 gives the flight time before
                        // clamping. 400 gives 0.5 s, 100 gives 0.125 raised to 0.3 s, and 640
                        // gives 0.8 lowered to 0.6 s.
                        var duration = dst / 800f
                        //最大0.6s，最小0.3s
                        if (duration < 0.3f) {
                            duration = 0.3f
                        } else if (duration > 0.6f) {
                            duration = 0.6f
                        }
                        // These entries feed the EleHelperFly action script. The bmt keys carry
                        // the end point and the full time, st1 and st2 each get half of it, and
                        // r.runnable holds the HelperDoHelpEffectRunnable for this actor.
                        val parameters = HashMap<String, Any>()
                        parameters["bmt.x"] = endPoint.x
                        parameters["bmt.y"] = endPoint.y
                        parameters["bmt.duration"] = duration
                        parameters["st1.duration"] = duration / 2
                        parameters["st2.duration"] = duration / 2

                        parameters["r.runnable"] =
                            HelperDoHelpEffectRunnable(animationEffect)
                        GameConfig.runAction(
                            animationEffect,
                            "action_element/EleHelperFly",
                            parameters
                        )
                    }
                }
                // The 0.8 s wait is longer than the 0.6 s cap on flight time. This branch sets the
                // matches and calls refreshState but does not call next on the chain itself.
                game.addAction(
                    Actions.delay(0.8f, Actions.run(object : Runnable {
                        override fun run() {
                            board.matchedElements = matchElements
                            game.simulation.refreshState()
                        }
                    }))
                )
            } else {
                (chain as ActionQueue).next(data)
            }
        } else {
            (chain as ActionQueue).next(data)
        }
    }
}

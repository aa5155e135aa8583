/*
 * Consumes the board's sceneData helper and clears every element of one target type. Each matching
 * element is flagged dying and gets its own helper Spine actor, which flies from the helper's cell
 * to that element. The type comes from board.targetType, or from a random key of the level's
 * elementChance map when targetType is not one of eleA to eleE. After 0.8 seconds the matched list
 * goes to board.matchedElements and the simulation refreshes. With no helper, or no matches, the
 * chain proceeds at once.
 */
package app.match.action

import aim.BoardGroup
import config.GameConfig
import app.game.level.BaseElement
import app.ui.widgets.SpineActor
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.chain.ActionChain
import app.chain.ActionQueue
import app.util.SoundPlayer
import java.util.ArrayList
import java.util.HashMap

/**
 * 小精灵碎屏器。
 */
class HelperFlyHandler3(boardGroup: BoardGroup) : BaseStepHandler(boardGroup) {

    init {
        step = 70;
    }

    override fun handle(parameters: Map<String, Any>, chain: ActionChain) {
        val helperRepairer = this.board.sceneData
        if(helperRepairer!=null){
            // Clearing sceneData first makes a later pass take the proceed branch.
            this.board.sceneData = null

            var elementType = this.board.targetType
            if(elementType!=ElementType.eleA && elementType!=ElementType.eleB && elementType!=ElementType.eleC
                    && elementType!=ElementType.eleD && elementType!=ElementType.eleE) {
                // elementChance must be non-null and non-empty here; MathUtils.random picks an
                // index from 0 to size-1 inclusive.
                val m = this.board.levelData.elementChance!!
                val ks = ArrayList(m.keys)
                //这里是一个随机的元素
                elementType = ElementType.getElementType(ks[MathUtils.random(0, ks.size-1)])
            }

            val poses = game.gridController.getElements()

            val eles = ArrayList<BaseElement>()
            for(e in poses) {
                // Elements that are already chaining, in a chain or carrying a countdown are left
                // alone.
                if (e.isType(elementType) && !e.isChaining() && e.chain == null && e.countdown==null) {
                    eles.add(e)
                }
            }
            if(eles.size>0){
                for(ele in eles){
                    ele.dying = true;
                }

                //找格子坐标，然后转成舞台坐标
                for(ele in eles) {
                    val targetElement = SpineActor("game/helper", 1f);
                    targetElement.playAnimation("fly", true);
                    targetElement.setSkin(elementType.code);

                    val pos = game.gridCornerToStage(helperRepairer.posX, helperRepairer.posY);
                    // The flyer starts at the helper cell's stage corner, offset by half of a
                    // 65-unit cell on each axis.
                    targetElement.setPosition(pos.x + 65f / 2f, pos.y + 65f/2f);
                    game.stage.addActor(targetElement);

                    SoundPlayer.play("game/sound.helper.fly");

                    var body : Vector2? = null

                    run {
                        // The flight ends at the centre of the element's 65-unit cell, converted
                        // to stage coordinates.
                        val bodyCenter = ele.localToStageCoordinates(Vector2(65f/2f, 65f/2f))
                        body = Vector2(targetElement.x, targetElement.y);
                        val dist = kotlin.jvm.internal.f_2.C(body!!.x, body!!.y, bodyCenter.x, bodyCenter.y);
                        // Flight time is dist/800 clamped to 0.3..0.6 seconds; e.g. dist 400 gives
                        // 0.5 and dist 100 gives 0.3. st1 and st2 each take half.
                        var duration = dist / 800f;
                        if (duration < 0.3f)
                            duration = 0.3f;
                        else if (duration > 0.6f)
                            duration = 0.6f;


                        val action_ableConfigs = HashMap<String, Any>()
                        action_ableConfigs["bmt.x"] = bodyCenter.x
                        action_ableConfigs["bmt.y"] = bodyCenter.y
                        action_ableConfigs["bmt.duration"] = duration
                        val d_half = duration / 2f
                        action_ableConfigs["st1.duration"] = d_half
                        action_ableConfigs["st2.duration"] = d_half
                        action_ableConfigs["r.runnable"] = HelperExplodeRunnable(targetElement)
                        GameConfig.runAction(targetElement, "action_element/EleHelperFly", action_ableConfigs)
                    }

                }
                // The 0.8 second delay is longer than the 0.6 second cap on any single flight.
                game.addAction(Actions.delay(0.8f, Actions.run {
                    this.board.matchedElements = eles;
                    game.simulation.refreshState()
                }))

            }else{
                (chain as ActionQueue).proceed(parameters)
            }
        }else{
            (chain as ActionQueue).proceed(parameters)
        }
    }
}

/*
 * Helper-fly step. For each bomb in bombElements it picks neighbours that are not
 * HelperImmuneElement and not already taken by an earlier bomb. A helper actor then flies from the
 * bomb cell to each picked neighbour. Each target's connected same-type group is marked dying,
 * together with any elements linked to a bound member of that group. After 0.3 s the collected
 * list becomes matchedElements and the simulation refreshes. When there are no bombs, or no bomb
 * ended up in the map, the chain proceeds at once.
 */
package app.match.action;

import app.util.SoundPlayer;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import config.GameConfig;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import app.ui.widgets.SpineActor;
import aim.BoardGroup;
import game.element.HelperImmuneElement;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精灵飞处理器
 */
public final class HelperFlyStepHandler extends BaseStepHandler {

    public HelperFlyStepHandler(BoardGroup game) {
        super(game);
        step = 50;
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain chain) {
        LevelState2 state = levelState_;
        if (state.bombElements.size() > 0) {
            // 获取所有爆炸元素
            final List<BaseElement> bombs = state.bombElements;
            // The map links each bomb to its own targets. flyed is shared across all bombs, so a
            // neighbour of two bombs is assigned only to the first bomb reached.
            Map<BaseElement, List<BaseElement>> bombMean = new HashMap<>();
            List<BaseElement> flyed = new ArrayList<>();
            for (BaseElement bombElement : bombs) {
                // 获取爆炸元素的相邻元素
                ArrayList<BaseElement> neighborElements = game_.gridController.getNeighbors(bombElement);
                List<BaseElement> meanElements = new ArrayList<>();
                for (BaseElement ne : neighborElements) {
                    // Empty (null) neighbours and immune elements are never targeted.
                    if (ne != null && !(ne instanceof HelperImmuneElement)
                            && !flyed.contains(ne)) {
                        // 记录尚未被选中的目标
                        flyed.add(ne);
                        meanElements.add(ne);
                    }
                    bombMean.put(bombElement, meanElements);
                }
            }
            // 已处理完毕，清除记录的爆炸元素
            state.bombElements.clear();
            if (bombMean.size() > 0) {
                final ArrayList<BaseElement> affected = new ArrayList<>();
                // 播放精灵飞动画，并收集与目标相连的同类元素一起销毁
                for (BaseElement bomb : bombMean.keySet()) {
                    List<BaseElement> means = bombMean.get(bomb);
                    if (means.size() > 0) {
                        for (BaseElement me : means) {
                            // 播放飞行动画
                            SoundPlayer.play("game/sound.helper.fly");
                            SpineActor flyActor = BaseElement.newHelperActor();
                            Vector2 vf = game_.gridCornerToStage(bomb.posX, bomb.posY);
                            // The same 32.5 offset is applied to the bomb's cell corner and to the
                            // target's local point, so the flight runs between matching points of
                            // the two cells.
                            flyActor.setPosition(vf.x + 32.5f, vf.y + 32.5f);
                            game_.getStage().addActor(flyActor);
                            Vector2 vt = me.localToStageCoordinates(new Vector2(32.5f, 32.5f));
                            // These keys are read by the EleHelperFly action definition.
                            // bmt.duration 0.3 matches the 0.3 s delay before refreshState below.
                            HashMap<String, Object> varMap = new HashMap<>();
                            varMap.put("bmt.x", vt.x);
                            varMap.put("bmt.y", vt.y);
                            varMap.put("bmt.duration", 0.3f);
                            varMap.put("st1.duration", 0.15f);
                            varMap.put("st2.duration", 0.15f);
                            varMap.put("r.runnable", new HelperDoHelpSoundRunnable(flyActor));
                            GameConfig.runAction(flyActor, "action_element/EleHelperFly", varMap);
                        }
                        // 收集与目标相连的同类元素
                        for (BaseElement me : means) {
                            ArrayList<BaseElement> connected = new ArrayList<>();
                            // connected is filled with the elements joined to the target that
                            // share its element type.
                            game_.gridController.collectConnected(me, me.getElementType(), connected);
                            if (connected.size() >= 0) {
                                for (BaseElement eac : connected) {
                                    // affected stays free of duplicates even when the groups of
                                    // different targets overlap.
                                    if (!affected.contains(eac)) {
                                        affected.add(eac);
                                        if (eac.binding != null) {
                                            // 连带绑定的元素
                                            ArrayList<BaseElement> bls = new ArrayList<>();
                                            // For a bound element, every element reached by
                                            // collectLinked is destroyed with it.
                                            game_.gridController.collectLinked(eac, bls);
                                            for (BaseElement b : bls) {
                                                if (!affected.contains(b)) {
                                                    affected.add(b);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                for (BaseElement ac : affected) {
                    ac.dying = true;
                }
                // 等待精灵飞动画完成后处理元素销毁
                game_.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        // 设置本次消除的元素
                        levelState_.matchedElements = affected;
                        // 开始销毁模拟
                        game_.simulation.refreshState();
                    }
                })));
            } else {
                ((ActionQueue) chain).proceed(map);
            }
        } else {
            ((ActionQueue) chain).proceed(map);
        }
    }
}

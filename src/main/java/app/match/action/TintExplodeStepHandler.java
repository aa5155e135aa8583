/*
 * Tint-explode step. Around each element in lockedElements it gathers the cells two neighbour
 * steps away, plus the element's own cell. It keeps the own cell, and any cell holding a Partner,
 * Baby or Double element with no badge, chaining, lock, chain or countdown. One colour is chosen
 * for the whole pass, and a tint explode effect in that colour plays on each locked element. After
 * 0.8 s the element in each kept cell is replaced by a new element of that colour, which takes
 * over the old element's attached effects and body. After 1 s lockedElements is cleared and the
 * chain proceeds. When the list is null or empty, the chain proceeds at once.
 */
package app.match.action;

import util.EffectPlayer;
import app.util.SoundPlayer;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import app.game.level.BaseElement;
import app.game.level.BurstAnim;
import app.game.level.ElementCover;
import app.game.level.ElementFlyAnim;
import app.game.level.ElementFrame;
import app.game.level.ElementGlow;
import app.game.level.ElementRingEffect;
import app.game.level.HelperElement;
import app.game.level.LevelState2;
import app.game.level.MaskElement;
import app.game.level.SwitchElement;
import app.game.level.WingElement;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import game.element.BabyElement;
import game.element.DoubleElement;
import game.element.PartnerElement;
import game.factory.ElementFactory;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 涂料元素爆炸处理
 */
public final class TintExplodeStepHandler extends BaseStepHandler {

    public TintExplodeStepHandler(BoardGroup game) {
        super(game);
        step = 150;
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain chain) {
        LevelState2 state = levelState_;
        if (state.lockedElements != null && state.lockedElements.size() > 0) {
            // 记录当前步骤
            state.bonusCount = step;
            // This is the same list object that the 1 s action clears at the end.
            final ArrayList<BaseElement> lockedElements = state.lockedElements;
            // 收集所有受爆炸影响的格子
            final ArrayList<GridPoint2> explodePoints = new ArrayList<>();
            for (BaseElement le : lockedElements) {
                // GridPoint2 compares by coordinates, so contains and equals below match cells by
                // their x and y rather than by instance.
                GridPoint2 lockedPoint = new GridPoint2(le.posX, le.posY);
                ArrayList<GridPoint2> meanPoints = new ArrayList<>();
                // 取相邻格，再取相邻格的相邻格
                ArrayList<GridPoint2> igloos = game_.gridController.getNeighbors(lockedPoint);
                if (igloos.size() > 0) {
                    for (GridPoint2 ic : igloos) {
                        ArrayList<GridPoint2> eased = game_.gridController.getNeighbors(ic);
                        for (GridPoint2 ee : eased) {
                            if (ee != null && !meanPoints.contains(ee)) {
                                meanPoints.add(ee);
                            }
                        }
                    }
                }
                // 确保包含自身
                if (!meanPoints.contains(lockedPoint)) {
                    meanPoints.add(lockedPoint);
                }
                // 如下是判断元素可爆炸的
                if (meanPoints.size() > 0) {
                    for (GridPoint2 mp : meanPoints) {
                        // explodePoints is shared by all locked elements, so a cell inside two
                        // areas is checked and added only once.
                        if (!explodePoints.contains(mp)) {
                            // The locked element's own cell skips the type and state filters
                            // below.
                            if (mp.equals(lockedPoint)) {
                                // 自身格直接加入
                                explodePoints.add(mp);
                                continue;
                            }
                            BaseElement ee = state.getElement(mp.x, mp.y);
                            // Empty cells never join explodePoints.
                            if (ee != null) {
                                // path 1: 伙伴/宝贝/双宝
                                boolean pass = ee instanceof PartnerElement
                                        || ee instanceof BabyElement
                                        || ee instanceof DoubleElement;
                                // path 2: 无徽章
                                pass = pass && ee.badge == null;
                                // path 3: 未处于链接/锁定状态
                                pass = pass && !ee.isChaining()
                                        && !ee.isLocked()
                                        && ee.chain == null
                                        && ee.countdown == null;
                                if (pass) {
                                    explodePoints.add(mp);
                                }
                            }
                        }
                    }
                }

            }
            // 决定涂料颜色
            ElementType elementType;
            // The colour is chosen once per pass and used for every locked element and every
            // replacement.
            BaseElement model = game_.context.state.topElement;
            if (model != null && model instanceof PartnerElement) {
                // 使用顶部伙伴元素的颜色
                elementType = model.elementType;
            } else {
                // 按关卡概率随机
                elementType = ElementFactory.randomElementType(state.levelData.getElementChance());
            }
            SoundPlayer.play("game/sound.tint.explode");
            for (BaseElement le : lockedElements) {
                // The 32.5 offset is added to both axes of the cell corner before the effect is
                // placed.
                Vector2 elementPos = game_.gridCornerToStage(le.posX, le.posY);
                // 播放对应颜色的爆炸特效
                EffectPlayer.play("game/tintExplode", 1, elementType.code, "explode", elementPos.x + 32.5f,
                        elementPos.y + 32.5f, game_.getStage());
            }
            // The chosen type is copied into a final local so the delayed runnable can capture it.
            final ElementType tint = elementType;
            // Both delayed actions are added to game_ at the same moment, so the 0.8 s replacement
            // runs before the 1 s proceed.
            game_.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {

                @Override
                public void run() {
                    // 用涂料颜色的新元素替换受影响的元素
                    for (GridPoint2 gp : explodePoints) {
                        // The element is read again at the time of replacement, so a cell that has
                        // emptied since is skipped.
                        BaseElement ae = levelState_.getElement(gp.x, gp.y);
                        if (ae != null) {
                            // 宝贝元素换成对应颜色的宝贝
                            String targetElementType = tint.code;
                            // A baby keeps its kind and changes only its colour: eleA becomes
                            // babyA and so on through eleE. Any other tint leaves
                            // targetElementType as the plain tint code.
                            if (ae instanceof BabyElement) {
                                if (tint == ElementType.eleA) {
                                    targetElementType = ElementType.babyA.code;
                                } else if (tint == ElementType.eleB) {
                                    targetElementType = ElementType.babyB.code;
                                } else if (tint == ElementType.eleC) {
                                    targetElementType = ElementType.babyC.code;
                                } else if (tint == ElementType.eleD) {
                                    targetElementType = ElementType.babyD.code;
                                } else if (tint == ElementType.eleE) {
                                    targetElementType = ElementType.babyE.code;
                                }
                            }
                            // 创建新元素
                            HashMap<String, String> props = new HashMap<>();
                            props.put("elements", targetElementType);
                            BaseElement ne = ElementFactory.createElement(gp.x, gp.y, props, game_);
                            game_.board.addElement(ne);
                            // 去更新关卡数据中的元素对象
                            levelState_.setElement(gp.x, gp.y, ne);

                            // 把旧元素的附属效果转交给新元素
                            ElementFlyAnim flyAnim = ae.flyAnim;
                            SwitchElement switchElement = ae.chainEffect;
                            ElementRingEffect ringEffect = ae.ringEffect;
                            ElementGlow overlay = ae.overlay;
                            HelperElement helperElement = ae.helperAnim;
                            ElementFrame sparkles = ae.sparkles;
                            ElementCover smoke = ae.smoke;
                            MaskElement lockEffect = ae.lockEffect;
                            WingElement shadowAnim = ae.spinAnim;
                            BurstAnim burstAnim = ae.burstAnim;
                            if (flyAnim != null) {
                                ne.flyAnim = flyAnim;
                                flyAnim.owner = ne;
                                flyAnim.actor = ne.context;
                            }
                            if (switchElement != null) {
                                ne.chainEffect = switchElement;
                                switchElement.element = ne;
                            }
                            if (ringEffect != null) {
                                ne.ringEffect = ringEffect;
                                ringEffect.owner = ne;
                                ringEffect.actor = ne.context;
                            }
                            if (overlay != null) {
                                ne.overlay = overlay;
                                overlay.owner = ne;
                                overlay.actor = ne.context;
                            }
                            if (helperElement != null) {
                                ne.helperAnim = helperElement;
                                helperElement.owner = ne;
                                helperElement.actor = ne.context;
                            }
                            if (sparkles != null) {
                                ne.sparkles = sparkles;
                                sparkles.owner = ne;
                                sparkles.actor = ne.context;
                            }
                            if (smoke != null) {
                                ne.smoke = smoke;
                                smoke.owner = ne;
                                smoke.actor = ne.context;
                            }
                            if (lockEffect != null) {
                                ne.lockEffect = lockEffect;
                                lockEffect.element = ne;
                                lockEffect.effectActor = ne.context;
                            }
                            if (shadowAnim != null) {
                                ne.spinAnim = shadowAnim;
                                shadowAnim.owner = ne;
                                shadowAnim.effectActor = ne.context;
                            }
                            if (burstAnim != null) {
                                ne.burstAnim = burstAnim;
                                burstAnim.owner = ne;
                                burstAnim.actor = ne.context;
                            }

                            // 沿用旧元素的刚体，没有则开始下落
                            if (ae.body != null) {
                                ne.dynamic = false;
                                ne.body = ae.body;
                                ne.body.setUserData(ne);
                            } else {
                                ne.drop();
                            }
                            // 移除老元素
                            ae.remove();
                        }
                    }
                }
            })));
            // 替换完成后继续
            game_.addAction(Actions.delay(1f, Actions.run(new Runnable() {

                @Override
                public void run() {
                    // The list is cleared only when the step ends, so it holds this pass's locked
                    // elements until then.
                    levelState_.lockedElements.clear();
                    // 继续
                    ((ActionQueue) chain).proceed(map);
                }
            })));
        } else {
            // 无需等待
            ((ActionQueue) chain).proceed(map);
        }
    }
}

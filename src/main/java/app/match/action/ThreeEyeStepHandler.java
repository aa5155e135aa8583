/*
 * Three-eye step. Each threeEye element on the grid, cast to TimerElement, counts down countdown2
 * once per pass. When the count is 1, it plays the generate sound and explode3 animation, resets
 * to 3 and tries three times to spawn a random-type element in a random empty cell. Each spawned
 * element grows and slides out from the three-eye's position. Otherwise it plays the animation for
 * its current count and decrements. The chain proceeds after 0.2 s, or 0.8 s if any three-eye
 * fired, with bonusCount set to step. With no three-eye on the grid, it proceeds at once.
 */
package app.match.action;

import app.util.SoundPlayer;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import app.elements.ThreeEyeView;
import app.game.level.BaseElement;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import game.element.TimerElement;
import game.factory.ElementFactory;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三眼元素处理器
 */
public final class ThreeEyeStepHandler extends BaseStepHandler {

    public ThreeEyeStepHandler(BoardGroup game) {
        super(game);
        step = 310;
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain chain) {
        // 处理三眼
        ArrayList<TimerElement> three = new ArrayList<>();
        for (BaseElement element : game_.gridController.getElements()) {
            if (element != null && element.elementType == ElementType.threeEye) {
                // This cast assumes every threeEye element is a TimerElement.
                three.add((TimerElement) element);
            }
        }
        if (three.size() > 0) {
            // 倒计时结束、需要生成新元素的三眼
            ArrayList<TimerElement> threeExplode = new ArrayList<>();
            for (TimerElement te : three) {
                // A three-eye at 3 goes 3 to 2, then 2 to 1 over two passes, fires on the third
                // pass and starts again at 3.
                if (te.countdown2 == 1) {
                    // 本轮爆炸，生成新元素到空白区域
                    threeExplode.add(te);
                    // 爆炸音效播放
                    SoundPlayer.play("game/sound.3eye.generate");
                    // 设置爆炸效果
                    ThreeEyeView view = (ThreeEyeView) te.drawer;
                    view.animator.play("explode3", false);
                    view.animator.addAnimation("idle");
                    // 重置倒计时
                    te.countdown2 = 3;
                } else {
                    // 变化音效播放
                    SoundPlayer.play("game/sound.3eye.change");
                    ThreeEyeView tev = (ThreeEyeView) te.drawer;
                    int countdown = ((TimerElement) tev.owner).countdown2;
                    // The animation is picked from the count before decrementing: 3 plays explode
                    // then idle2, and 2 plays explode2 then idle3.
                    if (countdown == 3) {
                        tev.animator.play("explode", false);
                        tev.animator.addAnimation("idle2");
                    } else if (countdown == 2) {
                        tev.animator.play("explode2", false);
                        tev.animator.addAnimation("idle3");
                    } else if (countdown == 1) {
                        tev.animator.play("explode3", false);
                        tev.animator.addAnimation("idle");
                    }
                    // 倒计时减一
                    te.countdown2--;
                }
            }
            float post = 0.2f;
            if (threeExplode.size() > 0) {
                // The 0.8 s delay covers the 0.6 s grow-and-move of the spawned elements.
                post = 0.8f;
                // 每个爆炸的三眼向随机空位生成三个新元素
                for (BaseElement te : threeExplode) {
                    for (int i = 0; i < 3; i++) {
                        // The empty-cell list is fetched again for each of the three spawns, after
                        // the previous spawn has been placed with setElement.
                        List<GridPoint2> points = game_.gridController.getEmptyCells();
                        GridPoint2 point = null;
                        if (points.size() > 0) {
                            // MathUtils.random with two ints includes both ends, so with 4 empty
                            // cells any index from 0 to 3 can be picked.
                            int rand = MathUtils.random(0, points.size() - 1);
                            point = points.get(rand);
                        }
                        // When no empty cell is left, that spawn attempt places nothing.
                        if (point != null) {
                            // 按关卡概率随机元素类型
                            ElementType type = ElementFactory.randomElementType(levelState_.levelData.getElementChance());
                            // 构建新元素
                            HashMap<String, String> props = new HashMap<>();
                            props.put("elements", type.code);
                            BaseElement ne = ElementFactory.createElement(point.x, point.y, props, game_);
                            game_.board.addElement(ne);
                            ne.drop();
                            // 设置游戏状态
                            levelState_.setElement(point.x, point.y, ne);
                            // 从三眼位置缩放并移动到目标格
                            ne.setPosition(te.getX(), te.getY());
                            // The element starts at the three-eye's position with scale 0, then
                            // grows to full size while moving to its cell corner over 0.6 s, so it
                            // seems to come out of the three-eye.
                            ne.setScale(0);
                            Vector2 worldPos = game_.gridCornerToLocal(point.x, point.y);
                            ne.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.6f, Interpolation.pow2Out),
                                    Actions.moveTo(worldPos.x, worldPos.y, 0.6f, Interpolation.pow2Out)));
                        }
                    }
                }
            }
            game_.addAction(Actions.delay(post, Actions.run(new Runnable() {

                @Override
                public void run() {
                    // bonusCount is set only after the delay, just before the chain proceeds.
                    levelState_.bonusCount = step;
                    ((ActionQueue) chain).proceed(map);
                }
            })));
        } else {
            // 无需等待，立即进入下一环节
            ((ActionQueue) chain).proceed(map);
        }
    }
}

/*
 * Advances countdown and GameBoardStage elements once per pass. Only elements with no badge,
 * chaining state, lock or chain are eligible. A countdown above 1 is decremented and shows its new
 * number; at 1 or below it plays "explode", then after 0.3 s runs CountdownExplodeRunnable and
 * removes its actor. A GameBoardStage switches its magic type between incr1 and decr1 and plays an
 * effect at its centre. advance is called after 0.2 s if anything was eligible, otherwise at once.
 */
package app.match.action;

import aim.BoardGroup;
import app.elements.CountdownIcon;
import app.elements.MagicElementIcon;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.chain.ActionChain;
import game.element.CountdownElement;
import game.element.CountdownExplodeRunnable;
import game.element.EffectCallback;
import game.element.GameBoardStage;
import magic.MagicState;
import util.EffectPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CountdownStepHandler extends GroupHandler {

    public CountdownStepHandler(BoardGroup game) {
        super(game);
    }

    @Override
    public void handle(final Map<String, Object> values, final ActionChain chain) {
        BoardGroup game = this.game;
        List<BaseElement> elements = game.gridController.getElements();
        ArrayList<BaseElement> eligible = new ArrayList<BaseElement>();

        for (BaseElement element : elements) {
            if (!((element instanceof CountdownElement) ||
                    (element instanceof GameBoardStage)) ||
                    element.badge != null ||
                    element.isChaining() ||
                    element.isLocked()) continue;
            if (element.chain == null) {
                eligible.add(element);
            }
        }

        if (eligible.size() > 0) {
            for (BaseElement element : eligible) {
                if (element instanceof CountdownElement) {
                    CountdownElement countdown = (CountdownElement) element;
                    // Count 3 becomes 2, playing "decr2" and showing "2"; a count of 1 takes the
                    // explode branch instead.
                    if (countdown.count > 1) {
                        countdown.count--;
                        CountdownIcon icon = (CountdownIcon) countdown.drawer;
                        // The count is read back through the icon's element, so the drawer must be
                        // a CountdownIcon bound to this countdown.
                        int count = ((CountdownElement) icon.element).count;
                        icon.animator.setAnimation("decr" + count, false);
                        icon.setText("" + count);
                    } else {
                        RunnableAction runAction = Actions.run(new CountdownExplodeRunnable(countdown));
                        CountdownIcon icon2 = (CountdownIcon) countdown.drawer;
                        icon2.animator.setAnimation("explode", false);
                        // The explode animation starts at once; the runnable and removal follow
                        // 0.3 s later.
                        Action seq = Actions.sequence(
                                Actions.delay(0.3f),
                                runAction,
                                Actions.removeActor());
                        countdown.addAction(seq);
                    }
                } else if (element instanceof GameBoardStage) {
                    GameBoardStage stage = (GameBoardStage) element;
                    MagicElementIcon icon = (MagicElementIcon) stage.drawer;
                    MagicState magic = stage.magic;
                    // incr1 plays "decr" and becomes decr1; decr1 plays "incr" and becomes incr1;
                    // any other type plays "incr" and keeps its type.
                    String animName = "decr";
                    if (magic.type != MagicType.incr1) {
                        animName = "incr";
                    }
                    if (magic.type == MagicType.incr1) {
                        magic.type = MagicType.decr1;
                    } else if (magic.type == MagicType.decr1) {
                        magic.type = MagicType.incr1;
                    }
                    // With Align.center (1), getX and getY return the element's centre.
                    float cx = stage.getX(1);
                    float cy = stage.getY(1);
                    Group parent = stage.getParent();
                    EffectCallback cb = new EffectCallback();
                    // The effect needs a parent group to play in; the magic type changes either
                    // way.
                    if (parent != null) {
                        EffectPlayer.playEffect("game/eleIncrOrDecr", 1.0f, null, animName, cx, cy, parent, cb);
                    }
                }
            }
            // advance is deferred by 0.2 s only when at least one element was handled.
            Action delay = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    advance();
                }
            }));
            game.addAction(delay);
        } else {
            advance();
        }
    }
}

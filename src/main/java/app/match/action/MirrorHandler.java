/*
 * Updates every mirror on the board from the shooter's loaded element. activateMirrors gathers the
 * mirror elements from the board cells. If any exist and the element is non-null, each mirror gets
 * a delayed action that depends on whether the element is a PartnerElement and whether the mirror
 * is armed, and the callback runs 0.2 s later. Otherwise the callback runs at once. handle passes
 * a callback that sets bonusCount to the step and proceeds the chain.
 */
package app.match.action;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import app.chain.ActionChain;
import game.element.MirrorClearRunnable;
import game.element.MirrorResetRunnable;
import game.element.MirrorSetTypeRunnable;
import game.element.MirrorTriggerRunnable;
import game.element.PartnerElement;
import game.element.TypedElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MirrorHandler extends BaseStepHandler {
    public MirrorHandler(BoardGroup game) {
        super(game);
        this.step = 390;
    }

    public void activateMirrors(final BaseElement element, final Runnable callback) {
        LevelState2 board2 = this.board;
        ArrayList<TypedElement> mirrors = new ArrayList<TypedElement>();

        // Every element of type mirror is cast to TypedElement, so each one must be that class.
        Collection<BaseElement> allValues = board2.cells.values();
        for (BaseElement el : allValues) {
            if (el != null && el.elementType == ElementType.mirror) {
                mirrors.add((TypedElement) el);
            }
        }
        if (mirrors.size() > 0 && element != null) {
            if (element instanceof PartnerElement) {
                // If the PartnerElement has a null type, the mirrors are left unchanged.
                ElementType currentType = element.getElementType();
                for (TypedElement mirror : mirrors) {
                    if (currentType == null) {
                        mirror.getClass();
                    } else {
                        mirror.consumed = true;
                        // An armed mirror has its timer reset and is marked consumed; after 0.25 s
                        // it is triggered with the element's type, and after another 0.25 s it is
                        // reset.
                        if (mirror.armed) {
                            mirror.controller.timer = 0.0f;
                            if (mirror.armed) {
                                mirror.consumed = true;
                                Action seq = Actions.sequence(
                                        Actions.delay(0.25f),
                                        Actions.run(new MirrorTriggerRunnable(mirror, currentType)),
                                        Actions.delay(0.25f),
                                        Actions.run(new MirrorResetRunnable(mirror)));
                                mirror.addAction(seq);
                            }
                        } else if (!mirror.armed) {
                            // An unarmed mirror takes the element's type as typeOverride, and the
                            // type is applied 0.25 s later.
                            mirror.controller.timer = 0.0f;
                            mirror.consumed = true;
                            mirror.typeOverride = currentType;
                            Action setType = Actions.delay(0.25f, Actions.run(new MirrorSetTypeRunnable(mirror)));
                            mirror.addAction(setType);
                        }
                    }
                }
            } else {
                // For a non-partner element, only armed mirrors change: they are consumed and
                // cleared after 0.25 s.
                for (TypedElement mirror : mirrors) {
                    if (mirror.armed) {
                        mirror.controller.timer = 0.0f;
                        mirror.consumed = true;
                        Action armAction = Actions.delay(0.25f, Actions.run(new MirrorClearRunnable(mirror)));
                        mirror.addAction(armAction);
                    }
                }
            }
            // At 0.2 s the callback runs before any of the 0.25 s mirror actions fire.
            DelayAction callbackAction = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.run();
                }
            }));
            this.game.addAction(callbackAction);
        } else {
            if (callback != null) callback.run();
        }
    }

    @Override
    public void handle(final Map<String, Object> values, final ActionChain chain) {
        // If no element is loaded, activateMirrors runs the callback at once.
        BaseElement loaded = this.game.context.maskView.loadedElement;
        activateMirrors(loaded, new Runnable() {
            @Override
            public void run() {
                MirrorHandler.this.board.bonusCount = MirrorHandler.this.step;
                chain.proceed(values);
            }
        });
    }
}

/*
 * Turns each free direction element on the board one step through its four-direction cycle. It
 * plays a turn clip and queues the idle pose of the new direction. Elements that carry a badge,
 * are chaining or are locked are skipped. If at least one element turned, the chain resumes
 * through advance() after a 0.2 s delay so the clips can play; if none turned, it resumes at once.
 */
package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;
import app.elements.DirectController;
import app.game.level.BaseElement;
import magic.MagicDirectionHandle;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.element.DirectElement;

import java.util.ArrayList;
import java.util.Map;

public final class MagicDirectionCycle extends GroupHandler {
    public MagicDirectionCycle(BoardGroup game) {
        super(game);
    }

    @Override
    public final void handle(Map<String, Object> whole, ActionChain chain) {
        final BoardGroup game = this.game;

        ArrayList<BaseElement> cells = game.gridController.getElements();
        ArrayList<DirectElement> mds = new ArrayList<>();
        for (BaseElement e : cells) {
            if (e instanceof DirectElement) {
                if (e.badge == null && !e.isChaining() && !e.isLocked()) {
                    mds.add((DirectElement) e);
                }
            }
        }
        if (mds.size() > 0) {
            String anim = "change", idle = "change";
            for (DirectElement md : mds) {
                DirectController drawer = (DirectController) md.drawer;
                MagicDirectionHandle magic = ((DirectElement) drawer.element).magicDirection;
                // The clip pair depends on the direction before the turn. For example, directL
                // plays "change", queues "idle2" and becomes directLT below, while directR plays
                // "change4" and returns to "idle" as it wraps to directL.
                switch (magic.type) {
                    case directL:
                        anim = "change";
                        idle = "idle2";
                        break;
                    case directLT:
                        anim = "change2";
                        idle = "idle3";
                        break;
                    case directRT:
                        anim = "change3";
                        idle = "idle4";
                        break;
                    case directR:
                        anim = "change4";
                        idle = "idle";
                        break;
                    // Any other type plays "idle" and queues "change", and the advance below
                    // leaves its type as it is.
                    default:
                        idle = "change";
                        anim = "idle";
                        break;
                }
                // The turn clip plays once without looping, and the idle clip is queued to follow
                // it.
                drawer.spine.setAnimation(anim, false);
                drawer.spine.addAnimation(idle);
                // advance to the next direction, wrapping from R back to L
                magic = md.magicDirection;
                if (magic.type == MagicType.directL) {
                    magic.type = MagicType.directLT;
                } else if (magic.type == MagicType.directLT) {
                    magic.type = MagicType.directRT;
                } else if (magic.type == MagicType.directRT) {
                    magic.type = MagicType.directR;
                } else if (magic.type == MagicType.directR) {
                    magic.type = MagicType.directL;
                }
            }

            // advance() runs from a board action 0.2 s later, not inside this call, so handle
            // returns before the chain moves on.
            game.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    MagicDirectionCycle.this.advance();
                }
            })));
        } else {
            advance();
        }
    }
}

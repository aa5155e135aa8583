/*
 * Handles the bomb step: every bomb element without badge, sparkles or ring effect that is neither
 * locked nor chaining searches upward for the nearest occupied cells. Targets from all bombs, plus
 * linked elements of bound targets, are merged without duplicates and flagged dying, while a white
 * flare flies from each bomb to its target. After the 0.3-second flight the merged list becomes
 * the matched set for the simulation; if no bomb found a target the queue advances at once. All
 * candidate bombs then replay their create animation.
 */
package app.match.action;

import app.elements.JarElementActor;
import aim.BoardGroup;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import game.element.BombElement;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import util.ActorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets each free bomb hit the nearest elements above it: white flares fly to
 * the targets, which (with their linked elements) are marked for clearing.
 */
public final class HighlightHandler extends BaseStepHandler {
    /**
     * Its step value 120 is what this handler writes into bonusCount.
     */
    public HighlightHandler(BoardGroup board2) {
        super(board2);
        step = 120;
    }

    @Override
    public void handle(final Map<String, Object> data, final ActionChain handler) {
        final BoardGroup boardMaster = game;
        final LevelState2 board = this.board;

        ArrayList<BaseElement> items = boardMaster.gridController.getElements();
        ArrayList<BaseElement> halo = new ArrayList<>();

        for (BaseElement candidate : items)
        {
            if ((candidate instanceof BombElement) && candidate.badge == null && candidate.sparkles == null && candidate.ringEffect == null && !candidate.isLocked() && !candidate.isChaining())
            {
                halo.add(candidate);
            }
        }

        if (halo.size() > 0)
        {
            Map<BaseElement, List<BaseElement>> bomb2targets = new HashMap<>();

            for (BaseElement bomb : halo)
            {
                // gather valid explosion targets
                List<BaseElement> targets = new ArrayList<>(2);
                int cx = bomb.posX;
                int cy = bomb.posY;
                int maxy = boardMaster.gridController.maxRow();

                int gap;
                // Scans rows above the bomb from the next row up to maxRow and stops at the first
                // row that yields any target, so each bomb gets one or two targets from a single
                // row.
                for (gap = cy + 1; gap <= maxy; gap++) {
                    BaseElement left = null;
                    BaseElement right = null;

                    int ytag = gap;
                    int dis = ytag - cy;
                    // Rows an even distance up use the bomb's own column; odd distances use two
                    // cells whose columns depend on the bomb row's parity. Example: a bomb at (4,
                    // 6) checks (3, 7) and (4, 7), then (4, 8); a bomb at (4, 5) checks (4, 6) and
                    // (5, 6).
                    boolean isMid = (dis % 2) == 0;

                    if (isMid) {
                        left = board.getElement(cx, ytag);
                    } else {
                        boolean isEven = (cy % 2) == 0;
                        if (isEven) {
                            left = board.getElement(cx - 1, ytag);
                            right = board.getElement(cx, ytag);
                        } else {
                            left = board.getElement(cx, ytag);
                            right = board.getElement(cx + 1, ytag);
                        }
                    }

                    if (left != null) {
                        targets.add(left);
                    }
                    if (right != null) {
                        targets.add(right);
                    }

                    if (targets.size() > 0) {
                        break;
                    }
                }

                if (targets != null && targets.size() > 0) {
                    bomb2targets.put(bomb, targets);
                }
            }

            if (bomb2targets.size() > 0)
            {
                // collect targets from all bombs
                final ArrayList<BaseElement> marked = new ArrayList<>();

                // Merging through contains keeps an element hit by several bombs in the list only
                // once.
                for (BaseElement bomb : bomb2targets.keySet())
                {
                    List<BaseElement> eles = bomb2targets.get(bomb);
                    for (BaseElement ele : eles)
                    {
                        if (!marked.contains(ele))
                        {
                            marked.add(ele);

                            // also mark bound linked cells
                            if (ele.binding != null)
                            {
                                ArrayList<BaseElement> allBinded = new ArrayList<>();
                                boardMaster.gridController.collectLinked(ele, allBinded);
                                for (BaseElement g : allBinded)
                                {
                                    if (!marked.contains(g)) {
                                        marked.add(g);
                                    }
                                }
                            }
                        }
                    }
                }

                // fly flares from the bombs to their targets
                for (BaseElement bomb : bomb2targets.keySet())
                {
                    List<BaseElement> targets = bomb2targets.get(bomb);
                    // compute target center
                    Vector2 dest = null;
                    // One target sends the flare to its centre; two targets send it 32.5 units
                    // right of the first target's centre.
                    if (targets.size() == 1)
                    {
                        BaseElement gt = targets.get(0);
                        dest = boardMaster.gridCenterToStage(gt.posX, gt.posY);
                    } else if (targets.size() == 2)
                    {
                        BaseElement gt = targets.get(0);
                        dest = boardMaster.gridCenterToStage(gt.posX, gt.posY);
                        dest.add(32.5f, 0.0f);
                    }

                    if (dest != null)
                    {
                        Vector2 startPos = boardMaster.gridCenterToStage(bomb.posX, bomb.posY);
                        String resid = "element/eleWhite";
                        // The flare starts at the bomb centre at half scale and reaches full size
                        // as it arrives, both moves easing in over 0.3 seconds, and removes itself
                        // at the end.
                        Actor destActor = ActorFactory.create(resid);
                        destActor.setSize(60.0f, 60.0f);
                        ActorFactory.setup(destActor);
                        destActor.setScale(0.5f);
                        destActor.setPosition(startPos.x, startPos.y, Align.center);
                        Interpolation in = Interpolation.pow2In;

                        Action flyAction = Actions.sequence(
                                Actions.parallel(
                                        Actions.scaleTo(1.0f, 1.0f, 0.3f, in),
                                        Actions.moveToAligned(dest.x, dest.y, Align.center, 0.3f, in)),
                                Actions.removeActor());
                        destActor.addAction(flyAction);
                        Stage stage = boardMaster.getStage();
                        stage.addActor(destActor);
                    }
                }

                // Targets are flagged dying at once, before the flares arrive.
                for (BaseElement h : marked)
                {
                    h.dying = true;
                }

                // The 0.3-second delay matches the flare flight; this branch does not call next
                // itself but hands the matched set to refreshState.
                boardMaster.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        HighlightHandler.this.board.bonusCount = step;
                        HighlightHandler.this.board.matchedElements = marked;
                        boardMaster.simulation.refreshState();
                    }
                })));

            } else
            {
                // No bomb found a target, so the step ends here and the queue advances.
                board.bonusCount = step;
                ((ActionQueue) handler).next(data);
            }

            // Runs for every candidate bomb, whether or not it found a target; each drawer must be
            // a JarElementActor.
            for (BaseElement ele : halo)
            {
                BombElement bomb = (BombElement) ele;
                JarElementActor anim = (JarElementActor) bomb.drawer;
                anim.animation.setAnimation("create", false);
                anim.animation.addAnimation("idle");
            }
        } else
        {
            ((ActionQueue) handler).next(data);
        }
    }
}

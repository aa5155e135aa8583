/*
 * Handles the cover explosion step. For each cover element it gathers the cover's own cell plus
 * the occupied cells among the neighbours of its neighbours into one shared list, plays a broom
 * effect on every cover, and after 0.4 seconds processes each listed cell: doors are unlocked and
 * removed, plain elements are swapped for new random ones, and other elements have their
 * decorations exploded. The cover list is then cleared and the queue advances; with no covers the
 * queue advances immediately.
 */
package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.element.BabyElement;
import game.element.DoorElement;
import game.element.PartnerElement;
import game.element.RotateBossElement;
import game.factory.ElementFactory;
import app.game.level.BaseElement;
import app.game.level.BurstAnim;
import app.game.level.BurstAnimTask;
import app.game.level.LevelState2;
import util.EffectPlayer;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Explodes the cover elements:
 * 1. Collects each cover's cell and the occupied cells within two neighbour steps.
 * 2. Plays the broom effect at each cover.
 * 3. After a delay, replaces plain elements with new random ones and explodes the decorations of the rest.
 */
public final class TintExplodeHandler extends BaseStepHandler {
    public TintExplodeHandler(BoardGroup board3) {
        super(board3);
        // This handler writes its step value 90 into bonusCount when covers exist.
        step = 90;
    }

    @Override
    public void handle(final Map<String, Object> data, final ActionChain handler)
    {
        LevelState2 effect = board;
        ArrayList<BaseElement> toBomb = effect.coverElements;
        // A null or empty cover list skips the whole step.
        if (toBomb != null && toBomb.size() > 0)
        {
            board.bonusCount = step;

            ArrayList<BaseElement> covers = board.coverElements;
            // Final so the delayed runnable can read it; it collects cells from all covers without
            // duplicates.
            final ArrayList<GridPoint2> affected = new ArrayList<>();

            for (BaseElement ele : covers)
            {
                GridPoint2 pos = new GridPoint2(ele.posX, ele.posY);
                ArrayList<GridPoint2> neighbors = new ArrayList<>();
                // Neighbours of each neighbour are merged, with null entries skipped and
                // duplicates dropped by contains, which for GridPoint2 compares coordinates.
                ArrayList<GridPoint2> neighbors1 = game.gridController.getNeighbors(pos);
                if (neighbors1.size() > 0)
                {
                    for (GridPoint2 h : neighbors1)
                    {
                        ArrayList<GridPoint2> neighbors2 = game.gridController.getNeighbors(h);

                        for (GridPoint2 d : neighbors2)
                        {
                            if (d != null)
                            {
                                if (!neighbors.contains(d))
                                {
                                    neighbors.add(d);
                                }
                            }
                        }
                    }
                }

                // The cover's own cell is added if the two-step walk did not already reach it.
                if (!neighbors.contains(pos))
                {
                    neighbors.add(pos);
                }

                if (neighbors.size() > 0)
                {
                    for (GridPoint2 cell : neighbors)
                    {
                        boolean good;
                        if (!affected.contains(cell))
                        {
                            // The cover cell is kept even when empty; any other cell is kept only
                            // if it held an element when the list was built.
                            if (cell.equals(pos))
                            {
                                affected.add(cell);
                            } else
                            {
                                BaseElement temp = effect.getElement(cell.x, cell.y);
                                good = temp != null;

                                if (good)
                                {
                                    affected.add(cell);
                                }
                            }
                        }
                    }
                }
            }

            // One sound for all covers, then one broom effect per cover.
            SoundPlayer.play("game/sound.tint.explode");
            for (BaseElement element : covers)
            {
                Vector2 pos = game.gridCornerToStage(element.posX, element.posY);
                // The effect is placed 32.5 units right of and above the cell's corner position.
                EffectPlayer.playEffect("game/eleBroom", 1.0f, null, "explode", pos.x + 32.5f, pos.y + 32.5f, game.getStage());
            }

            // The listed cells are processed 0.4 seconds later, after the broom effects have
            // started.
            game.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run()
                {
                    for (GridPoint2 target : affected)
                    {
                        int x = target.x;
                        int y = target.y;
                        LevelState2 state = board;
                        // The element is read again at that time, so a cell emptied meanwhile is
                        // skipped.
                        BaseElement hit = state.getElement(x, y);
                        if (hit != null)
                        {
                            // Doors are unlocked, taken out of their cell and removed, with
                            // afterRemove run last.
                            if (hit instanceof DoorElement)
                            {
                                DoorElement door = (DoorElement) hit;
                                door.unlock();
                                state.setElement(hit.posX, hit.posY, null);
                                door.remove();
                                door.afterRemove();
                            } else
                            {

                                boolean isele = hit instanceof PartnerElement;
                                boolean isbaby = hit instanceof BabyElement;
                                boolean isboss = hit instanceof RotateBossElement;
                                boolean isdoor = hit instanceof DoorElement;

                                // Only an element that is not a partner, baby, rotate boss or door
                                // and has no binding, lock effect or chain is replaced; every
                                // other element keeps its place.
                                boolean notele =
                                        !isele
                                                && !isbaby
                                                && !isboss
                                                && !isdoor
                                                && hit.binding == null && hit.lockEffect == null
                                                && hit.chain == null;

                                if (notele)
                                {
                                    // The new type is drawn from the level's element chances and
                                    // passed to the factory under the key elements.
                                    ElementType type = ElementFactory.randomElementType(board.levelData.getElementChance());
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("elements", type.code);
                                    BaseElement created = ElementFactory.createElement(target.x, target.y, params, game);
                                    game.board.addElement(created);
                                    state.setElement(target.x, target.y, created);
                                    // When the old element has a physics body, the new one becomes
                                    // non-dynamic and takes that body, with the body's user data
                                    // pointing to the new element; otherwise the new element drops
                                    // into place.
                                    Body body = hit.body;
                                    if (body != null)
                                    {
                                        // the new element takes over the old body
                                        created.dynamic = false;
                                        created.body = body;
                                        body.setUserData(created);
                                    } else
                                    {
                                        created.drop();
                                    }
                                    // The old element is removed only after its cell and body have
                                    // been handed over.
                                    hit.remove();
                                } else
                                {
                                    // Elements that are kept have each decoration they carry
                                    // exploded in turn.
                                    if (hit.ringEffect != null)
                                    {
                                        hit.ringEffect.explode();
                                    }
                                    if (hit.badge != null)
                                    {
                                        hit.badge.explode();
                                    }
                                    if (hit.flyAnim != null)
                                    {
                                        hit.flyAnim.explode();
                                    }
                                    if (hit.chainEffect != null)
                                    {
                                        hit.chainEffect.explode();
                                    }
                                    if (hit.overlay != null)
                                    {
                                        hit.overlay.explode();
                                    }
                                    if (hit.smoke != null)
                                    {
                                        hit.smoke.explode();
                                    }
                                    if (hit.sparkles != null)
                                    {
                                        hit.sparkles.explode();
                                    }
                                    if (hit.lockEffect != null)
                                    {
                                        hit.lockEffect.explode();
                                    }
                                    if (hit.burstAnim != null)
                                    {
                                        // The burst animation runs 0.1 seconds later through a
                                        // BurstAnimTask added to its own actor.
                                        final BurstAnim burst = hit.burstAnim;
                                        burst.actor.addAction(Actions.delay(0.1f, Actions.run(new BurstAnimTask(burst))));
                                    }
                                    if (hit.spinAnim != null)
                                    {
                                        hit.spinAnim.explode();
                                    }
                                    if (hit.countdown != null)
                                    {
                                        hit.countdown.explode();
                                    }
                                    if (hit.chain != null)
                                    {
                                        // A chain is triggered only from its key element.
                                        if (hit.chain.isKey)
                                        {
                                            hit.triggerChain();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Clearing the covers leaves the list empty for the next pass unless new
                    // covers are added; then the queue advances.
                    board.coverElements.clear();
                    ((ActionQueue) handler).next(data);
                }
            })));

        } else
        {
            ((ActionQueue) handler).next(data);
        }
    }
}

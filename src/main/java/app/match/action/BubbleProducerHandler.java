/*
 * Lets each bubble producer push a new random element onto the board beside it. handle gathers
 * producers that have no ring effect, badge, sparkles, chain or chaining state and sorts them by
 * row. For each producer it scans its row toward the producer's side. The occupied run up to the
 * first empty cell shifts one column outward, and produceBubble fills the freed neighbour cell. A
 * chained element in the run, or running into the row end, blocks that producer. After 0.2 s the
 * board's bonusCount is set to the step and the chain proceeds; with no eligible producers the
 * chain proceeds at once.
 */
package app.match.action;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.chain.ActionChain;
import game.element.BubbleProducerElement;
import game.factory.ElementFactory;
import util.ActorFactory;
import util.EffectPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BubbleProducerHandler extends BaseStepHandler {
    public BubbleProducerHandler(BoardGroup game) {
        super(game);
        // This step value is written to board.bonusCount when the pass finishes.
        this.step = 220;
    }

    /**
     * Creates the element in the neighbour cell: left of the holder for bubbleProducerL, right
     * otherwise. The caller must have vacated that cell first, because the new element overwrites
     * the grid entry.
     */
    public void produceBubble(BubbleProducerElement holder) {
        int nx;
        ElementType holderType = holder.elementType;

        if (holderType == ElementType.bubbleProducerL) {
            nx = holder.posX - 1;
        } else {
            nx = holder.posX + 1;
        }

        // The type is drawn from the level's element chance table and passed to the factory as its
        // code under the key "elements".
        ElementType elementType = ElementFactory.randomElementType(this.board.levelData.getElementChance());
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("elements", elementType.code);

        int ny = holder.posY;
        BoardGroup game = this.game;

        BaseElement element = ElementFactory.createElement(nx, ny, values, game);
        // The element is added to the board group, dropped, then stored in the grid at its own
        // coordinates.
        game.board.addElement(element);
        element.drop();
        this.board.setElement(element.posX, element.posY, element);
        ActorFactory.attach(element);

        // The element starts at scale 0 and fully transparent; after 0.2 s it grows to full size
        // and opacity over 0.1 s.
        element.setScale(0.0f);
        Action appearAction = Actions.sequence(
                Actions.alpha(0.0f),
                Actions.delay(0.2f),
                Actions.parallel(
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.alpha(1.0f, 0.1f)));
        element.addAction(appearAction);

        // gridCornerToStage gives the cell corner. Adding 32.5, half the 65-unit slide distance,
        // on each axis moves the effect in from it: corner (130, 65) becomes (162.5, 97.5).
        Vector2 pos = game.gridCornerToStage(nx, holder.posY);
        Stage stage = game.getStage();

        // The effect animation suffix follows the producer's direction.
        String effectSuffix = holder.elementType == ElementType.bubbleProducerL ? "produceL" : "produceR";
        EffectPlayer.playEffectAt("game/eleBubbleProducer", 1.0f, null, effectSuffix, pos.x + 32.5f, pos.y + 32.5f, stage);
    }

    @Override
    public void handle(final Map<String, Object> values, final ActionChain chain) {
        BoardGroup game = this.game;
        List<BaseElement> elements = game.gridController.getElements();
        ArrayList<BubbleProducerElement> eligible = new ArrayList<BubbleProducerElement>();

        // Non-producers, and producers with a ring effect, badge, sparkles or chaining state, are
        // skipped; of the rest, only producers with no chain are eligible.
        for (BaseElement e : elements) {
            if (!(e instanceof BubbleProducerElement) ||
                    e.ringEffect != null ||
                    e.badge != null ||
                    e.sparkles != null ||
                    e.isChaining()) continue;
            if (e.chain == null) {
                eligible.add((BubbleProducerElement) e);
            }
        }
        // BubbleRowComparator sorts by descending posY, so producers in higher-numbered rows are
        // handled first.
        Collections.sort(eligible, new BubbleRowComparator());

        if (eligible.size() > 0) {
            for (BubbleProducerElement holder : eligible) {
                // For each producer, a missing or null entry means blocked, an empty list means
                // the neighbour cell is already free, and a non-empty list holds the elements to
                // shift, nearest first.
                HashMap<String, List<BaseElement>> slideMap = new HashMap<String, List<BaseElement>>();
                int sx = holder.posX;
                int sy = holder.posY;

                if (holder.elementType == ElementType.bubbleProducerL) {
                    // A left producer in column 0 has no neighbour, so no entry is made and it
                    // produces nothing.
                    if (sx > 0) {
                        int nx = sx - 1;
                        if (this.board.getElement(nx, sy) != null) {
                            int ex = nx;
                            // Walks left until it finds an empty cell. A chained element, or
                            // passing column 0, leaves ex at -1 and blocks the producer. Producer
                            // at x=4 with cells 3 and 2 occupied and 1 empty: ex ends at 1 and the
                            // list holds cells 3 and 2.
                            while (ex >= 0) {
                                BaseElement el = this.board.getElement(ex, sy);
                                if (el == null) {
                                    break;
                                }
                                if (el.chain != null) {
                                    ex = -1;
                                    break;
                                }
                                ex--;
                            }
                            if (ex == -1) {
                                slideMap.put("left", null);
                            } else {
                                ArrayList<BaseElement> slideList = new ArrayList<BaseElement>();
                                // Collects from nx down to just after the empty cell, nearest
                                // element first.
                                for (int i = nx; i > ex; i--) {
                                    BaseElement el = this.board.getElement(i, sy);
                                    slideList.add(el);
                                }
                                slideMap.put("left", slideList);
                            }
                        } else {
                            slideMap.put("left", new ArrayList<BaseElement>());
                        }
                    }
                } else {
                    // Even rows have 11 columns and odd rows 10; maxX is the exclusive limit. On
                    // row 3 a producer at x=9 has no neighbour, but one at x=8 does.
                    int maxX = (sy % 2 == 0) ? 11 : 10;
                    if (sx < maxX - 1) {
                        int nx = sx + 1;
                        if (this.board.getElement(nx, sy) != null) {
                            int ex = nx;
                            // Same scan to the right; stopping at maxX means every cell to the row
                            // end was occupied.
                            while (ex < maxX) {
                                BaseElement el = this.board.getElement(ex, sy);
                                if (el == null) {
                                    break;
                                }
                                if (el.chain != null) {
                                    ex = -1;
                                    break;
                                }
                                ex++;
                            }
                            // reached the row end without a free cell
                            if (ex == maxX) {
                                ex = -1;
                            }
                            if (ex == -1) {
                                slideMap.put("right", null);
                            } else {
                                ArrayList<BaseElement> slideList = new ArrayList<BaseElement>();
                                // Collects from nx up to just before the empty cell, nearest
                                // first.
                                for (int i = nx; i < ex; i++) {
                                    BaseElement el = this.board.getElement(i, sy);
                                    slideList.add(el);
                                }
                                slideMap.put("right", slideList);
                            }
                        } else {
                            slideMap.put("right", new ArrayList<BaseElement>());
                        }
                    }
                }

                if (holder.elementType == ElementType.bubbleProducerL) {
                    List<BaseElement> leftList = slideMap.get("left");
                    if (leftList != null) {
                        // Working nearest first, each move overwrites the cell of the next element
                        // in the list, which is then rewritten on the following iteration. Cell nx
                        // is finally overwritten by produceBubble.
                        for (BaseElement el : leftList) {
                            el.posX -= 1;
                            this.board.setElement(el.posX, el.posY, el);
                            // The actor slides 65 units over 0.3 s, and nudgeBody shifts its body
                            // by the same offset.
                            el.addAction(Actions.moveBy(-65.0f, 0.0f, 0.3f));
                            el.nudgeBody(-65.0f, 0.0f);
                        }
                        // Reached only when the side is not blocked; an empty list means nothing
                        // has to move.
                        produceBubble(holder);
                    }
                } else {
                    List<BaseElement> rightList = slideMap.get("right");
                    if (rightList != null) {
                        for (BaseElement el : rightList) {
                            el.posX += 1;
                            this.board.setElement(el.posX, el.posY, el);
                            el.nudgeBody(65.0f, 0.0f);
                            el.addAction(Actions.moveBy(65.0f, 0.0f, 0.3f));
                        }
                        produceBubble(holder);
                    }
                }
            }
            // Runs once, 0.2 s after all producers are handled.
            Action delay = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    BubbleProducerHandler.this.board.bonusCount = BubbleProducerHandler.this.step;
                    chain.proceed(values);
                }
            }));
            game.addAction(delay);
        } else {
            // With no eligible producers the chain proceeds and bonusCount is left unchanged.
            chain.proceed(values);
        }
    }
}

/*
 * Runs one of two passes, chosen by mode. Mode 0 takes each cleared element's connected same-type
 * group of three or more, merges those groups without duplicates, and adds neighbouring elements
 * that carry an effect. If that gives anything, it becomes the board's matched elements and the
 * simulation is refreshed; if not, the chain proceeds. Any other mode sums the integer user
 * objects in the move history and adds or spends that many shooter moves. It then reloads the
 * shooter's next elements and proceeds.
 */
package app.match.action;

import aim.BoardGroup;
import aim.ElementShooter;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import app.chain.ActionChain;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Map;

public final class BonusCollectHandler extends BaseStepHandler {
    /**
     * 0 selects the cluster-collection pass in handle; any other value selects the move-history
     * pass.
     */
    public int mode;

    public BonusCollectHandler(BoardGroup game, int mode) {
        // Input 1 maps to step 180 and internal mode 1; any other input maps to step 140 and mode
        // 0, so input 2 gives step 140 and mode 0.
        this(game, mode == 1 ? 180 : 140, mode == 1 ? 1 : 0);
    }

    public BonusCollectHandler(BoardGroup game, int step, int mode) {
        super(game);
        this.step = step;
        this.mode = mode;

    }

    @Override
    public void handle(final Map<String, Object> values, final ActionChain chain) {
        int mode = this.mode;
        BoardGroup game = this.game;
        LevelState2 board2 = this.board;
        switch (mode) {
            case 0: {
                ArrayList<BaseElement> cleared = board2.clearedElements;

                ArrayList<BaseElement> result = null;
                ArrayList<BaseElement> matched = null;
                if (cleared != null && cleared.size() > 0) {
                    matched = new ArrayList<BaseElement>();
                    ArrayList<BaseElement> temp = null;

                    for (BaseElement el : cleared) {
                        temp = new ArrayList<BaseElement>();
                        // temp is rebuilt for every cleared element; collectConnected fills it
                        // with the elements reachable from el that match el's type.
                        game.gridController.collectConnected(el, el.elementType, temp);

                        // Only groups of three or more count, so a cleared element whose connected
                        // group has two members adds nothing.
                        if (temp.size() >= 3) {
                            for (BaseElement e : temp) {
                                // Groups found from different cleared elements can overlap;
                                // contains keeps each element once.
                                if (!matched.contains(e)) {
                                    matched.add(e);
                                }
                            }
                        }
                    }

                    if (matched != null && matched.size() > 0) {
                        // A neighbour is added only when it is non-null, has an effect and is not
                        // already in the result.
                        ArrayList<BaseElement> adjacent = game.gridController.findAdjacent(matched);
                        result = new ArrayList<BaseElement>(matched);
                        for (BaseElement el : adjacent) {
                            if (el != null && el.hasEffect() && !result.contains(el)) {
                                result.add(el);
                            }
                        }
                    }

                } else {
                    matched = null;
                    result = null;
                }

                ArrayList<BaseElement> cleared2 = board2.clearedElements;
                if (result != null && result.size() > 0) {
                    // The cleared list is emptied on both branches, so the next pass starts from
                    // an empty list.
                    cleared2.clear();
                    board2.matchedElements = result;
                    // This branch does not call chain.proceed.
                    game.simulation.refreshState();
                } else {
                    cleared2.clear();
                    chain.proceed(values);
                }
                break;
            }
            default: {
                Logger.log(BonusCollectHandler.class.getName());
                ElementShooter shooter = game.context.maskView;

                if (board2.moveHistory.size() > 0) {
                    ArrayList<BaseElement> history = board2.moveHistory;
                    int totalMoveDelta = 0;
                    for (BaseElement el : history) {
                        // A null user object counts as zero; the cast requires every non-null user
                        // object to be an Integer.
                        Integer userData = (Integer) el.getUserObject();
                        int v = userData != null ? userData.intValue() : 0;
                        totalMoveDelta += v;
                    }

                    // Deltas 2, -1 and 3 sum to 4 and give addMoves(4); a sum of -3 gives
                    // spendMoves(3); a sum of zero changes no moves.
                    if (totalMoveDelta > 0) {
                        shooter.addMoves(totalMoveDelta);
                    } else if (totalMoveDelta < 0) {
                        shooter.spendMoves(-totalMoveDelta);
                    }

                    // The current next element is returned first, then the new elements are polled
                    // and loaded.
                    shooter.returnNextElement();
                    ArrayList<BaseElement> elements = shooter.pollNextElements();
                    shooter.loadNextElement(elements);

                    // The history is cleared so that its deltas are applied only once.
                    history.clear();
                }
                chain.proceed(values);
                break;
            }
        }
    }
}

/*
 * Runs the boss turn of a boss level while the pass target is unmet. When the boss level reports
 * nothing remaining, it fills the target, marks the boss done and advances the queue after two
 * seconds. Otherwise the boss jumps if a jump is pending (busy) or its own cell has emptied; if
 * not, it attacks its cell and the queue advances. After a jump, rows lying more than six above
 * the boss are cleared through the simulation, and the queue advances directly only when nothing
 * is cleared.
 */
package app.match.action;

import aim.BoardGroup;
import boss.BeatBossPassView;
import boss.BossLevel;
import app.boss.BossState;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.TargetPair;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import model.BoardModel;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import util.EffectPlayer;

import java.util.ArrayList;
import java.util.Map;

public final class BossJumpHandler extends BaseStepHandler {
    public final BeatBossPassView board3;
    public final BossLevel progress;
    public final BossState marker;

    /**
     * Requires the board group to be a BeatBossPassView whose simulation is a BossLevel; otherwise
     * the casts throw ClassCastException.
     */
    public BossJumpHandler(BoardGroup ref)
    {
        super(ref);
        step = 330;
        board3 = (BeatBossPassView) ref;
        progress = (BossLevel) ref.simulation;
        marker = board3.bossState;
    }

    @Override
    public void handle(final Map<String, Object> data, final ActionChain handler)
    {
        LevelState2 effect = board;
        LevelDataDefinition elementChain = effect.levelData;
        TargetPair tp = elementChain.getPassCondition().getTargetPair();
        // Only acts while the pass target is unmet; a met target just advances the queue.
        if (tp.count < tp.target)
        {
            final int count = progress.getRemaining();
            if (count == 0)
            {
                // Raising count to target makes the top bar show the goal as complete.
                tp.count = tp.target;
                game.context.topBar.updateTargetProgress();
                marker.done = true;
                game.addAction(Actions.delay(2.0f, Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        ((ActionQueue) handler).next(data);
                    }
                })));
            } else
            {
                // check jump conditions: a pending jump or an empty boss cell
                boolean can = effect.busy;
                if (!can)
                {
                    GridPoint2 target = marker.position;
                    BaseElement ele = effect.getElement(target.x, target.y);
                    can = ele == null;
                }

                if (can)
                {
                    // A tap count that differs from the recorded one counts as one more step on
                    // the top bar's target; recording it just below keeps the same taps from being
                    // counted twice.
                    if (effect.pendingCount != effect.tapCount)
                    {
                        game.context.topBar.targetPair.count++;
                        game.context.topBar.updateTargetProgress();
                    }

                    // Clears the pending flag, so the next turn jumps again only if busy is set
                    // anew or the boss cell is empty.
                    effect.busy = false;
                    effect.pendingCount = effect.tapCount;
                    // Runs once the boss has landed, or at once when no landing cell is found.
                    Runnable jumpDone = new Runnable() {
                        @Override
                        public void run() {
                            BossJumpHandler bjump = BossJumpHandler.this;
                            BoardGroup board = game;
                            LevelState2 state = bjump.board;
                            int rows = board.gridController.maxRow();
                            int bossRow = bjump.marker.position.y;
                            int aboveRows = rows - bossRow;
                            // Example: with maxRow 15 and the boss on row 5 there are 10 rows
                            // above it, so fillCount is 4.
                            int fillCount = aboveRows > 6 ? aboveRows - 6 : 0;
                            if (fillCount > 0)
                            {
                                // more than 6 rows above the boss: clear the topmost extra rows
                                int bossY = rows - fillCount;
                                ArrayList<BaseElement> rowElements = new ArrayList<>();
                                int rw;
                                for (rw = bossY; rw <= rows; rw++)
                                {
                                    int colim = 11;
                                    for (int i = 0; i < colim; i++)
                                    {
                                        BaseElement temp = state.getElement(i, rw);
                                        if (temp != null)
                                        {
                                            rowElements.add(temp);
                                        }
                                    }
                                }

                                // add linked elements
                                ArrayList<BaseElement> toClear = new ArrayList<>();
                                toClear.addAll(rowElements);
                                for (BaseElement ele : rowElements)
                                {
                                    board.gridController.collectLinked(ele, toClear);
                                }

                                if (toClear.size() > 0)
                                {
                                    BoardModel.sortElements(toClear);
                                    // The sorted list becomes the matched set and refreshState
                                    // hands it to the simulation; this branch does not call next
                                    // itself.
                                    state.matchedElements = toClear;
                                    board.simulation.refreshState();

                                    // horizontal clear effect at the first cleared row
                                    Stage stage = board.getStage();
                                    if (stage != null)
                                    {
                                        // The effect's y comes from row bossY and its x is the
                                        // stage's horizontal centre; it is skipped when the board
                                        // is not on a stage.
                                        Vector2 pos = board.gridCenterToStage(0, bossY);
                                        EffectPlayer.playAt("game/eleBoosterHorizontal", stage.getWidth() / 2.0f, pos.y, stage);
                                    }
                                } else
                                {
                                    ((ActionQueue) handler).next(data);
                                }
                            } else
                            {
                                ((ActionQueue) handler).next(data);
                            }
                        }
                    };

                    // jump boss to next cell
                    int rows = game.gridController.maxRow();
                    BeatBossPassView bview = board3;
                    int by = bview.bossState.position.y;
                    int avgJumps = elementChain.getBossAvgJumpRows();
                    TargetPair remaining = elementChain.getPassCondition().getTargetPair();
                    // duration is the number of target steps still missing, the target minus the
                    // current count.
                    int duration = remaining.target - remaining.count;
                    int minRow, maxRow;
                    // On boards up to 20 rows the window runs from the boss row lowered by (rows -
                    // 2) / duration, rounded, up to the second-highest row. Example: maxRow 14,
                    // boss row 12, duration 4 gives 12 / 4 = 3, so rows 9 to 13.
                    if (rows <= 20)
                    {
                        minRow = (by - Math.round((rows - 2) * 1.0f / duration));
                        maxRow = rows - 1;
                    } else
                    {
                        // Taller boards use a three-row window around base, which is avgJumps
                        // below the boss row, or below maxRow when the boss is at or above it.
                        // Example: maxRow 30, boss row 25, avgJumps 4 gives base 21 and rows 20 to
                        // 22.
                        int base;
                        if (by < rows)
                        {
                            base = by - avgJumps;
                        } else
                        {
                            base = rows - avgJumps;
                        }

                        maxRow = base + 1;
                        minRow = base - 1;
                    }

                    // Both bounds are kept at row 1 or higher, so the search never asks for row 0
                    // or below.
                    if (minRow <= 1) minRow = 1;
                    if (maxRow <= 1) maxRow = 1;

                    BaseElement focus = bview.findElement(minRow, maxRow);
                    if (focus == null)
                    {
                        // With nothing in the window, any row from 1 to maxRow is accepted.
                        focus = bview.findElement(1, rows);
                    }

                    GridPoint2 loc;
                    if (focus != null)
                    {
                        loc = new GridPoint2(focus.posX, focus.posY);
                    } else
                    {
                        loc = null;
                    }

                    // Last resort: a random row-1 cell above an occupied row-0 cell in columns 0
                    // to 9.
                    if (loc == null)
                    {
                        Array<GridPoint2> ap = new Array<>();
                        for (int i = 0; i < 10; i++)
                        {
                            BaseElement ele = board.getElement(i, 0);
                            if (ele != null)
                            {
                                ap.add(new GridPoint2(i, 1));
                            }
                        }

                        if (ap.size > 0)
                        {
                            loc = ap.random();
                        }
                    }

                    if (loc != null)
                    {
                        bview.jumpTo(loc, jumpDone);
                    } else
                    {
                        // Without any landing cell the post-jump row check still runs.
                        jumpDone.run();
                    }
                } else
                {
                    // attack
                    board3.attackAt(marker.position);
                    ((ActionQueue) handler).next(data);
                }
            }
        } else
        {
            ((ActionQueue) handler).next(data);
        }
    }
}

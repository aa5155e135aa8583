package boss;

import aim.BoardGroup;
import app.chain.ActionQueue;
import app.game.level.LevelState2;
import app.match.action.BossBadBubbleStepHandler;
import app.match.action.BossJumpHandler;
import app.ui.ActionController;

/**
 * Step chain of a beat-boss level: the common steps plus the boss jump (330) and, until the boss
 * has thrown its bad bubbles this turn, the bad-bubble step (340).
 */
public class BossLevel extends ActionController {
    public BossLevel(BeatBossPassView board) {
        super(board);
    }

    @Override
    public void addActions() {
        super.addActions();
        ((ActionQueue) this.owner).add(new BossJumpHandler((BoardGroup) this.parent));
        if (((LevelState2) this.state).bonusCount < 340) {
            ((ActionQueue) this.owner).add(new BossBadBubbleStepHandler((BoardGroup) this.parent));
        }
    }

    /** The elements left on the board for the boss to stand on; with none the boss is beaten. */
    public int getRemaining() {
        return ((BoardGroup) this.parent).gridController.getElements().size();
    }
}

package cn.lorrolix.match3.core.entity;

/**
 * Score, moves and rewards of one level run. The moves left live in moveEntity.current; the
 * shooter spends and adds them.
 */
public class LevelStats {
    public int level;
    public int score;
    public int moveLimit;
    public TargetPair targetPair;
    public int coinReward;
    public int starReward;
    public int savingCoinReward;
    public int stars;
    /** Free "more bubbles" offers used this run (three per level). */
    public int freeUsed;
    /** Bubble packs bought this run. */
    public int buyCount;
    public final MoveEntity moveEntity = new MoveEntity();

    /** Moves at the start of the run and moves left now. */
    public static class MoveEntity {
        public int initial;
        public int current;
    }

    public int getMovesLeft() {
        return moveEntity.current;
    }

    /** The goal progress, read as target.collected / target.required. */
    public TargetPair getTarget() {
        return targetPair;
    }
}

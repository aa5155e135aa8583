package cn.lorrolix.match3.core.entity;

/** Progress towards a level goal: count collected so far out of target. */
public class TargetPair {
    public int target;
    public int count;

    public TargetPair() {
    }

    public TargetPair(int target, int count) {
        this.target = target;
        this.count = count;
    }

    /** The count collected so far (read as `collected` by the level-end judge). */
    public int getCollected() {
        return count;
    }

    /** The count needed (read as `required` by the level-end judge). */
    public int getRequired() {
        return target;
    }
}

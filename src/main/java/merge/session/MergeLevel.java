/*
 * Holds the state of one merge round: the element lists and lookup, flags, a scroll offset and a
 * MergeStats, plus static board bounds derived from GameConfig.
 */
package merge.session;

import java.util.ArrayList;
import java.util.HashMap;

import config.GameConfig;

public final class MergeLevel {
    
    // 所有元素
	public final ArrayList<TrailBall> elements = new ArrayList<TrailBall>();
	public final ArrayList<TrailBall> history = new ArrayList<TrailBall>();
	public final ArrayList<TrailBall> removedElements = new ArrayList<TrailBall>();
	public final HashMap<TrailBall, Long> lookup = new HashMap<TrailBall, Long>();
	/**
	 * Lowered by 100 each time SlideOutRunnable slides the warn line down.
	 */
	public float scrollOffset = 0.0F;

    // 该级别统计信息
    public MergeStats stats;
    
    // Same-type pairs that touched, waiting to be merged.
    public final ArrayList<ElementPair> pendingCollisions = new ArrayList<ElementPair>();
    
    // A merge is being animated; no other starts until it is done.
    public boolean merging = false;

	public boolean dirty = false;

    public boolean locked = false;
	public boolean slideEnabled;

    public static final float minX = GameConfig.width / 2F - 360F;
	/**
	 * Mirrors minX about the screen center; with a width of 720, minX is 0 and maxX is 720.
	 */
	public static final float maxX = GameConfig.width - minX;
	public static final float topY = GameConfig.height - GameConfig.topOffset - 80F;

    // 各合成级别对应的奖励数
	public static final int rewardTable[] = {0, 0, 0, 0, 0, 4, 4, 5, 6, 7, 8, 10};

	public MergeLevel() {
		// Each new level starts with fresh stats at score 0.
		stats = new MergeStats();
		stats.score = 0;
	}
}

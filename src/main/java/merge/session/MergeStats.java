package merge.session;

/** 
  * 合成统计信息
  */
public final class MergeStats {

	// 当前得分
	public int score;

	// 合成级别
	public int level;

	// 奖励数额
	public int reward;

	/**
	 * Number of merges; zero makes submitMerge fall back to rewardTable.
	 */
	public int mergeCount;

	// Revives used in this round.
	public int reviveCount;

	// 最高分数
	public int prevMaxScore;

}

package cn.lorrolix.merge.core.restful.entities;

/**
 * One row of the merge-info table of the game server (URL_MERGE_INFO): a player's best score,
 * merge count and number of rounds in merge mode. Integer fields stay null when unset.
 */
public class MergeInfo {
    /** 主键 */
    private Integer id;
    private Integer userId;
    /** 最大得分 */
    private Integer maxScore;
    /** 合成次数 */
    private Integer mergeCount;
    /** 游戏次数 */
    private Integer playTimes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(Integer maxScore) {
        this.maxScore = maxScore;
    }

    public Integer getMergeCount() {
        return mergeCount;
    }

    public void setMergeCount(Integer mergeCount) {
        this.mergeCount = mergeCount;
    }

    public Integer getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(Integer playTimes) {
        this.playTimes = playTimes;
    }

    @Override
    public String toString() {
        return "MergeInfo{id=" + id + ", userId=" + userId + ", maxScore=" + maxScore
                + ", mergeCount=" + mergeCount + ", playTimes=" + playTimes + '}';
    }
}

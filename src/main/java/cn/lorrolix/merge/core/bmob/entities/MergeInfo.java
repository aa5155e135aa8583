/*
 * Holds one player's merge-game statistics as stored on the REST service. objectId is the key the
 * server assigns, and updates are addressed by it. The counters are boxed Integers so that null
 * means unset, which updateMergeInfo relies on to leave fields out of its request body. toString
 * feeds the service's log lines.
 */
package cn.lorrolix.merge.core.bmob.entities;

public class MergeInfo {
    /** 主键 */
    private String objectId;
    /**
     * Links the record to a user: the service matches it against each SocializeUser's objectId.
     */
    private String userId;
    /** 最大得分 */
    private Integer maxScore;
    /** 合成次数 */
    private Integer mergeCount;
    /** 游戏次数 */
    private Integer playTimes;

    public Integer getMaxScore() {
        return maxScore;
    }

    public Integer getMergeCount() {
        return mergeCount;
    }

    public String getObjectId() {
        return objectId;
    }

    public Integer getPlayTimes() {
        return playTimes;
    }

    public String getUserId() {
        return userId;
    }

    public void setMaxScore(Integer maxScore) {
        this.maxScore = maxScore;
    }

    public void setMergeCount(Integer mergeCount) {
        this.mergeCount = mergeCount;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPlayTimes(Integer playTimes) {
        this.playTimes = playTimes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "MergeInfo{" +
                "objectId='" + objectId + '\'' +
                ", userId='" + userId + '\'' +
                ", maxScore=" + maxScore +
                ", mergeCount=" + mergeCount +
                ", playTimes=" + playTimes +
                '}';
    }

}

/*
 * Pairs one MergeInfo record with the SocializeUser it belongs to; getTopRank's join builds one
 * per leaderboard entry. The constructor sets only the two references. infoExists and self start
 * false and change only through their setters.
 */
package cn.lorrolix.merge.core.bmob.entities;

import cn.lorrolix.restful.entity.SocializeUser;

public class MergeInfoUser {
    private MergeInfo mergeInfo;
    private SocializeUser user;
    /** 关联的合成信息是否存在 */
    private boolean infoExists;
    /** 是否是本人 */
    private boolean self;

    public MergeInfoUser(MergeInfo mergeInfo, SocializeUser user) {
        this.mergeInfo = mergeInfo;
        this.user = user;
    }

    public MergeInfo getMergeInfo() {
        return mergeInfo;
    }

    public SocializeUser getUser() {
        return user;
    }

    public boolean isInfoExists() {
        return infoExists;
    }

    public boolean isSelf() {
        return self;
    }

    public void setInfoExists(boolean infoExists) {
        this.infoExists = infoExists;
    }

    public void setMergeInfo(MergeInfo mergeInfo) {
        this.mergeInfo = mergeInfo;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setUser(SocializeUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // The record is printed under the label pkInfo, not mergeInfo.
        return "MergeInfoUser{" +
                "pkInfo=" + mergeInfo +
                ", user=" + user +
                ", infoExists=" + infoExists +
                ", self=" + self +
                '}';
    }
}

/*
 * Pairs one merge record with the account of the player who owns it, the form in which
 * MergeInfoService.getTopRank hands back each leaderboard line.
 */
package cn.lorrolix.merge.core.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * A line of the merge leaderboard: a player's merge info with the player's account.
 */
public class MergeInfoUser {
    private MergeInfo mergeInfo;
    private SocializeUser user;

    /**
     * Neither argument is checked here; getTopRank builds a line only when it has found the user,
     * so both parts are non-null there.
     */
    public MergeInfoUser(MergeInfo mergeInfo, SocializeUser user) {
        this.mergeInfo = mergeInfo;
        this.user = user;
    }

    public MergeInfo getMergeInfo() {
        return mergeInfo;
    }

    public void setMergeInfo(MergeInfo mergeInfo) {
        this.mergeInfo = mergeInfo;
    }

    public SocializeUser getUser() {
        return user;
    }

    public void setUser(SocializeUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "MergeInfoUser{mergeInfo=" + mergeInfo + ", user=" + user + '}';
    }
}

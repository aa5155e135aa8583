/*
 * Reads and writes the server's merge-record table through ServerApi.send: each method builds a
 * URL from the configured base, picks the HTTP verb, and passes a parser that turns the reply body
 * into the callback's data. Lookups and the leaderboard decode the {"records":[...]} reply with
 * GetMergeInfoResp, a create reads a bare integer id, and an update passes the body on untouched.
 * getTopRank chains two requests, first the ranked page and then the accounts of the players on
 * it, and joins them in page order before the caller's callback runs. A failure at either stage
 * goes straight to the caller.
 */
package cn.lorrolix.merge.core.restful.services;

import app.server.RankDataCallback;
import app.server.RankDataCallback.CallbackResult;
import app.server.ServerApi;
import app.util.Logger;

import cn.lorrolix.merge.core.restful.entities.MergeInfo;
import cn.lorrolix.merge.core.restful.entities.MergeInfoUser;
import cn.lorrolix.merge.core.restful.resps.GetMergeInfoResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Net.HttpMethods;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merge-mode records on the game server (URL_MERGE_INFO), in the server's REST form: filter=,
 * order=, page=, list replies {"records":[...]}, a create answers the new id as a bare integer.
 * Callbacks run on libGDX's network thread.
 */
public class MergeInfoService {

    /**
     * Key under which ServerApi.config holds this table's base URL; every request here starts from
     * it.
     */
    public static final String URL_KEY = "URL_MERGE_INFO";


    /** The records of the user; data is a List of MergeInfo (possibly empty). */
    public void findMergeInfo(Integer userId, RankDataCallback callback) {
        Logger.debug("findMergeInfo() - userId=" + userId);
        // For example, userId 42 gives base?filter=userId,eq,42, which selects only the rows owned
        // by that player.
        String url = ServerApi.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
        ServerApi.send("MergeInfoService", HttpMethods.GET, url, null, body -> new Gson().fromJson(body, GetMergeInfoResp.class).getRecords(), callback);
    }

    /** Creates the record; data is the new id (Integer). */
    public void saveMergeInfo(MergeInfo mergeInfo, RankDataCallback callback) {
        Logger.debug("saveMergeInfo() - mergeInfo=" + mergeInfo);
        // The reply is only the new id, so trim() drops surrounding whitespace before parseInt; a
        // body that is not a number makes parseInt throw NumberFormatException.
        ServerApi.send("MergeInfoService", HttpMethods.POST, ServerApi.config.getUrl(URL_KEY), new Gson().toJson(mergeInfo),
                body -> Integer.parseInt(body.trim()), callback);
    }

    /** Updates the non-null fields of the record with the mergeInfo's id. */
    public void updateMergeInfo(MergeInfo mergeInfo, RankDataCallback callback) {
        Logger.debug("updateMergeInfo() - mergeInfo=" + mergeInfo);
        // Only non-null fields go into the map, so the PUT changes just what the caller set; for
        // example, a MergeInfo with only id 7 and maxScore 900 sends {"maxScore":900} to base/7.
        // The id goes in the path, not the body.
        Map<String, Object> data = new HashMap<String, Object>();
        if (mergeInfo.getUserId() != null) data.put("userId", mergeInfo.getUserId());
        if (mergeInfo.getMaxScore() != null) data.put("maxScore", mergeInfo.getMaxScore());
        if (mergeInfo.getMergeCount() != null) data.put("mergeCount", mergeInfo.getMergeCount());
        if (mergeInfo.getPlayTimes() != null) data.put("playTimes", mergeInfo.getPlayTimes());
        ServerApi.send("MergeInfoService", HttpMethods.PUT, ServerApi.config.getUrl(URL_KEY) + "/" + mergeInfo.getId(), new Gson().toJson(data),
                body -> body, callback);
    }

    /**
     * The merge leaderboard: a page of records by merge count then best score, each joined with
     * its player. Players flagged as crack are left out unless includeCrack. data is a List of
     * MergeInfoUser in rank order.
     */
    public void getTopRank(int pageNum, int pageSize, final boolean includeCrack, final RankDataCallback callback) {
        // Sorts by mergeCount with maxScore breaking ties, both descending; page is
        // pageNum,pageSize, so pageNum 2 and pageSize 20 give page=2,20.
        String url = ServerApi.config.getUrl(URL_KEY) + "?order=mergeCount,desc&order=maxScore,desc&page="
                + pageNum + "," + pageSize;
        ServerApi.send("MergeInfoService", HttpMethods.GET, url, null, body -> new Gson().fromJson(body, GetMergeInfoResp.class).getRecords(),
                new RankDataCallback() {
                    @Override
                    public void callback(CallbackResult rankData) {
                        // A failed page request reaches the caller as it came, and no user lookup
                        // is sent.
                        if (!rankData.success) {
                            if (callback != null) callback.callback(rankData);
                            return;
                        }
                        // Null data counts as an empty page. infos is final because the inner
                        // callback reads it after the second request returns.
                        @SuppressWarnings("unchecked")
                        final List<MergeInfo> infos = rankData.data == null ? new ArrayList<MergeInfo>()
                                : (List<MergeInfo>) rankData.data;
                        // Records without a userId are not looked up. A userId found on several
                        // records is added once for each of them.
                        List<Integer> ids = new ArrayList<Integer>();
                        for (MergeInfo info : infos) {
                            if (info.getUserId() != null) ids.add(info.getUserId());
                        }
                        // With no ids there is nothing to join, so the caller gets an empty line
                        // list and no second request is sent.
                        if (ids.isEmpty()) {
                            rankData.data = new ArrayList<MergeInfoUser>();
                            if (callback != null) callback.callback(rankData);
                            return;
                        }
                        // This request is asynchronous, so the caller is answered from its
                        // callback and not from this one.
                        ServerApi.userService.findUsersByIds(ids, new RankDataCallback() {
                            @Override
                            public void callback(CallbackResult userData) {
                                // On success, data is replaced by the joined lines; on failure,
                                // the user lookup's own result goes to the caller unchanged.
                                if (userData.success) {
                                    @SuppressWarnings("unchecked")
                                    List<SocializeUser> users = (List<SocializeUser>) userData.data;
                                    List<MergeInfoUser> lines = new ArrayList<MergeInfoUser>();
                                    // Walking infos rather than users keeps the server's rank
                                    // order. Records whose user is missing or filtered out are
                                    // dropped, so a page can yield fewer lines than pageSize.
                                    for (MergeInfo info : infos) {
                                        SocializeUser user = findUser(users, info.getUserId(), includeCrack);
                                        if (user != null) lines.add(new MergeInfoUser(info, user));
                                    }
                                    userData.data = lines;
                                }
                                if (callback != null) callback.callback(userData);
                            }
                        });
                    }
                });
    }

    /**
     * Searches the list in order and returns null if users or id is null, if no user has the id,
     * or if the matching user has crack 1 while includeCrack is false. A null crack or any other
     * value counts as not flagged.
     */
    private static SocializeUser findUser(List<SocializeUser> users, Integer id, boolean includeCrack) {
        if (users == null || id == null) return null;
        for (SocializeUser user : users) {
            if (id.equals(user.getId()) && (includeCrack || user.getCrack() == null || user.getCrack() != 1)) {
                return user;
            }
        }
        return null;
    }

}

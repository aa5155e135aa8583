/*
 * Reads and writes merge-statistics records on a REST service through libGDX's asynchronous
 * Gdx.net, and builds a leaderboard that pairs those records with their users. Each public method
 * builds an HttpRequest against the base URL stored under URL_KEY, adds the X-Bmob application-id
 * and REST-key headers and a 10-second timeout. It then fills one b_2.a_2 result (success, status,
 * data) in the listener and hands it to the callback. getTopRank chains getMergeInfoTopRank with a
 * user lookup, then joins the two lists through sortUsers and findUser. Each call builds its own
 * result object, so calls share no state.
 */
package cn.lorrolix.merge.core.bmob.services;

import cn.lorrolix.merge.core.bmob.entities.MergeInfo;
import cn.lorrolix.merge.core.bmob.entities.MergeInfoUser;
import cn.lorrolix.merge.core.bmob.resps.GetMergeInfoResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import cn.lorrolix.restful.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import g4.a_2;
import g4.b_2;

import w4.i_2;

import x7.g_2;

public class BmobMergeInfoService {

    /** 游戏合成信息 */
    public static final String URL_KEY = "URL_MERGE_INFO";

    /**
     * 查找合成信息
     * @param callback data.data为MergeInfo的列表
     */
    public void findMergeInfo(String userId, b_2 callback) {
        i_2.d("findMergeInfo() - userId=" + userId);
        // The filter is a one-entry map {userId: userId}, turned into a string by g_2.f and sent
        // URL-encoded as the where query parameter, so only that user's records come back.
        Map<String, Object> whereValue = new HashMap<>();
        whereValue.put("userId", userId);
        String where = new g_2().f(whereValue);
        // The base URL is read from the map at a_2.a.g under URL_KEY, the same lookup every
        // request in this class uses.
        String url = (String) ((Map) a_2.a.g).get(URL_KEY) + "?where=" + URLEncoder.encode(where);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);
        // a_2.a.b and a_2.a.c go out as the application id and REST API key headers that every
        // request here carries.
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        // The timeout is in milliseconds, so the request fails after 10 seconds.
        request.setTimeOut(10000);
        // The result starts as success=false, status="error". Every listener branch below
        // overwrites status, except the empty-result path, so "error" survives only there.
        b_2.a_2 callbackData = new b_2.a_2();
        callbackData.success = false;
        callbackData.status = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only 2xx counts as success; any other code, including 3xx, goes to the else
                // branch with the code written into status.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetMergeInfoResp resp = new g_2().b(result, GetMergeInfoResp.class);
                        i_2.d("findMergeInfo() - resp=" + resp);
                        // success here only means the request and parse went through. status turns
                        // to "success" and data to the list only when at least one record came
                        // back, so an unknown user yields success=true, data=null, status="error".
                        callbackData.success = true;
                        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
                            callbackData.status = "success";
                            callbackData.data = resp.getResults();
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        i_2.c("findMergeInfo() - error, e=" + e.getMessage(), e);
                        callbackData.status = "failed,msg=" + e.getMessage();
                        // success is set true just before the caller's callback runs, so if that
                        // callback throws, this guard stops a second call. A parse failure leaves
                        // success false, and the callback gets the failure status.
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    i_2.b("findMergeInfo() - statusCode=" + statusCode);
                    callbackData.status = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                i_2.c("findMergeInfo.failed() - t=" + t.getMessage(), t);
                callbackData.status = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                i_2.b("findMergeInfo.cancelled()");
                callbackData.status = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 更新合成信息
     * @param callback data.success正常与否
     */
    public void updateMergeInfo(MergeInfo mergeInfo, b_2 callback) {
        i_2.d("updateMergeInfo() - info=" + mergeInfo);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        // The record is addressed as baseUrl/objectId, so mergeInfo must carry the objectId the
        // server returned from saveMergeInfo.
        request.setUrl((String) ((Map) a_2.a.g).get(URL_KEY) + "/" + mergeInfo.getObjectId());
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        // Only non-null fields go into the body, and objectId never does. For example, a MergeInfo
        // holding only objectId and maxScore=120 sends a body naming just maxScore.
        Map<String, Object> content = new HashMap<>();
        if (mergeInfo.getUserId() != null) {
            content.put("userId", mergeInfo.getUserId());
        }
        if (mergeInfo.getMaxScore() != null) {
            content.put("maxScore", mergeInfo.getMaxScore());
        }
        if (mergeInfo.getMergeCount() != null) {
            content.put("mergeCount", mergeInfo.getMergeCount());
        }
        if (mergeInfo.getPlayTimes() != null) {
            content.put("playTimes", mergeInfo.getPlayTimes());
        }
        String json = new g_2().f(content);
        request.setContent(json);

        b_2.a_2 callbackData = new b_2.a_2();
        callbackData.success = false;
        callbackData.status = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is not read; any 2xx is reported as success with data left
                // null.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.status = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    i_2.b("updateMergeInfo() - statusCode=" + statusCode);
                    callbackData.status = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                i_2.c("updateMergeInfo.failed() - t=" + t.getMessage(), t);
                callbackData.status = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                i_2.b("updateMergeInfo.cancelled()");
                callbackData.status = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Collects the non-null userIds in list order, keeping duplicates; a null or empty list gives
     * an empty list rather than null.
     */
    private List<String> getUserObjectIds(List<MergeInfo> pkInfos) {
        List<String> ids = new ArrayList<>();
        if (pkInfos != null && pkInfos.size() > 0) {
            for (MergeInfo pkInfo : pkInfos) {
                if (pkInfo.getUserId() != null) {
                    ids.add(pkInfo.getUserId());
                }
            }
        }
        return ids;
    }

    /**
     * Linear scan that returns the first user whose objectId equals the given id. With
     * includeCrack false, a user whose crack is exactly 1 is skipped, while null or any other
     * value passes. Every user's objectId must be non-null, since equals is called on it.
     */
    private SocializeUser findUser(List<SocializeUser> users, String objectId, boolean includeCrack) {
        if (users != null && users.size() > 0) {
            for (SocializeUser user : users) {
                if (user.getObjectId().equals(objectId)
                        && (includeCrack || user.getCrack() == null || user.getCrack() != 1)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Overload of the public findMergeInfo that searches a local list and returns the first record
     * whose userId equals userId, or null. Every record's userId must be non-null, since equals is
     * called on it.
     */
    private MergeInfo findMergeInfo(List<MergeInfo> pkInfos, String userId) {
        if (pkInfos != null && pkInfos.size() > 0) {
            for (MergeInfo pkInfo : pkInfos) {
                if (pkInfo.getUserId().equals(userId)) {
                    return pkInfo;
                }
            }
        }
        return null;
    }

    /**
     * Joins records to users without reordering: output follows pkInfos, which in getTopRank is
     * the server's rank order. A record is dropped if its userId is null or findUser finds no
     * allowed match. For example, 10 records of which 2 belong to users with crack=1 give 8
     * entries when includeCrack is false. pkInfos must be non-null.
     */
    private List<MergeInfoUser> sortUsers(List<SocializeUser> users, List<MergeInfo> pkInfos, boolean includeCrack) {
        List<MergeInfoUser> mergeInfoUsers = new ArrayList<>();
        SocializeUser user;
        for (MergeInfo pkInfo : pkInfos) {
            if (pkInfo.getUserId() != null) {
                user = findUser(users, pkInfo.getUserId(), includeCrack);
                if (user != null) {
                    mergeInfoUsers.add(new MergeInfoUser(pkInfo, user));
                }
            }
        }
        return mergeInfoUsers;
    }

    /**
     * 插入游戏合成信息
     * @param callback data.data为objectId
     */
    public void saveMergeInfo(MergeInfo mergeInfo, b_2 callback) {
        i_2.d("saveMergeInfo - room=" + mergeInfo);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        // POSTs to the collection URL itself; the server assigns the objectId, which comes back as
        // data.
        request.setUrl((String) ((Map) a_2.a.g).get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        // The whole MergeInfo is serialized, unlike updateMergeInfo, which sends a map of only the
        // non-null fields.
        String json = new g_2().f(mergeInfo);
        request.setContent(json);

        b_2.a_2 callbackData = new b_2.a_2();
        callbackData.success = false;
        callbackData.status = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        InsertResp resp = new g_2().b(result, InsertResp.class);
                        // If the body parses to null, getObjectId throws while success is still
                        // false, so the catch reports the failure.
                        callbackData.data = resp.getObjectId();
                        callbackData.success = true;
                        callbackData.status = "success";
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        i_2.c("saveMergeInfo - error, e=" + e.getMessage(), e);
                        callbackData.status = "failed,msg=" + e.getMessage();
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    i_2.b("saveMergeInfo - statusCode=" + statusCode);
                    callbackData.status = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                i_2.c("saveMergeInfo.failed() - t=" + t.getMessage(), t);
                callbackData.status = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                i_2.b("savePetSystem.cancelled()");
                callbackData.status = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    private void getMergeInfoTopRank(int pageNum, int pageSize, b_2 callback) {
        String url = (String) ((Map) a_2.a.g).get(URL_KEY) + "?";
        // Sorts descending by mergeCount, with ties broken by maxScore descending; the
        // comma-separated order value is URL-encoded.
        url += "order=" + URLEncoder.encode("-mergeCount,-maxScore");
        url += "&limit=" + pageSize;
        // pageNum is 1-based: pageNum=3 and pageSize=20 give limit=20&skip=40, that is, records 41
        // to 60. pageNum=0 would give a negative skip.
        url += "&skip=" + (pageNum - 1) * pageSize;
        Gdx.app.log("bmob-neon", "getMergeInfoTopRank() - pageNum" + pageNum + ",pageSize="+pageSize+", url=" + url);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setTimeOut(10000);
        request.setUrl(url);
        b_2.a_2 callbackData = new b_2.a_2();
        callbackData.success = false;
        callbackData.status = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetMergeInfoResp resp = new g_2().b(result, GetMergeInfoResp.class);
                        Gdx.app.log("bmob-neon", "getMergeInfoTopRank() - resp=" + resp);
                        // Unlike findMergeInfo, an empty page still reports status "success"; data
                        // is the list, possibly empty, or null when results is missing.
                        callbackData.success = true;
                        callbackData.status = "success";
                        if (resp != null && resp.getResults() != null) {
                            callbackData.data = resp.getResults();
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getMergeInfoTopRank() - error, e=" + e.getMessage(), e);
                        callbackData.status = "failed,msg=" + e.getMessage();
                        if (callback != null && !callbackData.success) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-neon", "getMergeInfoTopRank() - statusCode=" + statusCode);
                    callbackData.status = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "getMergeInfoTopRank.failed() - t=" + t.getMessage(), t);
                callbackData.status = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getMergeInfoTopRank.cancelled()");
                callbackData.status = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取合成排行榜（按合成次数、最大得分倒序）
     *
     * @param finalCallback data为MergeInfoUser的列表
     */
    public void getTopRank(int pageNum, int pageSize, boolean includeCrack, b_2 finalCallback) {
        // One result object per getTopRank call. Its status is never set here, so callers can rely
        // only on success and data.
        final b_2.a_2 finalCallbackData = new b_2.a_2();
        finalCallbackData.success = false;
        getMergeInfoTopRank(pageNum, pageSize, new b_2() {
            @Override
            public void callback(b_2.a_2 data) {
                // If the rank query fails, the user lookup is skipped and the final callback gets
                // success=false with no data.
                if (data.success) {
                    final List<MergeInfo> mergeInfos = (List) data.data;
                    // One id per record with a non-null userId is passed to
                    // a_2.b.findUsersByObjectIds, so only this page's users are looked up.
                    List<String> userObjectIds = getUserObjectIds(mergeInfos);
                    b_2 userCallback = new b_2() {
                        @Override
                        public void callback(b_2.a_2 userData) {
                            if (userData.success) {
                                // success becomes true as soon as the user lookup succeeds, even
                                // when no users come back; data then stays null rather than an
                                // empty list.
                                finalCallbackData.success = true;
                                List<SocializeUser> users = (List) userData.data;
                                if (users != null && users.size() > 0) {
                                    // includeCrack flows through to findUser and decides whether
                                    // users with crack=1 appear on the board.
                                    List<MergeInfoUser> mergeInfoUsers = sortUsers(users, mergeInfos, includeCrack);
                                    finalCallbackData.data = mergeInfoUsers;
                                }
                            }
                            // Runs whether the user lookup succeeded or not, so finalCallback
                            // fires once for each call of this inner callback.
                            if (finalCallback != null) {
                                finalCallback.callback(finalCallbackData);
                            }
                        }
                    };
                    a_2.b.findUsersByObjectIds(userObjectIds, userCallback);
                } else {
                    if (finalCallback != null) {
                        finalCallback.callback(finalCallbackData);
                    }
                }
            }
        });
    }

}

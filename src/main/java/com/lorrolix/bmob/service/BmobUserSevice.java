/*
 * Wraps the Bmob REST interface for user records in asynchronous libGDX HTTP calls. Each public
 * method builds a URL from the base address stored under URL_KEY in the map g4.a_2.a.g, adds the
 * two Bmob headers taken from g4.a_2.a.b and g4.a_2.a.c, sends the request through Gdx.net, and
 * reports back by filling a new b_2.a_2 and passing it to the given b_2 callback. Every method
 * that sends a request starts that object at a=false and b="error". Each listener path (2xx reply,
 * other status, exception, transport failure, cancellation) then overwrites b, and on success also
 * a and c, before calling the callback if it is non-null. The class keeps no instance state, so
 * calls are independent of each other; only the numeric getUserRankPosition chains the three
 * private count queries, one after another, through nested callbacks and sums their results.
 * Filters are written as Bmob where JSON using $gt, $ne, $in, $gte and $lte, and the count and
 * top-rank reads can leave out records whose crack equals 1.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import cn.lorrolix.restful.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.CountResp;
import com.lorrolix.bmob.entity.resps.DeleteResp;
import cn.lorrolix.restful.entity.resps.GetSocializeUserResp;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import g4.b_2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import x7.g_2;

/**
 * 社交用户服务封装类
 */
public class BmobUserSevice {

    /**
     * Key looked up in the map g4.a_2.a.g to get the base URL. Every request here except the cloud
     * rank call starts from that value, then adds either a query string or "/" plus an objectId
     * for single-record calls.
     */
    public static final String URL_KEY = "URL_USER";

    /**
     * 查询关卡数大于指定关卡的用户数
     * @param passLevel
     * @param showCrack 是否显示作弊档次的记录？true为显示，false为不显示
     * @param callback
     */
    private void getCountByPassLevel(final int passLevel,boolean showCrack, final b_2 callback){
        // Counts records whose passLevel is strictly above the given one and passes that number to
        // the callback as c. getUserRankPosition uses it as the first of its three partial counts.
        Gdx.app.log("bmob-neon", "getCountByPassLevel() - passLevel="+passLevel);
        // For passLevel 12 the filter is where={"passLevel":{"$gt":12}}. Records at level 12
        // itself are not counted, because $gt is strict.
        String where = "where={\"passLevel\":{\"$gt\":"+passLevel+"}}";
        // When showCrack is false, the filter also requires crack to differ from 1. Records marked
        // by setCrack(id, true) then drop out of the count, while those marked 0 stay in.
        if(!showCrack){
            where = "where={\"passLevel\":{\"$gt\":"+passLevel+"},\"crack\":{\"$ne\":1}}";
        }
        // count=1 asks for the total number of matches and limit=0 asks for no rows, so the reply
        // carries only the count that CountResp reads.
        String params = where+"&count=1&limit=0";
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?"+params;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        // Both header values are read from g4.a_2.a at call time, so they must be filled in before
        // any method of this class sends a request.
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        // libGDX takes this timeout in milliseconds, so each request gets 10 seconds.
        httpRequest.setTimeOut(10000);
        // Default result: a=false and b="error". Each listener path below overwrites only the
        // fields it needs, so any field a path leaves alone still holds this default when the
        // callback sees it.
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        // Gdx.net sends the request asynchronously and the method returns at once. The outcome is
        // reported only through this listener, never as a return value.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any status from 200 to 299 counts as a reply worth parsing. For example, 201 is
                // accepted while 404 goes to the else branch.
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // The body is turned into a CountResp by new g_2().b. Any exception thrown
                        // here lands in the catch below, which reports a message instead of a
                        // count.
                        CountResp countResp = new g_2().b(resp, CountResp.class);
                        Gdx.app.log("bmob-neon", "getCountByPassLevel() - resp="+countResp);
                        // a is set true before the null check. A null CountResp therefore still
                        // yields a=true, but with b left at "error" and c null.
                        callbackData.a = true;
                        if(countResp!=null){
                            callbackData.b = "success";
                            // c receives the count from getCount(); getUserRankPosition reads it
                            // back with a cast to Integer.
                            callbackData.c = countResp.getCount();
                        }else{
                            callbackData.c = null;
                        }
                        // The callback is optional. With a null callback the request still runs
                        // and logs, but no one receives the result.
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // On an exception, b becomes "failed,msg=" followed by the exception
                        // message. For an exception with no message this reads "failed,msg=null".
                        Gdx.app.error("bmob-neon", "getCountByPassLevel() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // Replies outside 2xx are not parsed. b becomes "failed,statusCode=" plus the
                    // code, for example "failed,statusCode=404", and a stays false.
                    Gdx.app.error("bmob-neon", "getCountByPassLevel() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Transport errors arrive here instead of in handleHttpResponse. b records the
                // throwable's message and a stays false.
                Gdx.app.error("bmob-neon", "getCountByPassLevel.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // Reached when libGDX cancels the request. b is set to "cancelled" and a stays
                // false.
                Gdx.app.error("bmob-neon", "getCountByPassLevel.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取同关卡用户中大于自己挑战关卡的数量
     * @param passLevel
     * @param challengeLevel
     * @param showCrack 是否显示作弊档次的记录？true为显示，false为不显示
     * @param callback
     */
    private void getCountByPassLevelAndChallengeLevel(final int passLevel, final int challengeLevel,boolean showCrack, final b_2 callback){
        // Second partial count for getUserRankPosition: records on exactly the same passLevel
        // whose challengeLevel is strictly greater. Because the first count needs a higher
        // passLevel and this one an equal passLevel, no record is counted by both.
        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevel() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
        // For passLevel 12 and challengeLevel 3 the filter is
        // where={"passLevel":12,"challengeLevel":{"$gt":3}}. passLevel is an equality and
        // challengeLevel a strict comparison.
        String where = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"}}";
        // Same crack exclusion as in getCountByPassLevel. getUserRankPosition passes one showCrack
        // value to all three counts, so they all run over the same set of records.
        if(!showCrack){
            where = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"},\"crack\":{\"$ne\":1}}";
        }
        // Only the number of matches is wanted, hence count=1 with limit=0.
        String params = where+"&count=1&limit=0";
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?"+params;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        // Each of the three chained count requests gets its own 10 second timeout, so a full rank
        // lookup can run for up to about 30 seconds before reporting.
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only a 2xx reply reaches the parse; any other code goes straight to the else
                // branch.
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // Parsed the same way as the first count. If this step fails, the rank
                        // chain ends, because challengeLevelCallback continues only when a is
                        // true.
                        CountResp countResp = new g_2().b(resp, CountResp.class);
                        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevel() - resp="+countResp);
                        // a turns true whether or not the CountResp is null. The success text and
                        // the count are set only for a non-null result.
                        callbackData.a = true;
                        if(countResp!=null){
                            callbackData.b = "success";
                            callbackData.c = countResp.getCount();
                        }else{
                            callbackData.c = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // After an exception a stays false, so getUserRankPosition reports failure
                        // without sending the score query.
                        Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx also leaves a false, which stops the rank chain at this
                    // step.
                    Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure at this step is reported the same way and also ends the
                // chain.
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // Cancellation leaves a false as well, so the caller receives finalCallbackData
                // without a rank.
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取在同关卡同挑战关卡的情况下获取分数大于当前分数的记录数量
     * @param passLevel
     * @param challengeLevel
     * @param score
     * @param showCrack 是否显示作弊档次的记录？true为显示，false为不显示
     * @param callback
     */
    private void getCountByPassLevelAndChallengeLevelAndScore(final int passLevel, final int challengeLevel, final int score,boolean showCrack, final b_2 callback){
        // Third partial count: records with the same passLevel and challengeLevel and a strictly
        // higher score. The log line shows the two levels but not the score.
        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
        // With passLevel 12, challengeLevel 3 and score 500 the filter is
        // where={"passLevel":12,"challengeLevel":3,"score":{"$gt":500}}. A record scoring exactly
        // 500 is not counted, so tied records end up with the same rank.
        String where = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":"+challengeLevel+",\"score\":{\"$gt\":"+score+"}}";
        // When showCrack is false, the crack condition is added after the score condition,
        // matching the two earlier queries.
        if(!showCrack){
            where = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":"+challengeLevel+",\"score\":{\"$gt\":"+score+"},\"crack\":{\"$ne\":1}}";
        }
        // Again only the count is requested, not the records themselves.
        String params = where+"&count=1&limit=0";
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?"+params;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // The count parsed here becomes total[2] in scoreLevelCallback, the last
                        // value needed to compute the rank.
                        CountResp countResp = new g_2().b(resp, CountResp.class);
                        Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - resp="+countResp);
                        // As in the other counts, a is true as soon as parsing returns, and a
                        // count in c only follows for a non-null result.
                        callbackData.a = true;
                        if(countResp!=null){
                            callbackData.b = "success";
                            callbackData.c = countResp.getCount();
                        }else{
                            callbackData.c = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // A parse exception here still reaches scoreLevelCallback, which then
                        // gives the caller finalCallbackData with a=false and no rank.
                        Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx ends the chain with a=false, as in the other two
                    // counts.
                    Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure on this last query is reported with the throwable's message
                // in b.
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // Cancellation of the score query also reaches scoreLevelCallback, with a false.
                Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 获取用户排行
     * @param passLevel 关卡
     * @param challengeLevel 挑战关卡
     * @param score 分数
     * @param showCrack 是否显示作弊档次的记录？true为显示，false为不显示
     * @param callback 返回：GetUserRankPositionResp
     */
    public void getUserRankPosition(int passLevel,int challengeLevel, int score, boolean showCrack, final b_2 callback){
        //获取同关卡，挑战关卡比我大的记录数
        final int[] total = new int[3];
        // total holds the three partial counts. An array is used because the anonymous callbacks
        // can only capture final locals, so they write into its slots instead of reassigning
        // variables. finalCallbackData is the one object handed to the caller at whichever step
        // the chain ends.
        final b_2.a_2 finalCallbackData = new b_2.a_2();
        // a stays false unless the last step succeeds. A failure anywhere along the chain reaches
        // the caller as a=false with c unset; the step's own message is not copied over.
        finalCallbackData.a = false;

        // Declared first because challengeLevelCallback refers to it, and a local must be declared
        // before an anonymous class can capture it. The callbacks therefore appear in the reverse
        // of the order they run.
        final b_2 scoreLevelCallback = new b_2() {
            @Override
            public void callback(b_2.a_2 data) {
                // Runs last in the chain; only a successful score count produces a rank.
                if(data.a){
                    // data.c holds the Integer that the count method put there; it is unboxed into
                    // total[2].
                    int count = (Integer)data.c;
                    total[2] = count;
                    finalCallbackData.a = true;

                    // The response carries the caller's passLevel, challengeLevel and score back
                    // alongside the computed count.
                    GetUserRankPositionResp resp = new GetUserRankPositionResp();
                    resp.setPassLevel(passLevel);
                    resp.setChallengeLevel(challengeLevel);
                    resp.setScore(score);
                    // The rank is the number of records strictly ahead plus one. Example: 10
                    // records on a higher passLevel, 5 on the same level with a higher
                    // challengeLevel, and 3 on both with a higher score give 10+5+3+1 = 19.
                    resp.setCount(total[0]+total[1]+total[2]+1);
                    finalCallbackData.c = resp;
                }
                // The caller is notified whether or not this step succeeded. On failure
                // finalCallbackData still has a=false and no c.
                if(callback!=null){
                    callback.callback(finalCallbackData);
                }
            }
        };

        // Second step: it stores the challenge count and starts the score query, passing
        // scoreLevelCallback so the chain can continue.
        final b_2 challengeLevelCallback = new b_2() {
            @Override
            public void callback(b_2.a_2 data) {
                if(data.a){
                    int count = (Integer)data.c;
                    total[1] = count;
                    // The third query gets the same showCrack, so all three partial counts come
                    // from the same records.
                    getCountByPassLevelAndChallengeLevelAndScore(passLevel, challengeLevel, score, showCrack, scoreLevelCallback);
                }else{
                    // On failure the chain stops here and the score query is never sent.
                    if(callback!=null){
                        callback.callback(finalCallbackData);
                    }
                }
            }
        };

        // First step: it receives the count of records on a higher passLevel and starts the
        // same-level challenge query.
        b_2 passLevelCallback = new b_2() {
            @Override
            public void callback(b_2.a_2 data) {
                if(data.a){
                    int count = (Integer)data.c;
                    total[0] = count;
                    // Reached only when the first count succeeded, so total[0] is always written
                    // before total[1].
                    getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, showCrack, challengeLevelCallback);
                }else{
                    // A failed first count skips the other two queries entirely.
                    if(callback!=null){
                        callback.callback(finalCallbackData);
                    }
                }
            }
        };

        // Starts the chain. The method returns at once, the queries run one after another (at most
        // three), and the callback fires later from whichever step ends the chain.
        getCountByPassLevel(passLevel, showCrack, passLevelCallback);
    }

    /**
     * 分页获取用户排行榜记录
     * @param pageNum 页码，第一页为1
     * @param pageSize 每页显示的条数
     * @param showCrack 是否显示作弊档次的记录？true为显示，false为不显示
     * @param callback
     */
    public void getUserTopRank(int pageNum,int pageSize, boolean showCrack, final b_2 callback){
        // Fetches one page of the leaderboard. "?" is always appended so that the optional where
        // part and the order part can follow directly.
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?";
        if(!showCrack){
            // When showCrack is false, only records whose crack is not 1 are listed. The trailing
            // "&" joins the order parameter that follows.
            url+="where={\"crack\":{\"$ne\":1}}&";
        }
        // Sorting is descending on each key because of the leading minus: passLevel first, then
        // challengeLevel, then score. This is the same precedence the three counts in
        // getUserRankPosition use. URLEncoder encodes the commas between the keys.
        url += "order="+URLEncoder.encode("-passLevel,-challengeLevel,-score");
        // pageNum starts at 1. Page 3 with pageSize 20 gives limit=20&skip=40, and page 1 gives
        // skip=0.
        url += "&limit="+pageSize + "&skip="+(pageNum-1)*pageSize;
        Gdx.app.log("bmob-neon", "getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+showCrack+", url="+url);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        // The URL is set after the headers here; order does not matter because nothing is sent
        // until the call below.
        httpRequest.setUrl(url);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // The reply is read as GetSocializeUserResp, whose getResults() holds the
                        // page of records.
                        GetSocializeUserResp socializeUserResp = new g_2().b(resp, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-neon", "getUserTopRank() - resp="+socializeUserResp);
                        // Unlike the count methods, b becomes "success" for any parsed reply, even
                        // an empty page.
                        callbackData.a = true;
                        callbackData.b = "success";
                        // c is the results list when present, otherwise null. An empty list is
                        // passed through as it is, whereas findFriends and findUsersByObjectIds
                        // turn an empty list into null.
                        if(socializeUserResp!=null && socializeUserResp.getResults()!=null){
                            callbackData.c = socializeUserResp.getResults();
                        }else{
                            callbackData.c = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getUserTopRank() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx leaves a false and c unset.
                    Gdx.app.error("bmob-neon", "getUserTopRank() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure while loading a page is reported with the throwable's
                // message.
                Gdx.app.error("bmob-neon", "getUserTopRank.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // A cancelled page load reports b="cancelled".
                Gdx.app.error("bmob-neon", "getUserTopRank.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });

    }

    /**用户插入
     */
    public void saveUser(SocializeUser user,final b_2 callback){
        // Creates a new record by POSTing the user to the base URL. On success the new record's
        // objectId is passed back as c.
        Gdx.app.log("bmob-neon", "saveUser() - user="+user);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl((String) ((Map) g4.a_2.a.g).get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        // The Content-Type header declares the body from new g_2().f(user) to be JSON.
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new g_2().f(user));
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // The reply is read as InsertResp. The objectId it carries is what
                        // updateUser, deleteUser, setCrack, setVip and getUser later use to
                        // address this record.
                        InsertResp rsp = new g_2().b(resp,InsertResp.class);
                        callbackData.a = true;
                        callbackData.b = "success";
                        callbackData.c = rsp.getObjectId();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "saveUser() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // Any status outside 2xx reports b="failed,statusCode=" plus the code, with no
                    // objectId.
                    Gdx.app.error("bmob-neon", "saveUser() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // On a transport failure no objectId is returned, and a stays false.
                Gdx.app.error("bmob-neon", "saveUser.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveUser.cancelled()");
                // Cancellation of the insert also reaches the callback, with a false.
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**用户修改
     */
    public void updateUser(final SocializeUser user,final b_2 callback){
        // Updates an existing record with PUT. The user must be non-null and carry its objectId,
        // which is appended to the base URL to address the record.
        Gdx.app.log("bmob-neon", "updateUser() - user="+user);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) g4.a_2.a.g).get(URL_KEY)+"/"+user.getObjectId());
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        // The body holds only the fields the user object has set. Each getter that returns null is
        // skipped, so a user with only score and coin set sends just those two keys and leaves the
        // other columns untouched.
        Map<String,Object> data = new HashMap<String, Object>();

        if(user.getScore()!=null){
            data.put("score", user.getScore());
        }
        if(user.getPassLevel()!=null){
            data.put("passLevel", user.getPassLevel());
        }
        if(user.getChallengeLevel()!=null){
            data.put("challengeLevel", user.getChallengeLevel());
        }
        if(user.getCoin()!=null){
            data.put("coin", user.getCoin());
        }
        if(user.getSavingCoin()!=null){
            data.put("savingCoin", user.getSavingCoin());
        }
        if(user.getStar()!=null){
            data.put("star", user.getStar());
        }
        // Like the other values, boosterInfo is put in as whatever object the getter returns.
        if(user.getBoosterInfo()!=null){
            data.put("boosterInfo", user.getBoosterInfo());
        }
        // Keys are the column names as stored. channalCode must keep this exact spelling, or the
        // value would go to a different column.
        if(user.getChannalCode()!=null){
            data.put("channalCode", user.getChannalCode());
        }
        if(user.getGender()!=null){
            data.put("gender", user.getGender());
        }
        if(user.getHeadPicFileName()!=null){
            data.put("headPicFileName", user.getHeadPicFileName());
        }
        if(user.getUsername()!=null){
            data.put("username", user.getUsername());
        }
        if(user.getDisplayName()!=null){
            data.put("displayName", user.getDisplayName());
        }
        // The last five fields follow the same rule. A value of 0 or false is still non-null, so
        // it is sent.
        if(user.getRemoveAd()!=null) {
            data.put("removeAd", user.getRemoveAd());
        }
        if(user.getBeginnerPack()!=null) {
            data.put("beginnerPack", user.getBeginnerPack());
        }
        if(user.getOnlineTime()!=null) {
            data.put("onlineTime", user.getOnlineTime());
        }
        if(user.getSuccTimes()!=null) {
            data.put("succTimes", user.getSuccTimes());
        }
        if(user.getFailTimes()!=null) {
            data.put("failTimes", user.getFailTimes());
        }
        if(user.getTotalTimes()!=null) {
            data.put("totalTimes", user.getTotalTimes());
        }
        // The map is passed to new g_2().f to produce the request body.
        httpRequest.setContent(new g_2().f(data));
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Only the status code is checked and the reply body is not read, so c stays unset
                // on success.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }else{
                    // A status outside 2xx reports failure with the code in b.
                    Gdx.app.error("bmob-neon", "updateUser() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message in b, with a false.
                Gdx.app.error("bmob-neon", "updateUser.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // A cancelled update reports b="cancelled".
                Gdx.app.error("bmob-neon", "updateUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**删除用户记录
     */
    public void deleteUser(String objectId, final b_2 callback){
        // Deletes the record with the given objectId by sending DELETE to the base URL plus "/"
        // plus the id.
        Gdx.app.log("bmob-neon", "deleteUser() - objectId="+objectId);
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"/"+objectId;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.DELETE);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // The reply is read as DeleteResp. a becomes true only if that result is
                        // non-null, and then b carries its getMsg() text instead of "success",
                        // with the DeleteResp itself in c.
                        DeleteResp deleteResp = new g_2().b(resp, DeleteResp.class);
                        Gdx.app.log("bmob-neon", "deleteUser() - resp="+deleteResp);
                        if(deleteResp!=null){
                            callbackData.a = true;
                            callbackData.b = deleteResp.getMsg();
                            callbackData.c = deleteResp;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "deleteUser() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx leaves a false and reports the code.
                    Gdx.app.error("bmob-neon", "deleteUser() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure during the delete reports the throwable's message.
                Gdx.app.error("bmob-neon", "deleteUser.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // A cancelled delete reports b="cancelled".
                Gdx.app.error("bmob-neon", "deleteUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**设置作弊或非作弊标志
     * @param objectId 用户记录id
     * @param crack 是否作弊
     * @param callback
     */
    public void setCrack(String objectId,boolean crack,final b_2 callback){
        // Sets the crack column of one record to 1 or 0. Records with crack 1 are the ones the
        // count and top-rank queries leave out when showCrack is false.
        Gdx.app.log("bmob-neon", "setCrack() - objectId="+objectId+",crack="+crack);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) g4.a_2.a.g).get(URL_KEY)+"/"+objectId);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        Map<String,Object> data = new HashMap<String, Object>();
        // true is stored as 1 and false as 0, the value that the $ne:1 filters compare against.
        data.put("crack", crack?1:0);
        httpRequest.setContent(new g_2().f(data));
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Success is judged from the status code alone; the reply body is ignored.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }else{
                    // A status outside 2xx reports failure with the code in b.
                    Gdx.app.error("bmob-neon", "setCrack() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message, with a false.
                Gdx.app.error("bmob-neon", "setCrack.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "setCrack.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**设置vip
     * @param objectId 用户记录id
     * @param vip 是否vip的整型值
     * @param callback
     */
    public void setVip(String objectId,int vip,final b_2 callback){
        // Writes the vip column of one record as the given integer, using the same PUT pattern as
        // setCrack.
        Gdx.app.log("bmob-neon", "setVip() - objectId="+objectId+",vip="+vip);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) g4.a_2.a.g).get(URL_KEY)+"/"+objectId);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        Map<String,Object> data = new HashMap<String, Object>();
        // vip is sent exactly as passed; no range is checked here.
        data.put("vip", vip);
        httpRequest.setContent(new g_2().f(data));
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // As with setCrack, only the status decides success, and c is never set.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }else{
                    // A status outside 2xx reports failure with the code.
                    Gdx.app.error("bmob-neon", "setVip() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message.
                Gdx.app.error("bmob-neon", "setVip.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "setVip.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Fetches one record by objectId. The result of new g_2().b(resp, SocializeUser.class) becomes
     * c, and a turns true only when that result is non-null.
     */
    public void getUser(String objectId, final b_2 callback){
        Gdx.app.log("bmob-neon", "getUser() - objectId="+objectId);
        Map<String,Object> data = new HashMap<String, Object>();
        // Single-record path: base URL, then "/", then the objectId.
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"/"+objectId;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        SocializeUser socializeUser = new g_2().b(resp, SocializeUser.class);
                        Gdx.app.log("bmob-neon", "getUser() - resp="+socializeUser);
                        // a, b and c change only for a non-null result. Otherwise the callback
                        // gets a=false with b still "error".
                        if(socializeUser!=null){
                            callbackData.a = true;
                            callbackData.b = "success";
                            callbackData.c = socializeUser;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getUser() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx reports the code.
                    Gdx.app.error("bmob-neon", "getUser() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message.
                Gdx.app.error("bmob-neon", "getUser.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "getUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }


    /**
     * Looks up records whose channalUserId equals the given value and reports the first match.
     */
    public void findUser(String channalUserId, final b_2 callback){
        Gdx.app.log("bmob-neon", "findUser() - channalUserId="+channalUserId);
        Map<String,Object> data = new HashMap<String, Object>();
        data.put("channalUserId", channalUserId);
        // The where filter is built by new g_2().f from a one-entry map and then URL-encoded,
        // instead of being written out by hand as the other queries are.
        String where = new g_2().f(data);
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?where="+URLEncoder.encode(where);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        GetSocializeUserResp socializeUserResp = new g_2().b(resp, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-neon", "findUser() - resp="+socializeUserResp);
                        // a is true for any parsed reply. When nothing matches, b stays "error"
                        // and c is null, so a=true with c=null means not found, whereas a=false
                        // means the request failed.
                        callbackData.a = true;
                        if(socializeUserResp!=null && socializeUserResp.getResults()!=null
                                && socializeUserResp.getResults().size()>0){
                            callbackData.b = "success";
                            // Only index 0 is used. If several records share the channalUserId,
                            // the rest are ignored, and which one comes first depends on the
                            // server's ordering.
                            SocializeUser socializeUser = socializeUserResp.getResults().get(0);
                            callbackData.c = socializeUser;
                        }else{
                            callbackData.c = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "findUser() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx reports the code, with a false.
                    Gdx.app.error("bmob-neon", "findUser() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message.
                Gdx.app.error("bmob-neon", "findUser.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findUser.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Fetches every record whose objectId is in the given list with a single $in query. The list
     * must be non-null, since the loop below iterates it directly.
     */
    public void findUsersByObjectIds(List<String> objectIds, final b_2 callback){
        Gdx.app.log("bmob-neon", "findUsersByObjectIds() - objectIds="+objectIds);

        // Each id is wrapped in double quotes and followed by a comma. For ids a1 and b2 the loop
        // yields "a1","b2", and the check below removes the last comma.
        String ids = "";
        for(String str:objectIds){
            ids += "\"" +str+"\",";
        }
        // An empty list leaves ids empty, this check does nothing, and the filter becomes $in:[].
        if(ids.endsWith(",")){
            ids = ids.substring(0, ids.length() - 1);
        }
        // For a1 and b2 the filter is {"objectId":{"$in":["a1","b2"]}}.
        String whereJson = "{\"objectId\":{\"$in\":["+ids+"]}}";
        Gdx.app.log("bmob-neon", "findUsersByObjectIds() - whereJson="+whereJson);

        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?where="+whereJson;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        GetSocializeUserResp socializeUserResp = new g_2().b(resp, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-neon", "findUsersByObjectIds() - resp="+socializeUserResp);
                        callbackData.a = true;
                        // A non-empty result list goes to c as a whole. An empty or missing list
                        // gives c=null with b still "error", while a is true.
                        if(socializeUserResp!=null && socializeUserResp.getResults()!=null
                                && socializeUserResp.getResults().size()>0){
                            callbackData.b = "success";
                            callbackData.c = socializeUserResp.getResults();
                        }else{
                            callbackData.c = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "findUsersByObjectIds() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx reports the code.
                    Gdx.app.error("bmob-neon", "findUsersByObjectIds() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message.
                Gdx.app.error("bmob-neon", "findUsersByObjectIds.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findUsersByObjectIds.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**查找朋友
     * @param fromPassLevel 朋友关卡的起始值
     * @param endPassLevel 朋友关卡的结束值
     * @param limit 返回条数
     * @param callback
     */
    public void findFriends(int fromPassLevel, int endPassLevel, int limit, final b_2 callback){
        // Lists up to limit records whose passLevel lies in the closed range from fromPassLevel to
        // endPassLevel.
        Gdx.app.log("bmob-neon", "findFriends() - fromPassLevel="+fromPassLevel+",endPassLevel="+endPassLevel+",limit="+limit);
        // Both bounds are inclusive: fromPassLevel 5 and endPassLevel 10 match levels 5 through
        // 10. If fromPassLevel is above endPassLevel, no level can match.
        String whereJson = "{\"passLevel\":{\"$gte\":"+fromPassLevel+",\"$lte\":"+endPassLevel+"}}";
        // No crack filter and no sort order are applied, so which records fill the limit is left
        // to the server.
        String url = (String) ((Map) g4.a_2.a.g).get(URL_KEY)+"?where="+whereJson+"&limit="+limit;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        GetSocializeUserResp socializeUserResp = new g_2().b(resp, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-neon", "findFriends() - resp="+socializeUserResp);
                        callbackData.a = true;
                        // A non-empty results list is passed on as c. An empty or missing list
                        // becomes c=null with b still "error".
                        if(socializeUserResp!=null && socializeUserResp.getResults()!=null && socializeUserResp.getResults().size()>0){
                            callbackData.b = "success";
                            callbackData.c = socializeUserResp.getResults();
                        }else{
                            callbackData.c = null;
                        }
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "findFriends() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx reports the code, with a false.
                    Gdx.app.error("bmob-neon", "findFriends() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message.
                Gdx.app.error("bmob-neon", "findFriends.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findFriends.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**通过云端接口获取用户排名
     * @param objectId 用户记录id
     * @param callback 返回：GetUserRankPositionResp
     */
    public void getUserRankPosition(final String objectId, final b_2 callback){
        // The rank is computed by a server-side function named getUserRankPosition, on a path
        // whose segment comes from g4.a_2.a.e. Nothing is counted locally, unlike the overload
        // that chains three count queries.
        String url = "http://cloud.bmob.cn/"+(String) g4.a_2.a.e+"/getUserRankPosition";
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) g4.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) g4.a_2.a.c);
        // The body is form-encoded instead of JSON. For objectId abc123 it is objectId=abc123,
        // sent with the same two headers as the REST calls.
        httpRequest.setHeader("Content-Type","application/x-www-form-urlencoded");
        httpRequest.setContent("objectId="+objectId);
        httpRequest.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resp = httpResponse.getResultAsString();
                // The raw reply is logged before the status check, so error bodies from the
                // function also appear in the log.
                Gdx.app.log("bmob-neon", "getUserRankPosition() - objectId="+objectId+",resp="+resp);
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode <300) {
                    try {
                        // The reply is read straight into GetUserRankPositionResp, the same type
                        // the counting overload builds, so both overloads hand the caller the same
                        // type.
                        GetUserRankPositionResp rankPositionResp = new g_2().b(resp, GetUserRankPositionResp.class);
                        Gdx.app.log("bmob-neon", "getUserRankPosition() - resp="+rankPositionResp);
                        // a and b are set without a null check, so a null parse result reaches the
                        // caller as a=true, b="success", c=null.
                        callbackData.a = true;
                        callbackData.b = "success";
                        callbackData.c = rankPositionResp;
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-neon", "getUserRankPosition() - error, e="+e, e);
                        callbackData.b = "failed,msg="+e.getMessage();
                        if(callback!=null){
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A status outside 2xx reports the code, and no rank is passed.
                    Gdx.app.error("bmob-neon", "getUserRankPosition() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if(callback!=null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure reports the throwable's message, with a false.
                Gdx.app.error("bmob-neon", "getUserRankPosition.failed() - t="+t, t);
                callbackData.b = "failed,msg="+t.getMessage();
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // A cancelled rank request reports b="cancelled".
                Gdx.app.error("bmob-neon", "getUserRankPosition.cancelled()");
                callbackData.b = "cancelled";
                if(callback!=null){
                    callback.callback(callbackData);
                }
            }
        });
    }
}

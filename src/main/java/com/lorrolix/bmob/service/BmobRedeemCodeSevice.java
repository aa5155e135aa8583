/*
 * Wraps Bmob REST calls for redeem codes and their usage history: finding a code by objectId,
 * finding a history row for a user and code, marking a code through a PUT, and inserting new code
 * and history rows. Each method builds an asynchronous libGDX HTTP request with the application id
 * and REST key headers from BmobConfig.settings and a 10-second timeout. Each method then reports
 * through a BmobCallback, using one Result object that starts as a failure and is updated by
 * whichever listener method runs. Lookups put a JSON where clause into the query string, writes
 * send a JSON body, and the endpoints are read from the two URL keys, so the settings must be
 * loaded first.
 */
package com.lorrolix.bmob.service;

import android.support.v4.media.Messages;
import android.support.v4.media.Strings;

import cn.lorrolix.idfa.ErrorDetails;
import cn.lorrolix.merge.core.bmob.services.BmobErrorLogs;
import cn.lorrolix.merge.core.bmob.services.BmobLogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import g4.BmobCallback;
import g4.BmobConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import o1.ErrorMessages;
import o1.StatusLogs;

import u0.Joiner;

import x7.JsonMapper;

public class BmobRedeemCodeSevice {
    /**
     * Key for the redeem-code endpoint in BmobConfig.settings.urls; findRedeemCode, redeem and
     * saveRedeemCode all use it.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    /**
     * Key for the redeem-history endpoint; findUserRedeemHistory and saveRedeemHistory use it.
     */
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    /**
     * Queries the redeem-code endpoint for rows whose objectId equals the argument, and gives the
     * first match, or null, to the callback as Result.data.
     */
    public void findRedeemCode(String objectId,final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "findRedeemCode() - objectId="+objectId);
        Map<String,Object> query=new HashMap<String, Object>();
        query.put("objectId",objectId);
        // The map becomes JSON such as {"objectId":"abc"}, which URLEncoder turns into
        // %7B%22objectId%22%3A%22abc%22%7D before it is appended after ?where=.
        String where=new JsonMapper().toJson(query);
        String url=BmobConfig.settings.urls.get(URL_KEY_REDEEM_CODE)+"?where="+URLEncoder.encode(where);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
        httpRequest.setTimeOut(10000);
        // Starts as a failure with message "error"; the listener methods below overwrite the
        // fields that apply.
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetRedeemCodeResp resp = new JsonMapper().fromJson(resultAsString, GetRedeemCodeResp.class);
                        Gdx.app.log("bmob-neon", "findRedeemCode() - resp="+resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // A 2xx reply with no matching rows still counts as success and leaves
                        // data null, so callers must check data, not success, to tell a found code
                        // from a missing one.
                        if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0) {
                            callbackData.data = resp.getResults().get(0);
                        }else{
                            callbackData.data=null;
                        }
                    } catch (Exception e) {
                        BmobErrorLogs.logError(e, Strings.builder("findRedeemCode() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = ErrorDetails.format(e, Strings.builder("failed,msg="));
                    }
                    // Placed after the try/catch so the parsed case and the failed case each reach
                    // the caller through this one call.
                    if (callback != null) callback.callback(callbackData);
                } else {
                    StatusLogs.logStatusCode("findRedeemCode() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // A non-2xx status is reported as a failure with the code appended to the
                    // message.
                    callbackData.message = Messages.concat("failed,statusCode=", statusCode);
                    if (callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                // Network-level failures such as a timeout land here, and the Throwable's text is
                // passed on in the message.
                BmobLogs.logFailure(t,Strings.builder("findRedeemCode.failed() - t="),Gdx.app,"bmob-neon",t);
                callbackData.message = ErrorMessages.format(t, Strings.builder("failed,msg="));
                if (callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Looks for a history row for this user and this redeem code. The result is passed on the same
     * way as in findRedeemCode: the first row, or null, with success true on any parsed 2xx reply.
     */
    public void findUserRedeemHistory(String userId,String redeemId,final BmobCallback callback) {
        Gdx.app.log("bmob-neon", Joiner.join("findUserRedeemHistory() - userId=",userId,",redeemId=",redeemId));
        Map<String,Object> query=new HashMap<String, Object>();
        query.put("userId",userId);
        // Both pairs go into one where object; a HashMap does not fix their order in the JSON,
        // which does not matter for a JSON object.
        query.put("redeemId",redeemId);
        String where=new JsonMapper().toJson(query);
        String url=BmobConfig.settings.urls.get(URL_KEY_REDEEM_HISTORY)+"?where="+URLEncoder.encode(where);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
        httpRequest.setTimeOut(10000);
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetRedeemHistoryResp resp = new JsonMapper().fromJson(resultAsString, GetRedeemHistoryResp.class);
                        Gdx.app.log("bmob-neon", "findUserRedeemHistory() - resp="+resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // Only the first result is returned; any further matching rows are
                        // ignored.
                        if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0) {
                            callbackData.data = resp.getResults().get(0);
                        }else{
                            callbackData.data=null;
                        }
                    } catch (Exception e) {
                        BmobErrorLogs.logError(e, Strings.builder("findUserRedeemHistory() - error, e="), Gdx.app, "bmob-neon", e);
                        // If the body cannot be parsed, success stays false and only the message
                        // changes.
                        callbackData.message = ErrorDetails.format(e, Strings.builder("failed,msg="));
                    }
                    if (callback != null) callback.callback(callbackData);
                } else {
                    StatusLogs.logStatusCode("findUserRedeemHistory() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message = Messages.concat("failed,statusCode=", statusCode);
                    if (callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                BmobLogs.logFailure(t,Strings.builder("findUserRedeemHistory.failed() - t="),Gdx.app,"bmob-neon",t);
                callbackData.message = ErrorMessages.format(t, Strings.builder("failed,msg="));
                if (callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findUserRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Sends a PUT with the body {"valid":0} to the redeem-code URL followed by "/" and objectId.
     * The reply body is not read, so on success only success and message change and data keeps
     * whatever value the new Result had.
     */
    public void redeem(String objectId,final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "redeem() - objectId="+objectId);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        // objectId is appended to the path as given, without URL encoding.
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY_REDEEM_CODE)+"/"+objectId);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Map<String,Object> data=new HashMap<String, Object>();
        data.put("valid",0);

        String json = new JsonMapper().toJson(data);
        httpRequest.setContent(json);
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx status counts as accepted; no response body is parsed for this update.
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    if (callback != null) callback.callback(callbackData);
                } else {
                    StatusLogs.logStatusCode("redeem() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message = Messages.concat("failed,statusCode=", statusCode);
                    if (callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                BmobLogs.logFailure(t,Strings.builder("redeem.failed() - t="),Gdx.app,"bmob-neon",t);
                // Transport failures report success false with the Throwable's formatted text.
                callbackData.message = ErrorMessages.format(t, Strings.builder("failed,msg="));
                if (callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "redeem.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) callback.callback(callbackData);
            }
        });
    }


    /**
     * Inserts a new redeem-code row with a JSON POST and returns the created row's objectId as
     * Result.data.
     */
    public void saveRedeemCode(RedeemCode redeemCode,final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "saveRedeemCode() - redeemCode=" + redeemCode);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY_REDEEM_CODE));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        String json = new JsonMapper().toJson(redeemCode);
        httpRequest.setContent(json);
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        InsertResp resp = new JsonMapper().fromJson(resultAsString, InsertResp.class);
                        // data is assigned before success is set, so a failure while reading
                        // objectId leaves success false.
                        callbackData.data = resp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        BmobErrorLogs.logError(e, Strings.builder("saveRedeemCode() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = ErrorDetails.format(e, Strings.builder("failed,msg="));
                        // The success check means that if the exception came from the callback
                        // call above, after success was already true, the callback is not invoked
                        // a second time. A parse failure still reaches the callback once, with
                        // success false.
                        if (callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    StatusLogs.logStatusCode("saveRedeemCode() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // Non-2xx replies carry the status code in the failure message.
                    callbackData.message = Messages.concat("failed,statusCode=", statusCode);
                    if (callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                BmobLogs.logFailure(t,Strings.builder("saveRedeemCode.failed() - t="),Gdx.app,"bmob-neon",t);
                callbackData.message = ErrorMessages.format(t, Strings.builder("failed,msg="));
                if (callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) callback.callback(callbackData);
            }
        });
    }


    /**
     * Follows the same insert flow as saveRedeemCode, but against the redeem-history endpoint; the
     * returned objectId identifies the new history row.
     */
    public void saveRedeemHistory(RedeemHistory redeemHistory,final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "saveRedeemHistory() - history=" + redeemHistory);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY_REDEEM_HISTORY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        String json = new JsonMapper().toJson(redeemHistory);
        httpRequest.setContent(json);
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        InsertResp resp = new JsonMapper().fromJson(resultAsString, InsertResp.class);
                        // As in saveRedeemCode, objectId is read before success is set, so a parse
                        // problem cannot report success.
                        callbackData.data = resp.getObjectId();
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        BmobErrorLogs.logError(e, Strings.builder("saveRedeemHistory() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = ErrorDetails.format(e, Strings.builder("failed,msg="));
                        // The guard prevents a second callback when the exception was thrown by
                        // the callback itself after success was set.
                        if (callback != null && !callbackData.success) callback.callback(callbackData);
                    }
                } else {
                    StatusLogs.logStatusCode("saveRedeemHistory() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message = Messages.concat("failed,statusCode=", statusCode);
                    if (callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                // A timeout or connection error ends here, and the caller receives the formatted
                // Throwable text.
                BmobLogs.logFailure(t,Strings.builder("saveRedeemHistory.failed() - t="),Gdx.app,"bmob-neon",t);
                callbackData.message = ErrorMessages.format(t, Strings.builder("failed,msg="));
                if (callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                // A cancelled request still reaches the caller, with success false and the message
                // "cancelled".
                Gdx.app.error("bmob-neon", "saveRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) callback.callback(callbackData);
            }
        });
    }

}

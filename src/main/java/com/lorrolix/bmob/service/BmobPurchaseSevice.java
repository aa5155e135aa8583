/*
 * Sends a purchase record to a Bmob REST endpoint as a JSON POST and reports the outcome through a
 * BmobCallback. The endpoint address is read from BmobConfig.settings.urls under URL_KEY, and the
 * application id and REST key headers come from the same settings, so those settings must be
 * loaded before savePurchase is called. The request runs asynchronously through libGDX, so
 * savePurchase returns before any result exists. One Result object, preset to failure, is filled
 * in by whichever listener method libGDX invokes and is then passed to the callback.
 */
package com.lorrolix.bmob.service;

import android.support.v4.media.Messages;
import android.support.v4.media.Strings;

import cn.lorrolix.idfa.ErrorDetails;
import cn.lorrolix.merge.core.bmob.services.BmobErrorLogs;
import cn.lorrolix.merge.core.bmob.services.BmobLogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.resps.InsertResp;

import g4.BmobCallback;
import g4.BmobConfig;

import o1.ErrorMessages;
import o1.StatusLogs;

import x7.JsonMapper;

public class BmobPurchaseSevice {
    /**
     * Key under which the purchase endpoint URL is stored in BmobConfig.settings.urls.
     */
    public static final String URL_KEY = "URL_PURCHASE";

    public void savePurchase(Purchase purchase, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "savePurchase() - purchase=" + purchase);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        // libGDX timeouts are in milliseconds, so the request gives up after 10 seconds.
        httpRequest.setTimeOut(10000);
        String json = new JsonMapper().toJson(purchase);
        httpRequest.setContent(json);
        // Preset to a failed result so each listener path only overwrites what differs; it is
        // final because the anonymous listener below captures it.
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx status counts as success; the body is then parsed so the new row's
                // objectId can become Result.data.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        InsertResp resp = new JsonMapper().fromJson(resultAsString, InsertResp.class);
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = resp.getObjectId();
                        if (callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        BmobErrorLogs.logError(e, Strings.builder("savePurchase() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = ErrorDetails.format(e, Strings.builder("failed,msg="));
                        if (callback != null) callback.callback(callbackData);
                    }
                } else {
                    // Non-2xx statuses are logged and the status code is folded into the failure
                    // message.
                    StatusLogs.logStatusCode("savePurchase() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message = Messages.concat("failed,statusCode=", statusCode);
                    if (callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                BmobLogs.logFailure(t,Strings.builder("savePurchase.failed() - t="),Gdx.app,"bmob-neon",t);
                callbackData.message = ErrorMessages.format(t, Strings.builder("failed,msg="));
                if (callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                // A cancelled request is reported with success still false and the fixed message
                // "cancelled".
                Gdx.app.error("bmob-neon", "savePurchase.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) callback.callback(callbackData);
            }
        });
    }
}

/*
 * Inserts one review record by POSTing it as JSON to the URL stored under URL_REVIEW, with the app
 * id and API key headers and a 10-second timeout. The outcome goes to the optional callback
 * through one Result that starts as a failure with message "error". A 2xx reply sets success and
 * puts the new objectId in data, while other statuses, parse exceptions, transport failures and
 * cancellation leave a failure message.
 */
package com.lorrolix.bmob.service;

import android.support.v4.media.MessageBuilder;
import android.support.v4.media.Messages;

import cn.lorrolix.idfa.IdfaErrorMessages;
import cn.lorrolix.merge.core.bmob.services.ServiceErrorLogger;
import cn.lorrolix.merge.core.bmob.services.ServiceLogger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Review;
import com.lorrolix.bmob.entity.resps.InsertResp;

import g4.Config;
import g4.ResultCallback;

import java.util.Map;

import o1.ErrorMessages;
import o1.Logs;

import x7.Json;

/**	保存评价记录
 */
public class BmobReviewSevice {
	public static final String URL_KEY = "URL_REVIEW";

    public void saveReview(Review review, final ResultCallback callback){
    	Gdx.app.log("bmob-neon", "saveReview() - review="+review);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl((String) ((Map) Config.settings.urls).get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", (String) Config.settings.appId);
        request.setHeader("X-Bmob-REST-API-Key", (String) Config.settings.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);//10s
        Json json = new Json();
        // Serialized before callbackData exists, so an exception here reaches the caller directly
        // and no callback runs.
        String bean2Json = json.toJson(review);
        request.setContent(bean2Json);
        
        // Shared by the three listener methods below; only the branch that runs overwrites these
        // defaults.
        final ResultCallback.Result callbackData = new ResultCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
        Gdx.net.sendHttpRequest (request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// 201 is parsed as success, while 400 falls to the else branch, where the status
				// is logged and folded into the message.
				if(statusCode >= 200 && statusCode < 300){//[200-300)
					//json处理
					try {
						Json json = new Json();
						InsertResp resp = json.fromJson(result, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if(callback!=null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						ServiceErrorLogger.log(e, Messages.builder("saveReview() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = IdfaErrorMessages.format(e, Messages.builder("failed,msg="));
						if(callback!=null) {
							callback.callback(callbackData);
						}
					}
				}else{
					Logs.logStatusCode("saveReview() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message = MessageBuilder.concat("failed,statusCode=", statusCode);
					if(callback!=null) {
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				// Transport-level failure with no HTTP status; success stays false and the message
				// is built from the throwable.
				ServiceLogger.log(t, Messages.builder("saveReview.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message = ErrorMessages.format(t, Messages.builder("failed,msg="));
				if(callback!=null) {
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				// Cancellation sets message "cancelled" and leaves success false.
				Gdx.app.error("bmob-neon", "saveReview.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null) {
					callback.callback(callbackData);
				}
			}
		});
    }

}

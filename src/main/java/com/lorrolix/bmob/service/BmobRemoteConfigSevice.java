/*
 * Reads and inserts remote configuration records over HTTP with libGDX's Net API, building each
 * request from the app id, API key and URL map held in Config.settings. Both methods use the same
 * URL entry: listing uses GET and inserting uses POST. Each call fills one Result that starts as a
 * failure with message "error", and whichever listener method runs updates it. The Result goes to
 * the caller's callback if one was given, and nothing is returned directly.
 */
package com.lorrolix.bmob.service;

import android.support.v4.media.MessageBuilder;
import android.support.v4.media.Messages;

import cn.lorrolix.idfa.IdfaErrorMessages;
import cn.lorrolix.merge.core.bmob.services.ServiceErrorLogger;
import cn.lorrolix.merge.core.bmob.services.ServiceLogger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import g4.Config;
import g4.ResultCallback;

import java.util.Map;

import o1.ErrorMessages;
import o1.Logs;

import x7.Json;

/**	保存远程配置项数据
 */
public class BmobRemoteConfigSevice {
	/**
	 * Key looked up in Config.settings.urls; the same entry serves the GET list request and the
	 * POST insert.
	 */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";
	
	/**获取全部远程配置数据*/
	public void loadAllRemoteConfigs(final ResultCallback callback){
		Gdx.app.log("bmob-neon", "loadAllRemoteConfigs()");
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setHeader("X-Bmob-Application-Id", (String) Config.settings.appId);
		request.setHeader("X-Bmob-REST-API-Key", (String) Config.settings.apiKey);
		// The raw map lookup is cast to String, so a non-String value fails with
		// ClassCastException before any request is sent.
		request.setUrl((String) ((Map) Config.settings.urls).get(URL_KEY));
		
		// Shared by all three listener methods; its failure defaults stand unless the branch that
		// runs overwrites them.
		final ResultCallback.Result callbackData = new ResultCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Half-open range: 200 and 299 are parsed, while 199 or 300 go to the else branch,
				// which logs the code and passes it to MessageBuilder.concat for the message.
				if(statusCode>=200 && statusCode<300){//statusCode:[200-300)
					//json处理
					try {
						Json json = new Json();
						GetRemoteConfigResp resp = json.fromJson(result, GetRemoteConfigResp.class);
						Gdx.app.log("bmob-neon", "loadAllRemoteConfigs() - resp="+resp);
						callbackData.success = true;
						// A missing or empty list still leaves success true, but message keeps its
						// initial "error" value and data is null, so the caller gets success with
						// no data.
						if(resp!=null && resp.getResults()!=null && resp.getResults().size() > 0){
							callbackData.message = "success";
							callbackData.data = resp.getResults();
						}else{
							callbackData.data = null;
						}
						if(callback!=null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// Any exception thrown in the try block lands here; the message is rebuilt
						// from it and the callback is still invoked.
						ServiceErrorLogger.log(e, Messages.builder("loadAllRemoteConfigs() - error="), Gdx.app, "bmob-neon", e);
						callbackData.message = IdfaErrorMessages.format(e, Messages.builder("failed,msg="));
						if(callback!=null) {
							callback.callback(callbackData);
						}
					}
				}else{
					Logs.logStatusCode("loadAllRemoteConfigs() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message = MessageBuilder.concat("failed,statusCode=", statusCode);
					if(callback!=null) {
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				ServiceLogger.log(t, Messages.builder("loadAllRemoteConfigs.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message = ErrorMessages.format(t, Messages.builder("failed,msg="));
				if(callback!=null) {
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "loadAllRemoteConfigs.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null) {
					callback.callback(callbackData);
				}
			}
		});
	}

    /**
     * POSTs the bean as JSON with a 10-second timeout; on 2xx, data is the objectId from the
     * insert reply.
     */
    public void saveRemoteConig(RemoteConfig bean, final ResultCallback callback){
    	Gdx.app.log("bmob-neon", "saveRemoteConig() - bean="+bean);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl((String) ((Map) Config.settings.urls).get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", (String) Config.settings.appId);
        request.setHeader("X-Bmob-REST-API-Key", (String) Config.settings.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);//10s
        Json json = new Json();
        // Serialization runs before callbackData exists, so an exception here reaches the caller
        // directly, and no request is sent and no callback runs.
        String success2Json = json.toJson(bean);
        request.setContent(success2Json);
        
        final ResultCallback.Result callbackData = new ResultCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
        Gdx.net.sendHttpRequest (request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//[200-300)
					//json处理
					try {
						Json json = new Json();
						InsertResp resp = json.fromJson(result, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						// Only the value of getObjectId() is handed back, not the stored record.
						callbackData.data = resp.getObjectId();
						if(callback!=null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						ServiceErrorLogger.log(e, Messages.builder("saveRemoteConig() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = IdfaErrorMessages.format(e, Messages.builder("failed,msg="));
						if(callback!=null) {
							callback.callback(callbackData);
						}
					}
				}else{
					Logs.logStatusCode("saveRemoteConig() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message = MessageBuilder.concat("failed,statusCode=", statusCode);
					if(callback!=null) {
						callback.callback(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				ServiceLogger.log(t, Messages.builder("saveRemoteConig.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message = ErrorMessages.format(t, Messages.builder("failed,msg="));
				if(callback!=null) {
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveRemoteConig.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null) {
					callback.callback(callbackData);
				}
			}
		});
    }

}

/*
 * Reads and writes ad game records through the backend's REST API using libGDX's asynchronous HTTP
 * client. Each method sets the application id and REST key headers from BmobConfig.data, a
 * ten-second timeout and an endpoint looked up in BmobConfig.data.urls under URL_KEY, then sends
 * the request and returns at once. The caller gets the outcome later through a
 * BmobCallback.Result. It starts as failed with message "error" and is filled in by whichever
 * listener method libGDX invokes for that request.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.AdGame;
import com.lorrolix.bmob.entity.resps.GetAdGameResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import g4.BmobConfig;
import g4.BmobCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import x7.BmobJson;

/** 广告游戏 */
public class BmobAdGameSevice {
	/**
	 * Queries ad games whose platform field equals the given value: the one-entry filter map
	 * becomes the where string, which is URL-encoded and appended as a query parameter.
	 */
	public void findAdGames(String platform,final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findAdGames()");
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobConfig.data.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobConfig.data.apiKey);
        httpRequest.setTimeOut(10 * 1000);
        
        HashMap<String,Object> params=new HashMap<String, Object>();
        params.put("platform", platform);
        String where = new BmobJson().f(params);
        String url = (String) ((Map) BmobConfig.data.urls).get(URL_KEY) + "?where=" + URLEncoder.encode(where);
        httpRequest.setUrl(url);
        // One result object per request, shared by the three listener methods below; it defaults
        // to failure, so any path that does not set success reports failure.
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
		Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultJson=httpResponse.getResultAsString();
                int statusCode=httpResponse.getStatus().getStatusCode();
                // Only 2xx codes are parsed; anything else reports the numeric status, e.g. a 404
                // gives message "failed,statusCode=404" with success false.
                if(statusCode>=200 && statusCode<300){
                	try {
                		GetAdGameResp response=new BmobJson().b(resultJson, GetAdGameResp.class);
                		Gdx.app.log("bmob-neon", "findAdGames() - resp="+response);
                		callbackData.success=true;
                		// A null response or an empty result list still counts as success, but
                		// message keeps its initial "error" value and data is null, so callers
                		// must check data rather than message to tell an empty result from a
                		// non-empty one.
                		if(response!=null && response.getResults()!=null && response.getResults().size()>0){
                			callbackData.message="success";
                			callbackData.data=response.getResults();
                		}else{
                			callbackData.data=null;
                		}
                		if(callback!=null){
                        	callback.callback(callbackData);
                        }
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "findAdGames() - error, e="+e,e);
						callbackData.message="failed,msg="+e.getMessage();
						// The success check keeps the callback from firing twice: if parsing
						// throws, success is still false and the failure is reported, but if the
						// exception comes from the caller's own callback after success was set, it
						// is only logged.
						if(callback!=null && !callbackData.success){
                        	callback.callback(callbackData);
                        }
					}
                }else{
                	Gdx.app.error("bmob-neon", "findAdGames() - statusCode="+statusCode);
                	callbackData.message="failed,statusCode="+statusCode;
                	if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "findAdGames.failed() - t="+t,t);
                callbackData.message="failed,msg="+t.getMessage();
            	if(callback!=null){
                	callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
            	Gdx.app.error("bmob-neon", "findAdGames.cancelled()");
            	callbackData.message="cancelled";
                if(callback!=null){
                	callback.callback(callbackData);
                }
            }
        };
        // Returns before any reply; the callback runs later from the listener once the request
        // completes, fails or is cancelled.
        Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
	}
	
	/**
	 * Creates a new ad game record by POSTing the game's serialized form to the URL_KEY endpoint;
	 * on success data holds the objectId the server returned.
	 */
	public void saveAdGame(AdGame game,final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveAdGame() - game="+game);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl((String) ((Map) BmobConfig.data.urls).get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobConfig.data.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobConfig.data.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10 * 1000);
        
        String content = new BmobJson().f(game);
        httpRequest.setContent(content);
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
		Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultJson=httpResponse.getResultAsString();
                int statusCode=httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode<300){
                	try {
                		// Whether parsing succeeds or throws, the callback below runs once;
                		// success is set only after getObjectId() returns, so a failure while
                		// reading the id leaves it false.
                		InsertResp response=new BmobJson().b(resultJson, InsertResp.class);
                		callbackData.data=response.getObjectId();
                		callbackData.success=true;
                		callbackData.message="success";
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "saveAdGame() - error, e="+e,e);
						callbackData.message="failed,msg="+e.getMessage();
					}
					if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }else{
                	Gdx.app.error("bmob-neon", "saveAdGame() - statusCode="+statusCode);
                	callbackData.message="failed,statusCode="+statusCode;
                	if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "saveAdGame.failed() - t="+t,t);
                callbackData.message="failed,msg="+t.getMessage();
            	if(callback!=null){
                	callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
            	Gdx.app.error("bmob-neon", "saveAdGame.cancelled()");
            	callbackData.message="cancelled";
                if(callback!=null){
                	callback.callback(callbackData);
                }
            }
        };
        Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
	}
	
	/**
	 * Key into BmobConfig.data.urls for the ad game endpoint, shared by the query and the save
	 * request.
	 */
	public static final String URL_KEY = "URL_AD_GAME";
}

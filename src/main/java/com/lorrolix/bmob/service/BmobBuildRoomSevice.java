/*
 * Stores and loads building-room records through the backend's REST API with libGDX's asynchronous
 * HTTP client: a single insert, a batch insert, a query by user and a partial update. Every public
 * method sets headers from BmobConfig.data and a ten-second timeout, then adds a request body or
 * query string. Its listener fills one BmobCallback.Result per request and hands it to the
 * callback. Single-record calls use the URL_KEY endpoint, while the batch insert posts to the
 * URL_BATCH endpoint with sub-requests that each name their own class path. Every method returns
 * before the network reply; results arrive only through the callback.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import cn.lorrolix.restful.entity.BuildRoom;
import com.lorrolix.bmob.entity.resps.BatchReq;
import com.lorrolix.bmob.entity.resps.BatchResp;
import com.lorrolix.bmob.entity.resps.GetBuildRoomResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.bmob.entity.resps.SingleReq;

import g4.BmobConfig;
import g4.BmobCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import x7.BmobJson;

public class BmobBuildRoomSevice {
	/**
	 * Wraps each room as a POST sub-request and keeps list order, so the response array can be
	 * read back in the same order; an empty list yields a batch with no sub-requests.
	 */
	private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms){
		BatchReq batchReqObject =new BatchReq();
		ArrayList<SingleReq> requests =new ArrayList<SingleReq>();
		for (BuildRoom buildRoom : buildRooms) {
			SingleReq single=new SingleReq();
			single.setBody(buildRoom);
			single.setMethod("POST");
			// The sub-request path is a literal and is not derived from the URL_KEY entry, so
			// changing the configured room endpoint does not change where batch inserts go.
			single.setPath("/1/classes/BuildRoom");
			requests.add(single);
		}
		batchReqObject.setRequests(requests);
		return batchReqObject;
	}
	/**
	 * Inserts all rooms in one batch request; on success data is a list of the new objectIds in
	 * response-array order. buildRooms must not be null, since its size is read for the log before
	 * anything else.
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms,final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - buildRooms.size="+buildRooms.size());
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        // Uses the shared batch endpoint key instead of URL_KEY.
        httpRequest.setUrl((String) ((Map) BmobConfig.data.urls).get("URL_BATCH"));
        httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobConfig.data.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobConfig.data.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10 * 1000);
        
        BatchReq batchReqObject = parseToBatchReqObject(buildRooms);
        Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - batchReqObject="+batchReqObject);
        String content = new BmobJson().f(batchReqObject);
        httpRequest.setContent(content);
        
        // One result per call, shared by the listener methods and defaulting to failure until a
        // branch sets success.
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
                		// The body is parsed as an array with one entry per sub-request. If
                		// reading getSuccess().getObjectId() throws for any entry, the whole batch
                		// is reported as failed with the exception message, and data stays null,
                		// so no ids come back for the other entries.
                		BatchResp[] arr=new BmobJson().b(resultJson, BatchResp[].class);
                		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - arr="+arr);
                		ArrayList<String> ids=new ArrayList<String>();
                		for (BatchResp batchResp : arr) {
							ids.add(batchResp.getSuccess().getObjectId());
						}
                		callbackData.success=true;
                		callbackData.message="success";
                		callbackData.data=ids;
                		if(callback!=null){
                        	callback.callback(callbackData);
                        }
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "batchSaveBuildRooms() - error, e="+e,e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null){
                        	callback.callback(callbackData);
                        }
					}
                }else{
                	Gdx.app.error("bmob-neon", "batchSaveBuildRooms() - statusCode="+statusCode);
                	callbackData.message="failed,statusCode="+statusCode;
                	if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }
            }

            // failed receives errors where no HTTP status was read; the throwable's message may be
            // null, which gives the text "failed,msg=null".
            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "batchSaveBuildRooms.failed() - t="+t,t);
                callbackData.message="failed,msg="+t.getMessage();
            	if(callback!=null){
                	callback.callback(callbackData);
                }
            }

            // Reports message "cancelled" with success left false when the request is cancelled
            // before a reply is handled.
            @Override
            public void cancelled() {
            	Gdx.app.error("bmob-neon", "batchSaveBuildRooms.cancelled()");
            	callbackData.message="cancelled";
                if(callback!=null){
                	callback.callback(callbackData);
                }
            }
        };
        Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
	}
	
	/**
	 * Loads every room whose userId equals the given id; the filter map becomes the where string,
	 * URL-encoded so it can sit in the query string.
	 */
	public void findBuildRooms(String userId,final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findBuildRooms() - userId="+userId);
		HashMap<String,Object> params=new HashMap<String, Object>();
        params.put("userId", userId);
        String where = new BmobJson().f(params);
        String url = (String) ((Map) BmobConfig.data.urls).get(URL_KEY) + "?where=" + URLEncoder.encode(where);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobConfig.data.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobConfig.data.apiKey);
        httpRequest.setTimeOut(10 * 1000);
        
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
                		GetBuildRoomResp response=new BmobJson().b(resultJson, GetBuildRoomResp.class);
                		Gdx.app.log("bmob-neon", "findBuildRooms() - resp="+response);
                		callbackData.success=true;
                		// An empty or missing result list still reports success, with data null
                		// and message left as "error", so callers should test data for null.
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
						Gdx.app.error("bmob-neon", "findBuildRooms() - error, e="+e,e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null){
                        	callback.callback(callbackData);
                        }
					}
                }else{
                	Gdx.app.error("bmob-neon", "findBuildRooms() - statusCode="+statusCode);
                	callbackData.message="failed,statusCode="+statusCode;
                	if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "findBuildRooms.failed() - t="+t,t);
                callbackData.message="failed,msg="+t.getMessage();
            	if(callback!=null){
                	callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
            	Gdx.app.error("bmob-neon", "findBuildRooms.cancelled()");
            	callbackData.message="cancelled";
                if(callback!=null){
                	callback.callback(callbackData);
                }
            }
        };
        Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
	}
	
	/**
	 * Inserts one room; on a 2xx reply data holds the objectId parsed from the response.
	 */
	public void saveBuildRoom(BuildRoom buildRoom,final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveBuildRoom() - room="+buildRoom);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl((String) ((Map) BmobConfig.data.urls).get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobConfig.data.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobConfig.data.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10 * 1000);
        
        String content = new BmobJson().f(buildRoom);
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
                		InsertResp response=new BmobJson().b(resultJson, InsertResp.class);
                		callbackData.success=true;
                		callbackData.message="success";
                		callbackData.data=response.getObjectId();
                		if(callback!=null){
                        	callback.callback(callbackData);
                        }
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "saveBuildRoom() - error, e="+e,e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null){
                        	callback.callback(callbackData);
                        }
					}
                }else{
                	Gdx.app.error("bmob-neon", "saveBuildRoom() - statusCode="+statusCode);
                	callbackData.message="failed,statusCode="+statusCode;
                	if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "saveBuildRoom.failed() - t="+t,t);
                callbackData.message="failed,msg="+t.getMessage();
            	if(callback!=null){
                	callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
            	Gdx.app.error("bmob-neon", "saveBuildRoom.cancelled()");
            	callbackData.message="cancelled";
                if(callback!=null){
                	callback.callback(callbackData);
                }
            }
        };
        Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
	}
	
	/**
	 * Sends a PUT to the URL_KEY endpoint with the room's objectId appended, so the objectId must
	 * be set; a null id would be appended as the text "null".
	 */
	public void updateBuildRoom(BuildRoom buildRoom,final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "updateBuildRoom() - room="+buildRoom);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl((String) ((Map) BmobConfig.data.urls).get(URL_KEY)+"/"+buildRoom.getObjectId());
        httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobConfig.data.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobConfig.data.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10 * 1000);
        
        // only the fields that are set are sent
        HashMap<String,Object> params=new HashMap<String, Object>();
        // A field cannot be cleared this way, since null values never reach the body; with every
        // field null, the body is built from an empty map.
        if(buildRoom.getRoomName()!=null){
        	params.put("roomName", buildRoom.getRoomName());
        }
        if(buildRoom.getUserId()!=null){
        	params.put("userId", buildRoom.getUserId());
        }
        if(buildRoom.getHistorySteps()!=null){
        	params.put("historySteps", buildRoom.getHistorySteps());
        }
        if(buildRoom.getCurrentSteps()!=null){
        	params.put("currentSteps", buildRoom.getCurrentSteps());
        }
        if(buildRoom.getLastModified()!=null){
        	params.put("lastModified", buildRoom.getLastModified());
        }
        String content = new BmobJson().f(params);
        httpRequest.setContent(content);
        final BmobCallback.Result callbackData = new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
		Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is not read: any 2xx status alone marks the update successful,
                // and data stays null.
                int statusCode=httpResponse.getStatus().getStatusCode();
                if(statusCode>=200 && statusCode<300){
                	callbackData.success=true;
            		callbackData.message="success";
            		if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }else{
                	Gdx.app.error("bmob-neon", "updateBuildRoom() - statusCode="+statusCode);
                	callbackData.message="failed,statusCode="+statusCode;
                	if(callback!=null){
                    	callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "updateBuildRoom.failed() - t="+t,t);
                callbackData.message="failed,msg="+t.getMessage();
            	if(callback!=null){
                	callback.callback(callbackData);
                }
            }
            @Override
            public void cancelled() {
            	Gdx.app.error("bmob-neon", "updateBuildRoom.cancelled()");
            	callbackData.message="cancelled";
                if(callback!=null){
                	callback.callback(callbackData);
                }
            }
        };
        Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
	}
	/**
	 * Key into BmobConfig.data.urls for the room endpoint, used by the query and the single
	 * insert, and with the objectId appended, by the update.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";
}

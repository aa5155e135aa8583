/*
 * Loads and saves remote configuration rows on a REST table whose base URL comes from
 * ServerApi.instance under URL_KEY, using libGDX's asynchronous HTTP client with the X-API-Key
 * header. Each method presets a fresh CallbackResult to failure, lets an anonymous listener fill
 * it in from the reply, and passes it once to the optional callback. Loading returns the whole
 * record list, and saving returns the reply body parsed as an integer.
 */
package cn.lorrolix.restful.service;

import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import app.server.RankDataCallback;
import app.server.ServerApi;

import app.util.Logger;

public class RemoteConfigService {

	/**
	 * Key looked up through ServerApi.instance.getUrl for both the load and the save URL.
	 */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";

	/**
	 * Sends a GET with no filter to the base URL, so the reply lists every row the server returns.
	 */
	public void loadAllRemoteConfigs(final RankDataCallback callback) {
		Logger.debug("loadAllRemoteConfigs()");
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setHeader("X-API-Key",ServerApi.instance.apiKey);
		request.setUrl(ServerApi.instance.getUrl(URL_KEY));

		final RankDataCallback.CallbackResult callbackData = new RankDataCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				//response status is not between 200 and 299
				if(statusCode<200||statusCode>=300){
					Logger.error("loadAllRemoteConfigs() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}

				try {
					GetRemoteConfigResp resp = (GetRemoteConfigResp) new Gson().fromJson(content, GetRemoteConfigResp.class);
					Logger.debug("loadAllRemoteConfigs() - resp=" + resp);
					// Set before the record check, so a reply with no records still reports
					// success true.
					callbackData.success = true;

					// A non-empty list becomes data with message "success"; an empty or missing
					// list gives data null and leaves the message at its preset "error", so
					// callers should test data rather than message.
					if (resp != null && resp.getRecords() != null && resp.getRecords().size()>0) {
						callbackData.message = "success";
						callbackData.data = resp.getRecords();
					} else {
						callbackData.data = null;
					}
					if (callback != null) {
						callback.callback(callbackData);
					}
				}catch (Exception e) {
					Logger.error("loadAllRemoteConfigs() - error="+e.getMessage(), e);
					callbackData.message = "failed,msg="+e.getMessage();
					// The guard keeps the callback from running twice when it throws after success
					// was set.
					if (callback != null && !callbackData.success) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("loadAllRemoteConfigs.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("loadAllRemoteConfigs.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}


	/**
	 * 保存remoteConfig
	 * @param remoteConfig
	 * @param callback
	 */
	public void saveRemoteConig(RemoteConfig remoteConfig, final RankDataCallback callback) {
		Logger.debug("saveRemoteConig() - bean=" + remoteConfig);
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(ServerApi.instance.getUrl(URL_KEY));
		request.setHeader("X-API-Key", ServerApi.instance.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		// Gson serializes the bean's fields as the JSON body; the request allows ten seconds for a
		// reply.
		request.setContent(new Gson().toJson(remoteConfig));

		final RankDataCallback.CallbackResult callbackData = new RankDataCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				//response status is not between 200 and 299
				if (statusCode < 200 || statusCode >= 300) {
					Logger.error("saveRemoteConig() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}

				try {
					// As in saveRedeemCode, a bare integer reply such as "12" gives data 12, and
					// any other body fails to parse and reports failure.
					callbackData.data = Integer.parseInt(content);
					callbackData.success = true;
					callbackData.message = "success";

					if (callback != null) {
						callback.callback(callbackData);
					}
				} catch (Exception e) {
					// Parse failures are not logged here; the exception text reaches the caller
					// only through the message.
					callbackData.message = "failed,msg=" + e.getMessage();
					if (callback != null && !callbackData.success) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("saveRemoteConig.failed() - t=" + t.getMessage(), t);
				// A transport error leaves success false and passes the throwable's text to the
				// caller.
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("saveRemoteConig.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}

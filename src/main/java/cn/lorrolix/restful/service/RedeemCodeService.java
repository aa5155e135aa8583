/*
 * Reads and writes redeem codes and redeem history on a REST server through libGDX's asynchronous
 * HTTP client. Base URLs are looked up by key from ServerApi.instance, and each request carries
 * its API key in an X-API-Key header. Every public method builds one request and a fresh
 * CallbackResult preset to failure with message "error". An anonymous listener fills that result
 * in from the reply and passes it to the optional callback. Lookups hand back only the first
 * matching record, saves hand back the reply body, and redeem reports only success or failure.
 */
package cn.lorrolix.restful.service;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import app.server.RankDataCallback;
import app.server.ServerApi;

import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class RedeemCodeService {

	/**
	 * Key passed to ServerApi.instance.getUrl for the redeem code table; findRedeemCode, redeem
	 * and saveRedeemCode all build their URLs from it.
	 */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";

	/**
	 * Key for the redeem history table, used by findUserRedeemHistory and saveRedeemHistory.
	 */
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

	/**
	 * 查询redeem
	 * @param id
	 * @param callback
	 */
	public void findRedeemCode(final int id,final RankDataCallback callback) {
		Logger.debug("findRedeemCode() - id=" + id);
		// For example, id 7 gives "<base>?filter=id,eq,7", a list reply that getRecords reads.
		String url = ServerApi.instance.getUrl(URL_KEY_REDEEM_CODE) + "?filter=id,eq," + id;
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key",ServerApi.instance.apiKey);
		// libGDX takes the timeout in milliseconds, so 10000 allows ten seconds for the reply.
		request.setTimeOut(10000);

		// The result is created per call because the listener changes it; presetting success to
		// false means any path that does not overwrite it reports failure.
		final RankDataCallback.CallbackResult callbackData = new RankDataCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		// The call returns at once; libGDX later invokes one of the three listener methods on a
		// background thread, so the callback does not run on the render thread.
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				//response status is not between 200 and 299
				if (statusCode < 200 || statusCode >= 300) {
					Logger.error("findRedeemCode() - statusCode=" + statusCode);
					// For example, a 404 reply gives success false, message
					// "failed,statusCode=404" and data left unset.
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}

				try {
					// Gson returns null for an empty body, which the null checks below turn into
					// data null; malformed JSON throws and lands in the catch.
					GetRedeemCodeResp resp = (GetRedeemCodeResp) new Gson().fromJson(content, GetRedeemCodeResp.class);
					Logger.debug("findRedeemCode() - resp=" + resp);
					// Success is set before the callback runs so the catch can tell whether the
					// callback was already reached.
					callbackData.success = true;
					callbackData.message = "success";

					// Only the first record is kept; when no row has the id the reply holds no
					// records, so the result is success true with data null, and callers tell "not
					// found" by the null data.
					if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
						callbackData.data = resp.getRecords().get(0);
					} else {
						callbackData.data = null;
					}
					if (callback != null) {
						callback.callback(callbackData);
					}
				} catch (Exception e) {
					Logger.error("findRedeemCode() - error, e=" + e.getMessage(), e);
					callbackData.message = "failed,msg=" + e.getMessage();
					// If the callback itself throws after success was set, this guard stops it
					// from being called a second time with a failure message.
					if (callback != null && !callbackData.success) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("findRedeemCode.failed() - t=" + t.getMessage(), t);
				// The message carries the throwable's text, so a connection error reaches the
				// caller as "failed,msg=" followed by that text.
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("findRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}


	/**
	 * 查询用户获取redeem的历史纪录
	 * @param userId
	 * @param redeemId
	 * @param callback
	 */
	public void findUserRedeemHistory(final int userId, int redeemId, final RankDataCallback callback) {
		Logger.debug("findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemId);
		// Two filter parameters, one per field; userId 3 and redeemId 7 give
		// "<base>?filter=userId,eq,3&filter=redeemId,eq,7".
		String url = ServerApi.instance.getUrl(URL_KEY_REDEEM_HISTORY) + "?filter=userId,eq," + userId+"&filter=redeemId,eq,"+redeemId;
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key",ServerApi.instance.apiKey);
		request.setTimeOut(10000);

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
					Logger.error("findUserRedeemHistory() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}

				try {
					GetRedeemHistoryResp resp = (GetRedeemHistoryResp) new Gson().fromJson(content, GetRedeemHistoryResp.class);
					Logger.debug("findUserRedeemHistory() - resp=" + resp);
					callbackData.success = true;
					callbackData.message = "success";

					if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
						// As in findRedeemCode, any matching rows after the first are ignored, and
						// no match gives success true with data null.
						callbackData.data = resp.getRecords().get(0);
					} else {
						callbackData.data = null;
					}
					if (callback != null) {
						callback.callback(callbackData);
					}
				} catch (Exception e) {
					Logger.error("findUserRedeemHistory() - error, e=" + e.getMessage(), e);
					callbackData.message = "failed,msg=" + e.getMessage();
					// Skips the failure callback when the exception came from a callback that had
					// already been given the success result.
					if (callback != null && !callbackData.success) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("findUserRedeemHistory.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("findUserRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}


	/**
	 * 将redeemCode更新为无效
	 * @param id
	 * @param callback
	 */
	public void redeem(int id,final RankDataCallback  callback) {
		Logger.debug("redeem() - id=" + id);
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
		// The id goes in the path rather than a filter, so id 7 sends PUT to "<base>/7".
		request.setUrl(ServerApi.instance.getUrl(URL_KEY_REDEEM_CODE) + "/" + id);
		request.setHeader("X-API-Key", ServerApi.instance.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		Map<String, Object> map = new HashMap<String, Object>();
		// Gson turns this map into the body {"valid":0}, which updates only that field of the row.
		map.put("valid", 0);

		request.setContent(new Gson().toJson(map));

		final RankDataCallback.CallbackResult callbackData = new RankDataCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				//response status is not between 200 and 299
				if (statusCode < 200 || statusCode >= 300) {
					Logger.error("redeem() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}
				// The reply body is never read; any 2xx status counts as success and data stays
				// unset.
				callbackData.success = true;
				callbackData.message = "success";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("redeem.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("redeem.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 保存redeemCode
	 * @param redeemCode
	 * @param callback
	 */
	public void saveRedeemCode(final RedeemCode redeemCode, final RankDataCallback callback) {
		Logger.debug("saveRedeemCode() - redeemCode=" + redeemCode);
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(ServerApi.instance.getUrl(URL_KEY_REDEEM_CODE));
		request.setHeader("X-API-Key", ServerApi.instance.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		// Gson serializes the entity's fields as the JSON body of the POST.
		request.setContent(new Gson().toJson(redeemCode));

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
					Logger.error("saveRedeemCode() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}

				try {
					// The reply body must be a bare integer: "42" gives data 42, while JSON, an
					// empty body or surrounding whitespace makes parseInt throw.
					callbackData.data = Integer.parseInt(content);
					// Set only after parsing succeeds, so a parse failure keeps success false and
					// the catch reports it.
					callbackData.success = true;
					callbackData.message = "success";

					if (callback != null) {
						callback.callback(callbackData);
					}
				} catch (Exception e) {
					// Parse failures are not logged; the caller sees the exception text in the
					// message.
					callbackData.message = "failed,msg=" + e.getMessage();
					if (callback != null && !callbackData.success) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("saveRedeemCode.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("saveRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 保存redeem历史纪录
	 * @param redeemHistory
	 * @param callback
	 */
	public void saveRedeemHistory(final RedeemHistory redeemHistory, final RankDataCallback callback) {
		Logger.debug("saveRedeemHistory() - history=" + redeemHistory);
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(ServerApi.instance.getUrl(URL_KEY_REDEEM_HISTORY));
		request.setHeader("X-API-Key", ServerApi.instance.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		request.setContent(new Gson().toJson(redeemHistory));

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
					Logger.error("saveRedeemHistory() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
					return;
				}

				callbackData.success = true;
				callbackData.message = "success";
				// Unlike saveRedeemCode, the reply body is handed over as the raw string without
				// parsing.
				callbackData.data = content;

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("saveRedeemHistory.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.info("saveRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}

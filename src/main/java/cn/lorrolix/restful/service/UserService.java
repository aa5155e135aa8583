/*
 * Wraps a REST user and ranking service in asynchronous libGDX HTTP calls: lookups by channel id,
 * by primary id and by a list of ids, a ranked page of users, one user's rank position, and
 * create, update, delete and flag changes. Every method builds a request from a base URL that
 * ServerApi.config resolves from a key, adds the X-API-Key header and a 10-second timeout, and
 * hands it to Gdx.net with an anonymous listener. The only shared state is ServerApi.config. Each
 * request gets its own CallbackResult, preset to success=false and message "error". Each listener
 * path fills that result and passes it to the optional RankDataCallback.
 */
package cn.lorrolix.restful.service;

import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.restful.entity.resps.GetSocializeUserResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.tutorial.TimeStampUtil;

import app.server.RankDataCallback;
import app.server.RankDataCallback.CallbackResult;
import app.server.ServerApi;

import app.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户管理相关接口调用
 */
public class UserService {

	/**
	 * Key passed to ServerApi.config.getUrl for the base URL of the user records; every method
	 * except getUserRankPosition builds its URL on it.
	 */
	public static final String URL_KEY = "URL_USER";

	/**
	 * Key for the base URL of the rank-position endpoint, which only getUserRankPosition reads.
	 */
	public static final String URL_RANK = "URL_RANK";

	/**
	 * 根据渠道用户id，查找用户
	 * @param channalUserId
	 * @param callback
	 */
	public void findUser(String channalUserId, RankDataCallback callback) {
		Logger.debug("findUser() - channalUserId=" + channalUserId);
		// The channel id is appended as given, so "u42" yields base +
		// "?filter=channalUserId,eq,u42"; a null id turns into the text "null".
		String url = ServerApi.config.getUrl(URL_KEY) + "?filter=channalUserId,eq," + channalUserId;
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		// The timeout is in milliseconds, so 10000 is 10 seconds, the same limit used by every
		// request in this class.
		httpRequest.setTimeOut(10000);

		// A fresh result per call, preset to failure: each listener path below rewrites message,
		// and only a path that gets a parsed or 2xx reply sets success to true.
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		// sendHttpRequest returns at once and the listener runs later, so findUser returns nothing
		// and the answer reaches the caller only through callback.
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 2xx codes count as a reply to parse, so 200 or 204 go on, while 404 or 500
				// fall to the else branch.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GsonBuilder builder = new GsonBuilder();
						// This pattern decides how Date fields in the JSON are read, so a server
						// timestamp such as "2020-01-31 08:05:00" parses into a Date; another
						// layout would throw and land in the catch below.
						builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson gson = builder.create();
						GetSocializeUserResp resp = gson.fromJson(responseString, GetSocializeUserResp.class);
						Logger.debug("findUser() - resp=" + resp);
						// success means the request and parse worked, not that a user exists; when
						// there are no records, data is null and message stays "error", so callers
						// have to check data.
						callbackData.success = true;

						
						// Only the first matching record is handed on; if the filter matches two
						// rows the second is dropped.
						if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
							callbackData.message = "success";
							callbackData.data = resp.getRecords().get(0);
						}else{
							callbackData.data = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}

					} catch (Exception e) {
						Logger.error("findUser() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						// The !success guard stops a second callback when the exception comes
						// after success was set, for example from inside the callback itself; a
						// failure before that point still reports once.
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 请求失败
					Logger.warn("findUser() - statusCode=" + statusCode);
					// The message carries the code, so a server error reaches the caller as
					// "failed,statusCode=500" with data left unset.
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("findUser.failed() - t=" + t.getMessage(), t);
				// Transport failures such as a timeout end here; when the throwable has no message
				// the text becomes "failed,msg=null".
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("findUser.cancelled()");
				// Reached when the request is cancelled before a reply; callers get success=false
				// and "cancelled".
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	
	/**
	 * 批量根据主键id查找用户。
	 * @param userIds 主键id列表
	 * @param callback
	 */
	public void findUsersByIds(List<Integer> userIds, RankDataCallback callback) {
		// userIds must be non-null, since the loop below iterates it directly.
		Logger.debug("findUsersByIds() - ids=" + userIds);
		// For ids [3, 7] the loop builds "?filter=id,in,3,7," and the next step cuts the trailing
		// comma to give "?filter=id,in,3,7"; an empty list leaves "?filter=id,in".
		String url = ServerApi.config.getUrl(URL_KEY) + "?filter=id,in,";
		for(Integer id:userIds) {
			url += id + ",";
		}
		if(url.endsWith(",")) url = url.substring(0, url.length()-1);
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setTimeOut(10000);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GsonBuilder builder = new GsonBuilder();
						builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson gson = builder.create();
						GetSocializeUserResp resp = gson.fromJson(responseString, GetSocializeUserResp.class);
						Logger.debug("findUsersByIds() - resp=" + resp);
						// If Gson returns null, as it does for an empty body, success stays false
						// and message "error", yet the callback below still runs once.
						if(resp != null) {
							callbackData.success = true;
							callbackData.message = "success";
							// data holds the whole records list here, which can itself be null or
							// empty, unlike findUser, which keeps only the first entry.
							callbackData.data = resp.getRecords();
						}

						if (callback != null) {
							callback.callback(callbackData);
						}

					} catch (Exception e) {
						Logger.error("findUsersByIds() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 请求失败
					Logger.warn("findUsersByIds() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("findUsersByIds.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("findUsersByIds.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * 根据用户id，获取用户
	 * @param id
	 * @param callback
	 */
	public void getUser(int id, RankDataCallback callback) {
		Logger.debug("getUser() - id=" + id);
		// The id is a path segment, so id 15 asks for base + "/15", and the reply is one record,
		// not a filtered list.
		String url = ServerApi.config.getUrl(URL_KEY) + "/" + id;
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setTimeOut(10000);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GsonBuilder builder = new GsonBuilder();
						builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson gson = builder.create();
						// The body is parsed straight into SocializeUser, not into the
						// GetSocializeUserResp wrapper used by the list queries.
						SocializeUser resp = gson.fromJson(responseString, SocializeUser.class);
						Logger.debug("getUser() - resp=" + resp);
						if(resp != null) {
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = resp;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}

					} catch (Exception e) {
						Logger.error("getUser() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 请求失败
					Logger.warn("getUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("getUser.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("getUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 查询某个用户的排名。
	 *
	 * @param userId
	 * @param crack
	 * @param callback
	 */
	public void getUserRankPosition(int userId, boolean crack, RankDataCallback callback) {
		Logger.debug("getUserRankPosition() - id=" + userId + ",crack=" + crack);
		// The %20 sequences are encoded spaces, so the path reads "passLevel DESC, challengeLevel
		// DESC, score DESC" followed by the user id, the same three sort keys getUserTopRank
		// orders by.
		String url = ServerApi.config.getUrl(URL_RANK) + "/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/" + userId;
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setTimeOut(10000);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// The body must be a bare integer; "12" gives data = 12, while JSON or
						// blank text throws NumberFormatException and lands in the catch.
						callbackData.data = Integer.parseInt(responseString) ;
						callbackData.success = true;
						callbackData.message = "success";
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// Unlike the other parse failures in this class, this catch writes no log
						// entry; the message text is the only trace.
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 请求失败
					Logger.warn("getUserRankPosition() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("getUserRankPosition.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("getUserRankPosition.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	
	/**
	 * 获取用户排名列表
	 * @param pageNum
	 * @param pageSize
	 * @param crack
	 * @param callback
	 */
	public void getUserTopRank(int pageNum,int pageSize, boolean crack, RankDataCallback callback) {
		// The query grows in three steps: base + "?", an optional filter, then the ordering and
		// paging parameters.
		String url = ServerApi.config.getUrl(URL_KEY) + "?";
		// Without crack the filter drops users whose crack field equals 1, the value setCrack
		// stores for true; with crack every user is ranked.
		if(!crack) url +=  "filter=crack,neq,1&";
		// pageNum 2, pageSize 20 and crack false give
		// "?filter=crack,neq,1&order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=2,20".
		url += "order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=" + pageNum + "," + pageSize;
		Logger.debug("getUserTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ",crack=" + crack + ", url=" + url);
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GsonBuilder builder = new GsonBuilder();
						builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson gson = builder.create();
						GetSocializeUserResp resp = gson.fromJson(responseString, GetSocializeUserResp.class);
						Logger.debug("getUserTopRank() - resp=" + resp);
						// As in findUser, success is set before the records are checked, so an
						// empty page is a success with data null or an empty list.
						callbackData.success = true;
						callbackData.message = "success";
						if(resp != null && resp.getRecords() != null) {
							callbackData.data = resp.getRecords();
						}else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger.error("getUserTopRank() - error, e=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 请求失败
					Logger.warn("getUserTopRank() - statusCode=" + statusCode + ",responseString=" + responseString);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("getUserTopRank.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	
	/**
	 * 保存用户信息
	 * @param user
	 * @param callback
	 */
	public void saveUser(SocializeUser user, RankDataCallback callback) {
		Logger.debug("saveUser() - user=" + user);
		
		// The caller's object is changed in place: its id is cleared so the server assigns one,
		// and both timestamps are set to now before serializing.
		user.setId(null);
		user.setCreatedAt(new Date());
		user.setUpdatedAt(new Date());

		// 首次注册用户经服务端返回用户主键
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(ServerApi.config.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		// The body is built with the same date pattern the read paths parse with, so createdAt and
		// updatedAt go out as "yyyy-MM-dd HH:mm:ss" strings.
		httpRequest.setContent(gson.toJson(user));

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// data holds the new id the server returns as a bare integer, not a
						// SocializeUser.
						callbackData.data = Integer.parseInt(responseString);
						callbackData.success = true;
						callbackData.message = "success";
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// A reply that is not a bare integer lands here; the record may already
						// exist on the server even though the caller sees a failure.
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 请求失败
					Logger.warn("saveUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("saveUser.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("saveUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 更新用户信息
	 * @param user
	 * @param callback
	 */
	public void updateUser(SocializeUser user, RankDataCallback callback){
		Logger.debug("updateUser() - user=" + user);
		// The user's id must already be set, since it becomes the path segment; a null id gives
		// base + "/null".
		String url = ServerApi.config.getUrl(URL_KEY) + "/" + user.getId();
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		httpRequest.setTimeOut(10000);

		// Only non-null fields go into the body, so this is a partial update: a user with score
		// 500 and every other field null sends just score and updatedAt.
		Map<String, Object> updateUserData = new HashMap<String, Object>();
		if(user.getScore() != null) updateUserData.put("score", user.getScore());
		if(user.getPassLevel() != null) updateUserData.put("passLevel", user.getPassLevel());
		if(user.getChallengeLevel() != null) updateUserData.put("challengeLevel", user.getChallengeLevel());
		if(user.getCoin() != null) updateUserData.put("coin", user.getCoin());
		if(user.getSavingCoin() != null) updateUserData.put("savingCoin", user.getSavingCoin());
		if(user.getStar() != null) updateUserData.put("star", user.getStar());
		if(user.getBoosterInfo() != null) updateUserData.put("boosterInfo", user.getBoosterInfo());
		if(user.getChannalCode() != null) updateUserData.put("channalCode", user.getChannalCode());
		if(user.getGender() != null) updateUserData.put("gender", user.getGender());
		if(user.getHeadPicFileName() != null) updateUserData.put("headPicFileName", user.getHeadPicFileName());
		if(user.getUsername() != null) updateUserData.put("username", user.getUsername());
		if(user.getDisplayName() != null) updateUserData.put("displayName", user.getDisplayName());
		if(user.getRemoveAd() != null) updateUserData.put("removeAd", user.getRemoveAd());
		if(user.getBeginnerPack() != null) updateUserData.put("beginnerPack", user.getBeginnerPack());
		if(user.getOnlineTime() != null) updateUserData.put("onlineTime", user.getOnlineTime());
		if(user.getSuccTimes() != null) updateUserData.put("succTimes", user.getSuccTimes());
		if(user.getFailTimes() != null) updateUserData.put("failTimes", user.getFailTimes());
		if(user.getTotalTimes() != null) updateUserData.put("totalTimes", user.getTotalTimes());
		// updatedAt is written on every update regardless of the other fields, using the value
		// TimeStampUtil.formatNow() returns.
		updateUserData.put("updatedAt", TimeStampUtil.formatNow());
		// A plain Gson serializes the map; no date pattern is set here, unlike in saveUser.
		Gson gson = new Gson();
		httpRequest.setContent(gson.toJson(updateUserData));
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The response body is never read; a 2xx status alone marks success and data stays
				// unset.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					// 请求失败
					Logger.warn("updateUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("updateUser.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("updateUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * 设置是否破解
	 * @param userId
	 * @param crack
	 * @param callback
	 */
	public void setCrack(int userId, boolean crack, RankDataCallback callback){
		Logger.debug("setCrack() - id=" + userId + ",crack=" + crack);
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(ServerApi.config.getUrl(URL_KEY) + "/" + userId);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		httpRequest.setTimeOut(10000);
		
		Map<String, Object> updateUserData = new HashMap<String, Object>();
		// The boolean is stored as 1 or 0 because getUserTopRank filters on crack not equal to 1.
		updateUserData.put("crack", crack?1:0);
		// Like updateUser, each flag change also refreshes updatedAt.
		updateUserData.put("updatedAt", TimeStampUtil.formatNow());
		Gson gson = new Gson();
		httpRequest.setContent(gson.toJson(updateUserData));
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// Success reflects only the status code, and data is never filled for this
					// call.
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					// 请求失败
					Logger.warn("setCrack() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("setCrack.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("setCrack.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * 删除某条用户数据
	 * @param userId
	 * @param callback
	 */
	public void deleteUser(int userId, RankDataCallback callback) {
		Logger.debug("deleteUser() - id=" + userId);
		String url = ServerApi.config.getUrl(URL_KEY) + "/" + userId;
		// DELETE carries no body, so unlike the PUT methods no Content-Type header is set.
		HttpRequest httpRequest = new HttpRequest(HttpMethods.DELETE);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setTimeOut(10000);

		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// Any 2xx, such as 200 or 204, counts as deleted; the body is not read.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					// 请求失败
					Logger.warn("deleteUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}

			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("deleteUser.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("deleteUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
	
	/**
	 * 设置vip
	 * @param userId
	 * @param vip
	 * @param callback
	 */
	public void setVip(int userId, int vip, RankDataCallback callback){
		Logger.debug("setVip() - id=" + userId + ",vip=" + vip);
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(ServerApi.config.getUrl(URL_KEY) + "/" + userId);
		httpRequest.setHeader("X-API-Key", ServerApi.config.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		httpRequest.setTimeOut(10000);
		
		Map<String, Object> updateUserData = new HashMap<String, Object>();
		// vip is sent as given, with no range check, so any int reaches the server.
		updateUserData.put("vip", vip);
		updateUserData.put("updatedAt", TimeStampUtil.formatNow());
		Gson gson = new Gson();
		httpRequest.setContent(gson.toJson(updateUserData));
		
		final CallbackResult callbackData = new CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// As with setCrack, only the status code decides the outcome and data stays
					// unset.
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					// 请求失败
					Logger.warn("setVip() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("setVip.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger.warn("setVip.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
	
}

package cn.lorrolix.restful.service;

import app.server.RankDataCallback;
import app.server.RankDataCallback.CallbackResult;
import app.server.ServerApi;
import app.util.Logger;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.resps.GetBuildRoomResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decorated rooms on the game server (URL_BUILD_ROOM), in the same REST form as UserService.
 * Callbacks run on libGDX's network thread.
 */
public class BuildRoomService {

	public static final String URL_KEY = "URL_BUILD_ROOM";

	/** Reads the body of a 2xx reply into the callback data. */
	interface BodyParser {
		Object parse(String body) throws Exception;
	}

	/**
	 * Creates all rooms in one request (a JSON array); data is the List of new ids (Integer), in
	 * the order of the rooms.
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, RankDataCallback callback) {
		Logger.debug("batchSaveBuildRooms() - buildRooms=" + buildRooms);
		send(HttpMethods.POST, ServerApi.config.getUrl(URL_KEY), new Gson().toJson(buildRooms),
				body -> new Gson().fromJson(body, new TypeToken<List<Integer>>() {}.getType()), callback);
	}

	/** The rooms of the user; data is a List of BuildRoom (possibly empty). */
	public void findBuildRooms(Integer userId, RankDataCallback callback) {
		Logger.debug("findBuildRooms() - userId=" + userId);
		send(HttpMethods.GET, ServerApi.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId, null,
				body -> new Gson().fromJson(body, GetBuildRoomResp.class).getRecords(), callback);
	}

	/** Creates the room; data is the new id (Integer). */
	public void saveBuildRoom(BuildRoom buildRoom, RankDataCallback callback) {
		Logger.debug("saveBuildRoom() - buildRoom=" + buildRoom);
		send(HttpMethods.POST, ServerApi.config.getUrl(URL_KEY), new Gson().toJson(buildRoom),
				body -> Integer.parseInt(body.trim()), callback);
	}

	/** Updates the non-null fields of the room with the buildRoom's id. */
	public void updateBuildRoom(BuildRoom buildRoom, RankDataCallback callback) {
		Logger.debug("updateBuildRoom() - buildRoom=" + buildRoom);
		Map<String, Object> data = new HashMap<String, Object>();
		if (buildRoom.getUserId() != null) data.put("userId", buildRoom.getUserId());
		if (buildRoom.getRoomName() != null) data.put("roomName", buildRoom.getRoomName());
		if (buildRoom.getHistorySteps() != null) data.put("historySteps", buildRoom.getHistorySteps());
		if (buildRoom.getCurrentSteps() != null) data.put("currentSteps", buildRoom.getCurrentSteps());
		send(HttpMethods.PUT, ServerApi.config.getUrl(URL_KEY) + "/" + buildRoom.getId(), new Gson().toJson(data),
				body -> body, callback);
	}

	private static void send(String method, String url, String body, final BodyParser parser,
			final RankDataCallback callback) {
		HttpRequest request = new HttpRequest(method);
		request.setUrl(url);
		request.setHeader("X-API-Key", ServerApi.config.apiKey);
		if (body != null) {
			request.setHeader("Content-Type", "application/json");
			request.setContent(body);
		}
		request.setTimeOut(10000);
		final CallbackResult result = new CallbackResult();
		result.success = false;
		result.message = "error";
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						result.data = parser.parse(content);
						result.success = true;
						result.message = "success";
					} catch (Exception e) {
						Logger.error("BuildRoomService - error, e=" + e.getMessage(), e);
						result.message = "failed,msg=" + e.getMessage();
					}
				} else {
					Logger.warn("BuildRoomService - statusCode=" + statusCode);
					result.message = "failed,statusCode=" + statusCode;
				}
				if (callback != null) callback.callback(result);
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn("BuildRoomService.failed() - t=" + t.getMessage(), t);
				result.message = "failed,msg=" + t.getMessage();
				if (callback != null) callback.callback(result);
			}

			@Override
			public void cancelled() {
				result.message = "cancelled";
				if (callback != null) callback.callback(result);
			}
		});
	}
}

package cn.lorrolix.restful.service;

import app.server.RankDataCallback;
import app.server.ServerApi;
import app.util.Logger;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.resps.GetBuildRoomResp;

import com.badlogic.gdx.Net.HttpMethods;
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


	/**
	 * Creates all rooms in one request (a JSON array); data is the List of new ids (Integer), in
	 * the order of the rooms.
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, RankDataCallback callback) {
		Logger.debug("batchSaveBuildRooms() - buildRooms=" + buildRooms);
		ServerApi.send("BuildRoomService", HttpMethods.POST, ServerApi.config.getUrl(URL_KEY), new Gson().toJson(buildRooms),
				body -> new Gson().fromJson(body, new TypeToken<List<Integer>>() {}.getType()), callback);
	}

	/** The rooms of the user; data is a List of BuildRoom (possibly empty). */
	public void findBuildRooms(Integer userId, RankDataCallback callback) {
		Logger.debug("findBuildRooms() - userId=" + userId);
		ServerApi.send("BuildRoomService", HttpMethods.GET, ServerApi.config.getUrl(URL_KEY) + "?filter=userId,eq," + userId, null,
				body -> new Gson().fromJson(body, GetBuildRoomResp.class).getRecords(), callback);
	}

	/** Creates the room; data is the new id (Integer). */
	public void saveBuildRoom(BuildRoom buildRoom, RankDataCallback callback) {
		Logger.debug("saveBuildRoom() - buildRoom=" + buildRoom);
		ServerApi.send("BuildRoomService", HttpMethods.POST, ServerApi.config.getUrl(URL_KEY), new Gson().toJson(buildRoom),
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
		ServerApi.send("BuildRoomService", HttpMethods.PUT, ServerApi.config.getUrl(URL_KEY) + "/" + buildRoom.getId(), new Gson().toJson(data),
				body -> body, callback);
	}

}

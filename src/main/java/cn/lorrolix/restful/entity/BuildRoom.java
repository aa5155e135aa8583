/*
 * Holds a player's room as Gson reads and writes it: id is the server key and userId the owner.
 * The two step strings hold what BuildRoomManager.serializeSteps and serializeStepsWithTime make
 * from RoomScreen's finished and under-way lists.
 */
package cn.lorrolix.restful.entity;

/**
 * A decorated room of a player (table of URL_BUILD_ROOM): finished steps and steps under way, as BuildRoomManager writes them.
 */
public class BuildRoom {

	private Integer id;
	private Integer userId;
	private String roomName;
	/**
	 * BuildRoomService.updateBuildRoom sends only non-null fields, so leaving a step string null
	 * keeps the stored value on the server.
	 */
	private String historySteps;
	private String currentSteps;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getHistorySteps() {
		return historySteps;
	}

	public void setHistorySteps(String historySteps) {
		this.historySteps = historySteps;
	}

	public String getCurrentSteps() {
		return currentSteps;
	}

	public void setCurrentSteps(String currentSteps) {
		this.currentSteps = currentSteps;
	}

	@Override
	public String toString() {
		return "BuildRoom{" + "id=" + id + ", " + "userId=" + userId + ", " + "roomName=" + roomName + ", " + "historySteps=" + historySteps + ", " + "currentSteps=" + currentSteps + "}";
	}

}

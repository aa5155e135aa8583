package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.BuildRoom;

import java.util.List;

/**
 * A list reply of the server, {"records":[...]}, read with Gson.
 */
public class GetBuildRoomResp {

	private List<BuildRoom> records;

	public List<BuildRoom> getRecords() {
		return records;
	}

	public void setRecords(List<BuildRoom> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetBuildRoomResp{records=" + records + "}";
	}
}

package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RemoteConfig;

import java.util.List;

/**
 * A list reply of the server, {"records":[...]}, read with Gson.
 */
public class GetRemoteConfigResp {

	private List<RemoteConfig> records;

	public List<RemoteConfig> getRecords() {
		return records;
	}

	public void setRecords(List<RemoteConfig> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRemoteConfigResp{records=" + records + "}";
	}
}

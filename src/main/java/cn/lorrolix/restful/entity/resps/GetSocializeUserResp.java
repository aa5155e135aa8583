package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.SocializeUser;

import java.util.List;

/**
 * A list reply of the server, {"records":[...]}, read with Gson.
 */
public class GetSocializeUserResp {

	private List<SocializeUser> records;

	public List<SocializeUser> getRecords() {
		return records;
	}

	public void setRecords(List<SocializeUser> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetSocializeUserResp{records=" + records + "}";
	}
}

package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RedeemHistory;

import java.util.List;

/**
 * A list reply of the server, {"records":[...]}, read with Gson.
 */
public class GetRedeemHistoryResp {

	private List<RedeemHistory> records;

	public List<RedeemHistory> getRecords() {
		return records;
	}

	public void setRecords(List<RedeemHistory> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRedeemHistoryResp{records=" + records + "}";
	}
}

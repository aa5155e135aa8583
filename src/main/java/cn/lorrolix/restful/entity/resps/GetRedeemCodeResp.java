package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RedeemCode;

import java.util.List;

/**
 * A list reply of the server, {"records":[...]}, read with Gson.
 */
public class GetRedeemCodeResp {

	private List<RedeemCode> records;

	public List<RedeemCode> getRecords() {
		return records;
	}

	public void setRecords(List<RedeemCode> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRedeemCodeResp{records=" + records + "}";
	}
}

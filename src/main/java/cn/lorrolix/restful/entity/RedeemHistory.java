/*
 * Links a player to a used redeem code through three boxed Integers, so any field missing from the
 * server's JSON stays null rather than 0; GetRedeemHistoryResp reads lists of it.
 */
package cn.lorrolix.restful.entity;

/**
 * A record that a user has used a redeem code (table of URL_REDEEM_HISTORY).
 */
public class RedeemHistory {

	private Integer id;
	private Integer userId;
	private Integer redeemId;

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

	public Integer getRedeemId() {
		return redeemId;
	}

	public void setRedeemId(Integer redeemId) {
		this.redeemId = redeemId;
	}

	@Override
	public String toString() {
		return "RedeemHistory{" + "id=" + id + ", " + "userId=" + userId + ", " + "redeemId=" + redeemId + "}";
	}

}

package cn.lorrolix.restful.entity;

/**
 * A redeem code (table of URL_REDEEM_CODE): the coins it gives and whether it can still be used (valid 1) or not (0).
 */
public class RedeemCode {

	private Integer id;
	private Integer coin;
	private Integer valid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getValid() {
		return valid;
	}

	public void setValid(Integer valid) {
		this.valid = valid;
	}

	@Override
	public String toString() {
		return "RedeemCode{" + "id=" + id + ", " + "coin=" + coin + ", " + "valid=" + valid + "}";
	}

}

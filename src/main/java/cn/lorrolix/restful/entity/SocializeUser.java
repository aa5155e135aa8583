/*
 * Carries one player account as Gson maps it from the server's JSON, and GetSocializeUserResp
 * wraps lists of it. Every number is a boxed Integer and the timestamps are java.util.Date, so a
 * field missing from the reply stays null instead of 0, and readers must check it before unboxing.
 * The class neither validates nor copies anything: getters return the stored references and
 * setters overwrite them. MergeInfoService joins leaderboard records to accounts by id and leaves
 * out flagged players by crack.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

/**
 * A player's account row on the game server (table of URL_USER), keyed by the server's integer id.
 */
public class SocializeUser {

	/**
	 * The server key. MergeInfoService.findUser matches a record's userId against it with equals,
	 * so a null id never matches.
	 */
	private Integer id;
	private String channalCode;
	private String channalUserId;
	private String username;
	private String displayName;
	private Integer gender;
	private String headPicFileName;
	private Integer passLevel;
	private Integer challengeLevel;
	private Integer score;
	private Integer coin;
	private Integer savingCoin;
	private Integer star;
	private String boosterInfo;
	private Integer removeAd;
	private Integer beginnerPack;
	private Integer onlineTime;
	private Integer succTimes;
	private Integer failTimes;
	private Integer totalTimes;
	/**
	 * getTopRank leaves out a player whose value is 1 unless includeCrack is true; null and any
	 * other value keep the player on the board.
	 */
	private Integer crack;
	private Integer vip;
	/**
	 * Gson parses both dates from the reply text, so the server's date format must be one that the
	 * Gson instance in use accepts.
	 */
	private Date createdAt;
	private Date updatedAt;

	/**
	 * May return null. Compare it with equals, as findUser does, not with ==, because Integer
	 * identity holds only for small cached values.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public Integer getChallengeLevel() {
		return challengeLevel;
	}

	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public Integer getRemoveAd() {
		return removeAd;
	}

	public void setRemoveAd(Integer removeAd) {
		this.removeAd = removeAd;
	}

	public Integer getBeginnerPack() {
		return beginnerPack;
	}

	public void setBeginnerPack(Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}

	public Integer getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(Integer onlineTime) {
		this.onlineTime = onlineTime;
	}

	public Integer getSuccTimes() {
		return succTimes;
	}

	public void setSuccTimes(Integer succTimes) {
		this.succTimes = succTimes;
	}

	public Integer getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(Integer failTimes) {
		this.failTimes = failTimes;
	}

	public Integer getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(Integer totalTimes) {
		this.totalTimes = totalTimes;
	}

	/**
	 * This is a boxed value, so a comparison such as != 1 unboxes it and throws
	 * NullPointerException on null unless it is checked first, as findUser does.
	 */
	public Integer getCrack() {
		return crack;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	public Integer getVip() {
		return vip;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public String toString() {
		// Lists all 24 fields in declaration order, and null fields print as "null".
		return "SocializeUser{" + "id=" + id + ", " + "channalCode=" + channalCode + ", " + "channalUserId=" + channalUserId + ", " + "username=" + username + ", " + "displayName=" + displayName + ", " + "gender=" + gender + ", " + "headPicFileName=" + headPicFileName + ", " + "passLevel=" + passLevel + ", " + "challengeLevel=" + challengeLevel + ", " + "score=" + score + ", " + "coin=" + coin + ", " + "savingCoin=" + savingCoin + ", " + "star=" + star + ", " + "boosterInfo=" + boosterInfo + ", " + "removeAd=" + removeAd + ", " + "beginnerPack=" + beginnerPack + ", " + "onlineTime=" + onlineTime + ", " + "succTimes=" + succTimes + ", " + "failTimes=" + failTimes + ", " + "totalTimes=" + totalTimes + ", " + "crack=" + crack + ", " + "vip=" + vip + ", " + "createdAt=" + createdAt + ", " + "updatedAt=" + updatedAt + "}";
	}

}

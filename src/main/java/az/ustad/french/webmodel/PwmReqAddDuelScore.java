package az.ustad.french.webmodel;


public class PwmReqAddDuelScore extends PwmReqBase {

    private static final long serialVersionUID = 4166341773571895L;

    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    private Integer points;
    private Integer appVersion;
    private Boolean isWinner;
    private Integer opponentId;
    private Integer duelGameId;

    /**
     * @return the appId
     */
    public Integer getAppId() {
	return appId;
    }

    /**
     * @param appId
     *            the appId to set
     */
    public void setAppId(Integer appId) {
	this.appId = appId;
    }

    /**
     * @return the categoryId
     */
    public Integer getCategoryId() {
	return categoryId;
    }

    /**
     * @param categoryId
     *            the categoryId to set
     */
    public void setCategoryId(Integer categoryId) {
	this.categoryId = categoryId;
    }

    /**
     * @return the userId
     */
    public Integer getUserId() {
	return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(Integer userId) {
	this.userId = userId;
    }

    /**
     * @return the points
     */
    public Integer getPoints() {
	return points;
    }

    /**
     * @param points
     *            the points to set
     */
    public void setPoints(Integer points) {
	this.points = points;
    }

    /**
     * @return the appVersion
     */
    public Integer getAppVersion() {
	return appVersion;
    }

    /**
     * @param appVersion
     *            the appVersion to set
     */
    public void setAppVersion(Integer appVersion) {
	this.appVersion = appVersion;
    }

    /**
     * @return the isWinner
     */
    public Boolean getIsWinner() {
	return isWinner;
    }

    /**
     * @param isWinner
     *            the isWinner to set
     */
    public void setIsWinner(Boolean isWinner) {
	this.isWinner = isWinner;
    }

    /**
     * @return the opponentId
     */
    public Integer getOpponentId() {
	return opponentId;
    }

    /**
     * @param opponentId
     *            the opponentId to set
     */
    public void setOpponentId(Integer opponentId) {
	this.opponentId = opponentId;
    }

    /**
     * @return the duelGameId
     */
    public Integer getDuelGameId() {
	return duelGameId;
    }

    /**
     * @param duelGameId
     *            the duelGameId to set
     */
    public void setDuelGameId(Integer duelGameId) {
	this.duelGameId = duelGameId;
    }

    @Override
    public String toString() {
	return "PwmReqAddDuelScore [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", points=" + points + ", appVersion=" + appVersion
		+ ", isWinner=" + isWinner + ", opponentId=" + opponentId + ", duelGameId=" + duelGameId + "]";
    }

}

package az.ustad.french.webmodel;


/**
 * Adds points to a user's score for an app and category. PwmReqAddDuelScore extends this class and
 * its toString reads these fields through the getters, so a renamed getter affects both classes.
 */
public class PwmReqAddScore extends PwmReqBase {

    private static final long serialVersionUID = -7030209425175165630L;

    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    /**
     * The amount added to the user's total. AppTest sends 0 to read the totals without changing
     * them.
     */
    private Integer points;
    /**
     * The installed package's version code, as AppTest.AddScore sets it.
     */
    private Integer appVersion;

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

    @Override
    public String toString() {
	return "PwmReqAddScore [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", points=" + points + ", appVersion=" + appVersion + "]";
    }

}

package az.ustad.french.webmodel;

import java.io.Serializable;

public class PwmReqAddScore implements Serializable {

    private static final long serialVersionUID = -7030209425175165630L;

    private String uuid;
    private String hash;
    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    private Integer points;
    private Integer appVersion;

    /**
     * @return the uuid
     */
    public String getUuid() {
	return uuid;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUuid(String uuid) {
	this.uuid = uuid;
    }

    /**
     * @return the hash
     */
    public String getHash() {
	return hash;
    }

    /**
     * @param hash
     *            the hash to set
     */
    public void setHash(String hash) {
	this.hash = hash;
    }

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
	return "PwmReqAddScore [uuid=" + uuid + ", hash=" + hash + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", points=" + points + ", appVersion=" + appVersion + "]";
    }

}

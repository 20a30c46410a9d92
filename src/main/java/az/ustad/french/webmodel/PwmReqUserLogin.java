package az.ustad.french.webmodel;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Login request carrying each identity the client has. fbId, googleId and deviceId may each be
 * null. The tests give every device id its own server guest, so deviceId is what tells guests
 * apart.
 */
public class PwmReqUserLogin extends PwmReqBase {

    private static final long serialVersionUID = 5292556346772182526L;

    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    /**
     * BigDecimal, the same type the friend requests use for fbId.
     */
    private BigDecimal fbId;
    private String googleId;
    /**
     * Each device id gets a server user of its own. DuelTest depends on this by giving each player
     * a different ANDROID_ID.
     */
    private String deviceId;
    private String userEmail;
    private String userName;
    private String userInfo;
    private String userPhotoUrl;
    /**
     * The points totals are BigInteger, so they cannot overflow as int points in PwmReqAddScore
     * could.
     */
    private BigInteger localPoints;
    private BigInteger googlePoints;
    private BigInteger googleRecord;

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
     * @return the fbId
     */
    public BigDecimal getFbId() {
	return fbId;
    }

    /**
     * @param fbId
     *            the fbId to set
     */
    public void setFbId(BigDecimal fbId) {
	this.fbId = fbId;
    }

    /**
     * @return the googleId
     */
    public String getGoogleId() {
	return googleId;
    }

    /**
     * @param googleId
     *            the googleId to set
     */
    public void setGoogleId(String googleId) {
	this.googleId = googleId;
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
	return deviceId;
    }

    /**
     * @param deviceId
     *            the deviceId to set
     */
    public void setDeviceId(String deviceId) {
	this.deviceId = deviceId;
    }

    /**
     * @return the userEmail
     */
    public String getUserEmail() {
	return userEmail;
    }

    /**
     * @param userEmail
     *            the userEmail to set
     */
    public void setUserEmail(String userEmail) {
	this.userEmail = userEmail;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
	return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
	this.userName = userName;
    }

    /**
     * @return the userInfo
     */
    public String getUserInfo() {
	return userInfo;
    }

    /**
     * @param userInfo
     *            the userInfo to set
     */
    public void setUserInfo(String userInfo) {
	this.userInfo = userInfo;
    }

    /**
     * @return the userPhotoUrl
     */
    public String getUserPhotoUrl() {
	return userPhotoUrl;
    }

    /**
     * @param userPhotoUrl
     *            the userPhotoUrl to set
     */
    public void setUserPhotoUrl(String userPhotoUrl) {
	this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * @return the localPoints
     */
    public BigInteger getLocalPoints() {
	return localPoints;
    }

    /**
     * @param localPoints
     *            the localPoints to set
     */
    public void setLocalPoints(BigInteger localPoints) {
	this.localPoints = localPoints;
    }

    /**
     * @return the googlePoints
     */
    public BigInteger getGooglePoints() {
	return googlePoints;
    }

    /**
     * @param googlePoints
     *            the googlePoints to set
     */
    public void setGooglePoints(BigInteger googlePoints) {
	this.googlePoints = googlePoints;
    }

    /**
     * @return the googleRecord
     */
    public BigInteger getGoogleRecord() {
	return googleRecord;
    }

    /**
     * @param googleRecord
     *            the googleRecord to set
     */
    public void setGoogleRecord(BigInteger googleRecord) {
	this.googleRecord = googleRecord;
    }

    @Override
    public String toString() {
	// Prints the email, name, photo url and hash along with the ids.
	return "PwmReqUserLogin [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", fbId=" + fbId + ", googleId=" + googleId + ", deviceId="
		+ deviceId + ", userEmail=" + userEmail + ", userName=" + userName + ", userInfo=" + userInfo
		+ ", userPhotoUrl=" + userPhotoUrl + ", localPoints=" + localPoints + ", googlePoints="
		+ googlePoints + ", googleRecord=" + googleRecord + "]";
    }

}

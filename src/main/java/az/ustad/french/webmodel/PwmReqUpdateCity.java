package az.ustad.french.webmodel;


/**
 * Sets a user's city in an app. This is the same free-text city that PwmReqGetTopRating carries.
 */
public class PwmReqUpdateCity extends PwmReqBase {

    private static final long serialVersionUID = 4508764906535750308L;

    private Integer appId;
    private Integer userId;
    private String city;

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
     * @return the city
     */
    public String getCity() {
	return city;
    }

    /**
     * @param city
     *            the city to set
     */
    public void setCity(String city) {
	this.city = city;
    }

    @Override
    public String toString() {
	return "PwmReqUpdateCity [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", userId=" + userId
		+ ", city=" + city + "]";
    }

}

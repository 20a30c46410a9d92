package az.ustad.french.webmodel;

import java.io.Serializable;

public class PwmReqUpdateCity implements Serializable {

    private static final long serialVersionUID = 4508764906535750308L;

    private String uuid;
    private String hash;
    private Integer appId;
    private Integer userId;
    private String city;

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
	return "PwmReqUpdateCity [uuid=" + uuid + ", hash=" + hash + ", appId=" + appId + ", userId=" + userId
		+ ", city=" + city + "]";
    }

}

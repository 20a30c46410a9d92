package az.ustad.french.webmodel;


public class PwmReqUpdateLocation extends PwmReqBase {

    private static final long serialVersionUID = -8047459296274140354L;

    private Integer appId;
    private Integer userId;
    /**
     * Coordinates are sent as Strings, as in PwmReqGetLocTopRating. Both requests must use the
     * same text format for the distance search to line up.
     */
    private String locationLat;
    private String locationLon;
    /**
     * Readable label that travels with the coordinates. Like every field here, it may be null.
     */
    private String locationName;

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
     * @return the locationLat
     */
    public String getLocationLat() {
	return locationLat;
    }

    /**
     * @param locationLat
     *            the locationLat to set
     */
    public void setLocationLat(String locationLat) {
	this.locationLat = locationLat;
    }

    /**
     * @return the locationLon
     */
    public String getLocationLon() {
	return locationLon;
    }

    /**
     * @param locationLon
     *            the locationLon to set
     */
    public void setLocationLon(String locationLon) {
	this.locationLon = locationLon;
    }

    /**
     * @return the locationName
     */
    public String getLocationName() {
	return locationName;
    }

    /**
     * @param locationName
     *            the locationName to set
     */
    public void setLocationName(String locationName) {
	this.locationName = locationName;
    }

    @Override
    public String toString() {
	return "PwmReqUpdateLocation [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", userId=" + userId
		+ ", locationLat=" + locationLat + ", locationLon=" + locationLon + ", locationName="
		+ locationName + "]";
    }

}

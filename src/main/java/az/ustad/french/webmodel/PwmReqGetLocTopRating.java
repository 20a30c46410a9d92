package az.ustad.french.webmodel;


/**
 * Local TOP rating request: users within distance (km) of the location
 *
 */
public class PwmReqGetLocTopRating extends PwmReqBase {

    private static final long serialVersionUID = 4964989323437624017L;

    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    /**
     * Latitude and longitude are sent as text in whatever format the caller writes. Use the same
     * format as PwmReqUpdateLocation, which sends the user's location as Strings too.
     */
    private String locationLat;
    private String locationLon;
    /**
     * Radius in km around locationLat/locationLon, per the class comment. Boxed, so null leaves it
     * unset.
     */
    private Integer distance;
    /**
     * Caps the number of rated users asked for. Null leaves it unset.
     */
    private Integer limit;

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
     * @return the distance
     */
    public Integer getDistance() {
	return distance;
    }

    /**
     * @param distance
     *            the distance to set
     */
    public void setDistance(Integer distance) {
	this.distance = distance;
    }

    /**
     * @return the limit
     */
    public Integer getLimit() {
	return limit;
    }

    /**
     * @param limit
     *            the limit to set
     */
    public void setLimit(Integer limit) {
	this.limit = limit;
    }

    @Override
    public String toString() {
	return "PwmReqGetLocTopRating [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", locationLat=" + locationLat + ", locationLon="
		+ locationLon + ", distance=" + distance + ", limit=" + limit + "]";
    }

}

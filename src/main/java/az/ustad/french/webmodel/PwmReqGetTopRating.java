package az.ustad.french.webmodel;


/**
 * TOP rating request; also asks for the user's place (getScorePosition)
 *
 */
public class PwmReqGetTopRating extends PwmReqBase {

    private static final long serialVersionUID = -5409364007665433140L;

    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    /**
     * Picks the date interval the rating covers, from PwmEnumDateInterval.
     */
    private PwmEnumDateInterval type;
    /**
     * Free-text city of the same kind that PwmReqUpdateCity sends. Null leaves it unset.
     */
    private String city;
    /**
     * Caps the number of rows asked for. It is separate from the user's own place, which the class
     * comment says is asked for as well.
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
     * @return the type
     */
    public PwmEnumDateInterval getType() {
	return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(PwmEnumDateInterval type) {
	this.type = type;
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
	return "PwmReqGetTopRating [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", type=" + type + ", city=" + city + ", limit=" + limit
		+ "]";
    }

}

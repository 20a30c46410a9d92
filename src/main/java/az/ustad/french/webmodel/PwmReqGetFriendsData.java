package az.ustad.french.webmodel;

import java.math.BigDecimal;

/**
 * Request keyed by app, category and user, together with the user's fbId.
 */
public class PwmReqGetFriendsData extends PwmReqBase {

    private static final long serialVersionUID = -7007278274722933798L;

    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    /**
     * fbId is a BigDecimal, as in PwmReqUserLogin and PwmReqInsertFriends, so ids move between
     * these requests without conversion.
     */
    private BigDecimal fbId;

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

    @Override
    public String toString() {
	return "PwmReqGetFriendsData [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", fbId=" + fbId + "]";
    }

}

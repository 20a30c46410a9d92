package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigDecimal;

public class PwmReqGetFriendsData implements Serializable {

    private static final long serialVersionUID = -7007278274722933798L;

    private String uuid;
    private String hash;
    private Integer appId;
    private Integer categoryId;
    private Integer userId;
    private BigDecimal fbId;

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
	return "PwmReqGetFriendsData [uuid=" + uuid + ", hash=" + hash + ", appId=" + appId + ", categoryId="
		+ categoryId + ", userId=" + userId + ", fbId=" + fbId + "]";
    }

}

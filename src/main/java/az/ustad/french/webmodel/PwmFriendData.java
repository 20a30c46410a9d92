package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public class PwmFriendData implements Serializable {

    /**
     * Changing this makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 6452864390474068175L;

    /**
     * fbId is a BigDecimal, like UtilHelper.GetFbId, so the id keeps every digit.
     */
    private BigDecimal fbId;
    /**
     * Boxed, so an absent value stays null rather than 0.
     */
    private Integer userId;
    private String userName;
    private String userPhotoUrl;
    /**
     * BigInteger, so a large score can't overflow. UtilHelper.ToMoney(BigInteger) formats it with
     * digit grouping.
     */
    private BigInteger score;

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
     * @return the score
     */
    public BigInteger getScore() {
	return score;
    }

    /**
     * @param score
     *            the score to set
     */
    public void setScore(BigInteger score) {
	this.score = score;
    }

    @Override
    public String toString() {
	return "PwmFriendData [fbId=" + fbId + ", userId=" + userId + ", userName=" + userName + ", userPhotoUrl="
		+ userPhotoUrl + ", score=" + score + "]";
    }

}

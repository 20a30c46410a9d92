package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * One row of a rating. PwmLocRatingData adds a distance.
 */
public class PwmRatingData implements Serializable {

    /**
     * Changing this makes instances serialized before the change unreadable. Subclasses keep their
     * own id.
     */
    private static final long serialVersionUID = -859014985534152800L;

    /**
     * The player's rank in the rating, boxed so a missing value is null rather than 0.
     */
    private Integer place;
    private Integer userId;
    private String userName;
    private String userPhotoUrl;
    private String userCity;
    /**
     * BigInteger, so a large score can't overflow.
     */
    private BigInteger score;

    /**
     * @return the place
     */
    public Integer getPlace() {
	return place;
    }

    /**
     * @param place
     *            the place to set
     */
    public void setPlace(Integer place) {
	this.place = place;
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
     * @return the userCity
     */
    public String getUserCity() {
	return userCity;
    }

    /**
     * @param userCity
     *            the userCity to set
     */
    public void setUserCity(String userCity) {
	this.userCity = userCity;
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
	return "PwmRatingData [place=" + place + ", userId=" + userId + ", userName=" + userName
		+ ", userPhotoUrl=" + userPhotoUrl + ", userCity=" + userCity + ", score=" + score + "]";
    }

}

package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Response of getScorePosition: one user's identity fields plus userPlace. Gson fills fields by
 * name; all are object types, so any key the server leaves out stays null.
 */
public class PwmRespGetScorePosition implements Serializable {

    private static final long serialVersionUID = -2390319891879308496L;

    private PwmStatus status;

    private Integer userId;

    /**
     * Held as a BigDecimal and read as an exact number. Compare with compareTo, since equals also
     * compares scale, so 1 and 1.0 differ.
     */
    private BigDecimal fbId;

    private String googleId;

    private String userName;

    private String userCity;

    private String userPhotoUrl;

    /**
     * Boxed, so a missing place reads as null; unboxing it to int throws NullPointerException.
     */
    private Integer userPlace;

    /**
     * @return the status
     */
    public PwmStatus getStatus() {
	return status;
    }

    /**
     * @return the userId
     */
    public Integer getUserId() {
	return userId;
    }

    /**
     * @return the fbId
     */
    public BigDecimal getFbId() {
	return fbId;
    }

    /**
     * @return the googleId
     */
    public String getGoogleId() {
	return googleId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
	return userName;
    }

    /**
     * @return the userCity
     */
    public String getUserCity() {
	return userCity;
    }

    /**
     * @return the userPhotoUrl
     */
    public String getUserPhotoUrl() {
	return userPhotoUrl;
    }

    /**
     * @return the userPlace
     */
    public Integer getUserPlace() {
	return userPlace;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(PwmStatus status) {
	this.status = status;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(Integer userId) {
	this.userId = userId;
    }

    /**
     * @param fbId
     *            the fbId to set
     */
    public void setFbId(BigDecimal fbId) {
	this.fbId = fbId;
    }

    /**
     * @param googleId
     *            the googleId to set
     */
    public void setGoogleId(String googleId) {
	this.googleId = googleId;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
	this.userName = userName;
    }

    /**
     * @param userCity
     *            the userCity to set
     */
    public void setUserCity(String userCity) {
	this.userCity = userCity;
    }

    /**
     * @param userPhotoUrl
     *            the userPhotoUrl to set
     */
    public void setUserPhotoUrl(String userPhotoUrl) {
	this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * @param userPlace
     *            the userPlace to set
     */
    public void setUserPlace(Integer userPlace) {
	this.userPlace = userPlace;
    }

    @Override
    public String toString() {
	return "PwmRespGetScorePosition [status=" + status + ", userId=" + userId + ", fbId=" + fbId + ", googleId="
		+ googleId + ", userName=" + userName + ", userCity=" + userCity + ", userPhotoUrl=" + userPhotoUrl
		+ ", userPlace=" + userPlace + "]";
    }

}

package az.ustad.french.webmodel;

import java.io.Serializable;

public class PwmReqAddQuizReview implements Serializable {

    private static final long serialVersionUID = -5196614540101907710L;

    private String uuid;
    private String hash;
    private Integer appId;
    private Integer userId;
    private PwmEnumQuizReviewType reviewType;
    private String quizNo;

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
     * @return the reviewType
     */
    public PwmEnumQuizReviewType getReviewType() {
	return reviewType;
    }

    /**
     * @param reviewType
     *            the reviewType to set
     */
    public void setReviewType(PwmEnumQuizReviewType reviewType) {
	this.reviewType = reviewType;
    }

    /**
     * @return the quizNo
     */
    public String getQuizNo() {
	return quizNo;
    }

    /**
     * @param quizNo
     *            the quizNo to set
     */
    public void setQuizNo(String quizNo) {
	this.quizNo = quizNo;
    }

    @Override
    public String toString() {
	return "PwmReqAddQuizReview [uuid=" + uuid + ", hash=" + hash + ", appId=" + appId + ", userId=" + userId
		+ ", reviewType=" + reviewType + ", quizNo=" + quizNo + "]";
    }

}

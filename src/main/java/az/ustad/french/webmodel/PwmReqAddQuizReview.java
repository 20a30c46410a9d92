package az.ustad.french.webmodel;


/**
 * A user's review of one quiz in an app. The quiz is named by quizNo, and reviewType gives the
 * kind of review.
 */
public class PwmReqAddQuizReview extends PwmReqBase {

    private static final long serialVersionUID = -5196614540101907710L;

    private Integer appId;
    private Integer userId;
    private PwmEnumQuizReviewType reviewType;
    /**
     * quizNo is kept as text, so leading zeros or letters go out exactly as given.
     */
    private String quizNo;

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
	// Also prints the uuid and hash from PwmReqBase, so a logged request shows what was signed.
	return "PwmReqAddQuizReview [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + appId + ", userId=" + userId
		+ ", reviewType=" + reviewType + ", quizNo=" + quizNo + "]";
    }

}

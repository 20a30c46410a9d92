package az.ustad.french.webmodel;

import java.io.Serializable;

/**
 * Counts for a reviewed quiz: right and wrong answers, likes and dislikes.
 */
public class PwmRespAddQuizReview implements Serializable {

    private static final long serialVersionUID = -3917159913023005433L;

    /**
     * Read the counts only when the code is PwmStatus.SUCCESS. A boxed count left unset is null,
     * which is not 0.
     */
    private PwmStatus status;
    private Integer correctCount;
    private Integer wrongCount;
    private Integer likeCount;
    private Integer dislikeCount;

    /**
     * @return the status
     */
    public PwmStatus getStatus() {
	return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(PwmStatus status) {
	this.status = status;
    }

    /**
     * @return the correctCount
     */
    public Integer getCorrectCount() {
	return correctCount;
    }

    /**
     * @param correctCount
     *            the correctCount to set
     */
    public void setCorrectCount(Integer correctCount) {
	this.correctCount = correctCount;
    }

    /**
     * @return the wrongCount
     */
    public Integer getWrongCount() {
	return wrongCount;
    }

    /**
     * @param wrongCount
     *            the wrongCount to set
     */
    public void setWrongCount(Integer wrongCount) {
	this.wrongCount = wrongCount;
    }

    /**
     * @return the likeCount
     */
    public Integer getLikeCount() {
	return likeCount;
    }

    /**
     * @param likeCount
     *            the likeCount to set
     */
    public void setLikeCount(Integer likeCount) {
	this.likeCount = likeCount;
    }

    /**
     * @return the dislikeCount
     */
    public Integer getDislikeCount() {
	return dislikeCount;
    }

    /**
     * @param dislikeCount
     *            the dislikeCount to set
     */
    public void setDislikeCount(Integer dislikeCount) {
	this.dislikeCount = dislikeCount;
    }

    @Override
    public String toString() {
	return "PwmRespAddQuizReview [status=" + status + ", correctCount=" + correctCount + ", wrongCount="
		+ wrongCount + ", likeCount=" + likeCount + ", dislikeCount=" + dislikeCount + "]";
    }

}

package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Duel totals for a user. After one timeout win, DuelTest expects a total of 500 and a win counter
 * of 1 on the duel screen.
 */
public class PwmRespAddDuelScore implements Serializable {

    private static final long serialVersionUID = 7409737140217827746L;

    /**
     * The totals are boxed and may be null. Check status.getCode() against PwmStatus.SUCCESS
     * before reading them.
     */
    private PwmStatus status;
    private BigInteger totalScore;
    private Integer totalWinCounter;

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
     * @return the totalScore
     */
    public BigInteger getTotalScore() {
	return totalScore;
    }

    /**
     * @param totalScore
     *            the totalScore to set
     */
    public void setTotalScore(BigInteger totalScore) {
	this.totalScore = totalScore;
    }

    /**
     * @return the totalWinCounter
     */
    public Integer getTotalWinCounter() {
	return totalWinCounter;
    }

    /**
     * @param totalWinCounter
     *            the totalWinCounter to set
     */
    public void setTotalWinCounter(Integer totalWinCounter) {
	this.totalWinCounter = totalWinCounter;
    }

    @Override
    public String toString() {
	return "PwmRespAddDuelScore [status=" + status + ", totalScore=" + totalScore + ", totalWinCounter="
		+ totalWinCounter + "]";
    }

}

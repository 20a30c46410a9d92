package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Response body for addScore. Gson fills it from the server's JSON by field name, so renaming a
 * field breaks the mapping unless the JSON key changes too. Every field is an object type and
 * stays null when the server leaves its key out.
 */
public class PwmRespAddScore implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible between builds; change it only
     * when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 5434764409991303110L;

    private PwmStatus status;
    /**
     * Scores are BigInteger, so large totals deserialize without overflow; compare them with
     * compareTo, not ==.
     */
    private BigInteger totalScore;
    private BigInteger monthScore;
    private BigInteger weekScore;
    private BigInteger dayScore;

    /**
     * Each record value is paired with an Integer counter for the same period. Counters are boxed,
     * so a missing one reads as null, and unboxing it to int throws NullPointerException.
     */
    private BigInteger totalRecord;
    private Integer totalRecordCounter;

    private BigInteger monthRecord;
    private Integer monthRecordCounter;

    private BigInteger weekRecord;
    private Integer weekRecordCounter;

    private BigInteger dayRecord;
    private Integer dayRecordCounter;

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
     * @return the weekScore
     */
    public BigInteger getWeekScore() {
	return weekScore;
    }

    /**
     * @param weekScore
     *            the weekScore to set
     */
    public void setWeekScore(BigInteger weekScore) {
	this.weekScore = weekScore;
    }

    /**
     * @return the dayScore
     */
    public BigInteger getDayScore() {
	return dayScore;
    }

    /**
     * @param dayScore
     *            the dayScore to set
     */
    public void setDayScore(BigInteger dayScore) {
	this.dayScore = dayScore;
    }

    /**
     * @return the totalRecord
     */
    public BigInteger getTotalRecord() {
	return totalRecord;
    }

    /**
     * @param totalRecord
     *            the totalRecord to set
     */
    public void setTotalRecord(BigInteger totalRecord) {
	this.totalRecord = totalRecord;
    }

    /**
     * @return the totalRecordCounter
     */
    public Integer getTotalRecordCounter() {
	return totalRecordCounter;
    }

    /**
     * @param totalRecordCounter
     *            the totalRecordCounter to set
     */
    public void setTotalRecordCounter(Integer totalRecordCounter) {
	this.totalRecordCounter = totalRecordCounter;
    }

    /**
     * @return the weekRecord
     */
    public BigInteger getWeekRecord() {
	return weekRecord;
    }

    /**
     * @param weekRecord
     *            the weekRecord to set
     */
    public void setWeekRecord(BigInteger weekRecord) {
	this.weekRecord = weekRecord;
    }

    /**
     * @return the weekRecordCounter
     */
    public Integer getWeekRecordCounter() {
	return weekRecordCounter;
    }

    /**
     * @param weekRecordCounter
     *            the weekRecordCounter to set
     */
    public void setWeekRecordCounter(Integer weekRecordCounter) {
	this.weekRecordCounter = weekRecordCounter;
    }

    /**
     * @return the dayRecord
     */
    public BigInteger getDayRecord() {
	return dayRecord;
    }

    /**
     * @param dayRecord
     *            the dayRecord to set
     */
    public void setDayRecord(BigInteger dayRecord) {
	this.dayRecord = dayRecord;
    }

    /**
     * @return the dayRecordCounter
     */
    public Integer getDayRecordCounter() {
	return dayRecordCounter;
    }

    /**
     * @param dayRecordCounter
     *            the dayRecordCounter to set
     */
    public void setDayRecordCounter(Integer dayRecordCounter) {
	this.dayRecordCounter = dayRecordCounter;
    }

    /**
     * @return the monthScore
     */
    public BigInteger getMonthScore() {
	return monthScore;
    }

    /**
     * @param monthScore
     *            the monthScore to set
     */
    public void setMonthScore(BigInteger monthScore) {
	this.monthScore = monthScore;
    }

    /**
     * @return the monthRecord
     */
    public BigInteger getMonthRecord() {
	return monthRecord;
    }

    /**
     * @param monthRecord
     *            the monthRecord to set
     */
    public void setMonthRecord(BigInteger monthRecord) {
	this.monthRecord = monthRecord;
    }

    /**
     * @return the monthRecordCounter
     */
    public Integer getMonthRecordCounter() {
	return monthRecordCounter;
    }

    /**
     * @param monthRecordCounter
     *            the monthRecordCounter to set
     */
    public void setMonthRecordCounter(Integer monthRecordCounter) {
	this.monthRecordCounter = monthRecordCounter;
    }

    /**
     * Prints every field for logging; keep it in step when fields are added.
     */
    @Override
    public String toString() {
	return "PwmRespAddScore [status=" + status + ", totalScore=" + totalScore + ", monthScore=" + monthScore
		+ ", weekScore=" + weekScore + ", dayScore=" + dayScore + ", totalRecord=" + totalRecord
		+ ", totalRecordCounter=" + totalRecordCounter + ", monthRecord=" + monthRecord
		+ ", monthRecordCounter=" + monthRecordCounter + ", weekRecord=" + weekRecord
		+ ", weekRecordCounter=" + weekRecordCounter + ", dayRecord=" + dayRecord + ", dayRecordCounter="
		+ dayRecordCounter + "]";
    }

}

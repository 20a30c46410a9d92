package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Response of userLogin. Gson fills fields by name, and every field is an object type that stays
 * null when its key is missing.
 */
public class PwmRespUserLogin implements Serializable {

    private static final long serialVersionUID = -3622501274802300054L;

    private PwmStatus status;

    private Integer userId;
    private String userName;
    private String userCity;

    /**
     * Scores are BigInteger so large totals do not overflow; the record counters below are boxed
     * and may be null.
     */
    private BigInteger totalScore;
    private BigInteger monthScore;
    private BigInteger weekScore;
    private BigInteger dayScore;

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
	// A null name throws NullPointerException inside the try, which is swallowed, so the getter
	// returns null.
	try {
	    // Trims the stored name to the part before the first "#:" and writes it back to the field,
	    // so the getter changes state. Before the first call, toString and Gson serialization,
	    // which read the field directly, show the full string; after it they show the trimmed one.
	    // Example: "Ali#:x" becomes "Ali".
	    String[] separated = userName.split("#:");
	    // When the name starts with "#:", the first part is empty and the full string is kept:
	    // "#:x" stays "#:x". A name without "#:" comes back unchanged. A bare "#:" splits to an
	    // empty array, and the index exception is swallowed, so the name is returned as is.
	    if (!separated[0].isEmpty()) {
		this.userName = separated[0];
	    }
	} catch (Exception e) {
	}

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

    @Override
    public String toString() {
	return "PwmRespUserLogin [status=" + status + ", userId=" + userId + ", userName=" + userName + ", userCity="
		+ userCity + ", totalScore=" + totalScore + ", monthScore=" + monthScore + ", weekScore=" + weekScore
		+ ", dayScore=" + dayScore + ", totalRecord=" + totalRecord + ", totalRecordCounter="
		+ totalRecordCounter + ", monthRecord=" + monthRecord + ", monthRecordCounter=" + monthRecordCounter
		+ ", weekRecord=" + weekRecord + ", weekRecordCounter=" + weekRecordCounter + ", dayRecord="
		+ dayRecord + ", dayRecordCounter=" + dayRecordCounter + "]";
    }

}

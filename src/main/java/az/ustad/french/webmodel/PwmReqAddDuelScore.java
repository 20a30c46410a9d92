package az.ustad.french.webmodel;


/**
 * Score request for a finished duel: the PwmReqAddScore fields plus the outcome, the opponent and
 * the duel's game id. toString reads the inherited fields through getters because they are private
 * in the parent.
 */
public class PwmReqAddDuelScore extends PwmReqAddScore {

    private static final long serialVersionUID = 4166341773571895L;

    /**
     * Boxed, so null means the outcome was not set; this differs from false.
     */
    private Boolean isWinner;
    private Integer opponentId;
    private Integer duelGameId;

    /**
     * @return the isWinner
     */
    public Boolean getIsWinner() {
	return isWinner;
    }

    /**
     * @param isWinner
     *            the isWinner to set
     */
    public void setIsWinner(Boolean isWinner) {
	this.isWinner = isWinner;
    }

    /**
     * @return the opponentId
     */
    public Integer getOpponentId() {
	return opponentId;
    }

    /**
     * @param opponentId
     *            the opponentId to set
     */
    public void setOpponentId(Integer opponentId) {
	this.opponentId = opponentId;
    }

    /**
     * @return the duelGameId
     */
    public Integer getDuelGameId() {
	return duelGameId;
    }

    /**
     * @param duelGameId
     *            the duelGameId to set
     */
    public void setDuelGameId(Integer duelGameId) {
	this.duelGameId = duelGameId;
    }

    @Override
    public String toString() {
	return "PwmReqAddDuelScore [uuid=" + getUuid() + ", hash=" + getHash() + ", appId=" + getAppId() + ", categoryId="
		+ getCategoryId() + ", userId=" + getUserId() + ", points=" + getPoints() + ", appVersion=" + getAppVersion()
		+ ", isWinner=" + isWinner + ", opponentId=" + opponentId + ", duelGameId=" + duelGameId + "]";
    }

}

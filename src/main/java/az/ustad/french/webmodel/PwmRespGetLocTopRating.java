/*
 * Carries a status and a list of local rating rows; the list starts as an empty ArrayList that
 * addRatingData appends to, so getRatingDatas returns an empty list, not null, unless
 * setRatingDatas was given null.
 */
package az.ustad.french.webmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Local TOP rating response data
 *
 */
public class PwmRespGetLocTopRating implements Serializable {

    private static final long serialVersionUID = -2390319891879308496L;

    private PwmStatus status;

    private List<PwmLocRatingData> ratingDatas = new ArrayList<PwmLocRatingData>();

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
     * @return the ratingDatas
     */
    public List<PwmLocRatingData> getRatingDatas() {
	return ratingDatas;
    }

    /**
     * @param ratingDatas
     *            the ratingDatas to set
     */
    public void setRatingDatas(List<PwmLocRatingData> ratingDatas) {
	this.ratingDatas = ratingDatas;
    }

    @Override
    public String toString() {
	return "PwmRespGetLocTopRating [status=" + status + ", ratingDatas=" + ratingDatas + "]";
    }

    /**
     * Null rows are dropped; the inner null check rebuilds the list after setRatingDatas has put
     * null there, so set(null) then add(x) yields a list holding only x.
     */
    public void addRatingData(PwmLocRatingData ratingData) {
	if (ratingData != null) {
	    if (ratingDatas == null) {
		ratingDatas = new ArrayList<PwmLocRatingData>();
	    }
	    ratingDatas.add(ratingData);
	}
    }

}

/*
 * Carries a status and a list of rating rows, either built up by addRatingData or replaced
 * wholesale by setRatingDatas; the list starts null, so getRatingDatas returns null until a row is
 * added or a list is set.
 */
package az.ustad.french.webmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PwmRespGetTopRating implements Serializable {

    private static final long serialVersionUID = -2390319891879308496L;

    private PwmStatus status;

    private List<PwmRatingData> ratingDatas;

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
    public List<PwmRatingData> getRatingDatas() {
	return ratingDatas;
    }

    /**
     * @param ratingDatas
     *            the ratingDatas to set
     */
    public void setRatingDatas(List<PwmRatingData> ratingDatas) {
	this.ratingDatas = ratingDatas;
    }

    @Override
    public String toString() {
	return "PwmRespGetTopRating [status=" + status + ", ratingDatas=" + ratingDatas + "]";
    }

    /**
     * Skips null rows and creates the ArrayList on the first non-null row, so three adds of which
     * one is null leave a list of two.
     */
    public void addRatingData(PwmRatingData ratingData) {
	if (ratingData != null) {
	    if (ratingDatas == null) {
		ratingDatas = new ArrayList<PwmRatingData>();
	    }
	    ratingDatas.add(ratingData);
	}
    }

}

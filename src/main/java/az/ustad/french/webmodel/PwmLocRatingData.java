package az.ustad.french.webmodel;

/**
 * Local TOP rating data; distance in km
 *
 */
public class PwmLocRatingData extends PwmRatingData {

    /**
     * Its own id, separate from the one in PwmRatingData.
     */
    private static final long serialVersionUID = -3781074032974058507L;

    /**
     * Kilometres, and null when none is given.
     */
    private Double distance;

    /**
     * @return the distance
     */
    public Double getDistance() {
	return distance;
    }

    /**
     * @param distance
     *            the distance to set
     */
    public void setDistance(Double distance) {
	this.distance = distance;
    }

    @Override
    public String toString() {
	return "PwmLocRatingData [" + super.toString() + ", distance=" + distance + "]";
    }

}

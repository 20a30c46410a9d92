package az.ustad.french.webmodel;

/**
 * Review of a question: answered right or wrong, liked or disliked.
 */
public enum PwmEnumQuizReviewType {
    /**
     * Gson sends the constant's name, so renaming a constant changes the value on the wire.
     */
    CORRECT_ANSWER, WRONG_ANSWER, LIKE, DISLIKE
}

/*
 * Callback receiving the star rating when a user chooses feedback.
 */
package app.rate;

public interface FeedbackListener {
    void onFeedback(int rating);
}

/*
 * Callback receiving the star rating as a whole number once rated.
 */
package app.rate;

public interface RatingListener {
    void onRated(int rating);
}

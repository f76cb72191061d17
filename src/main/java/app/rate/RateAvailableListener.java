/*
 * Callback run when trackAccess passes over showing the prompt.
 */
package app.rate;

public interface RateAvailableListener {
    void onRateAvailable();
}

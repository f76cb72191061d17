/*
 * Shows a star-rating dialog and routes the result: a rating at or above the threshold opens
 * rating through AppActions.rateApp, while a lower one goes to the feedback listener or
 * AppActions.reportProblem. The chained setters must run before show or trackAccess, because
 * buildDialog reads their values when it builds. trackAccess counts calls under "numOfAccess" in
 * the package-named preferences and shows the dialog once the count reaches the given number. If
 * "disabled" has been saved while the never option is on, the available listener is notified
 * instead. The rated flag keeps in-app review from opening rating twice.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.utils.AppActions;

public class RateDialog implements DialogInterface.OnClickListener {

    private static final String TAG = RateDialog.class.getSimpleName();
    SharedPreferences prefs;
    private final Context context;
    private boolean neverOption;
    private int threshold;
    private String title;
    private String message;
    /**
     * Applied as a tint to the filled stars unless it equals -1.
     */
    private int color;
    private RatingListener ratedListener;
    private boolean inAppReview = false;
    private boolean rated = false;
    private FeedbackListener feedbackListener;
    private AlertDialog dialog;
    private View contentView;
    private RatingBar ratingBar;
    private TextView messageTextView;
    private RateAvailableListener availableListener;

    /**
     * Defaults: threshold 4 and the never option on; prefs are the package-named private
     * preferences that saveDisabled also writes.
     */
    public RateDialog(Context context, String theme) {
        this.context = context;
        title = null;
        message = null;
        threshold = 4;
        neverOption = true;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Each call inflates new views and creates a new dialog, replacing the fields, so onClick
     * reads the rating bar from the latest build.
     */
    private void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.stars, null);
        String titleContent=title;
        if(titleContent==null)
        {
            titleContent="Rate this app";
        }
        String msg=message;
        if(msg==null)
        {
            msg="How much do you love our app?";
        }
        messageTextView = contentView.findViewById(R.id.text_content);
        messageTextView.setText(msg);
        ratingBar = contentView.findViewById(R.id.ratingBar);
        // Starts at five stars, so the positive button keeps its "Rate Now" text until the user
        // lowers the rating below the threshold.
        ratingBar.setRating(5);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                Log.d(TAG, "Rating changed : " + v);
                // lets rename buttons
                if (dialog != null) {
                    // With threshold 4, a rating of 4.0 shows "Rate Now" and 3.5 shows "Feedback";
                    // dialog is null only until the first create has run.
                    if(v>=threshold)
                    {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("Rate Now");
                    }
                    else
                    {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("Feedback");
                    }

                }
                // With in-app review, reaching the threshold opens rating at once, only the first
                // time.
                if (inAppReview && v >= threshold && !rated) {
                    rated = true;
                    AppActions.rateApp(context);
                    if (ratedListener != null) {
                        ratedListener.onRated((int) ratingBar.getRating());
                    }
                }
            }
        });
        if (color != -1) {
            // In the RatingBar progress drawable, layers 1 and 2 are the secondary and main
            // progress layers, so only the filled stars take the tint and the background layer 0
            // keeps its colour.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // The two branches differ only by the neutral "Never" button; without the never option the
        // user has no way to turn prompts off.
        if (neverOption) {
            builder.setTitle(titleContent);
            builder.setView(contentView);
            builder.setNegativeButton("Not Now", this);
            builder.setPositiveButton("Rate Now", this);
            builder.setNeutralButton("Never", this);

            dialog = builder.create();
        } else {
            builder.setTitle(titleContent);
            builder.setView(contentView);
            builder.setNegativeButton("Not Now", this);
            builder.setPositiveButton("Rate Now", this);
            dialog = builder.create();
        }
    }

    /**
     * Sets the "disabled" flag that maybeShow checks; apply writes it in the background.
     */
    private void saveDisabled() {
        SharedPreferences prefs;
        SharedPreferences.Editor prefsEditor;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("disabled", true);
        prefsEditor.apply();
    }

    /**
     * The dialog appears when not disabled or when the never option is off, which ignores the
     * flag; only a saved flag with the never option on notifies the listener instead.
     */
    private void maybeShow() {
        if (!prefs.getBoolean("disabled", false)) {
            buildDialog();
            dialog.show();
        } else {
            if (!neverOption) {
                buildDialog();
                dialog.show();
            } else {
                if (availableListener != null) {
                    Log.e("Rate", "RateAvailable called 2");
                    availableListener.onRateAvailable();
                }
            }
        }
    }

    public RateDialog setInAppReview(boolean inAppReview) {
        this.inAppReview = inAppReview;
        return this;
    }

    public RateDialog setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
        return this;
    }

    public RateDialog setAvailableListener(RateAvailableListener availableListener) {
        this.availableListener = availableListener;
        return this;
    }

    public RateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public RateDialog setRatedListener(RatingListener listener) {
        this.ratedListener = listener;
        return this;
    }

    public RateDialog setColor(int color) {
        this.color = color;
        return this;
    }

    public RateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Positive routes by rating and may disable, neutral disables, negative resets the access
     * count.
     */
    public void onClick(DialogInterface dialog, int which) {
        if(which==DialogInterface.BUTTON_POSITIVE)
        {
            // Below the threshold goes to feedback; rating that the change listener already opened
            // is not opened again here.
            if (ratingBar.getRating() < threshold) {
                if (feedbackListener == null) {
                    AppActions.reportProblem(context);
                } else {
                    feedbackListener.onFeedback((int) ratingBar.getRating());
                }
            } else if (!rated) {
                AppActions.rateApp(context);
            }
            // With the never option on, any positive press disables later prompts, whether it led
            // to rating or to feedback.
            if (neverOption) {
                saveDisabled();
            }
            if (ratedListener != null) {
                ratedListener.onRated((int) ratingBar.getRating());
            }
        }
        if(which==DialogInterface.BUTTON_NEUTRAL)
        {
            // Disable if user selects "Never"
            if ( neverOption) {
                saveDisabled();
            }
        }
        if(which==DialogInterface.BUTTON_NEGATIVE)
        {
            // Restart the access count if user selects "Not Now"
            if (neverOption) {
                // Example with noOfAccess 5: after "Not Now" the count is 0, so five more
                // trackAccess calls are needed before the dialog shows again.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putInt("numOfAccess", 0);
                prefsEditor.apply();
            }
        }
        this.dialog.hide();
    }

    public RateDialog setThreshold(int number) {
        this.threshold = number;
        return this;
    }

    /**
     * The count is saved already incremented before the comparison. Example with noOfAccess 3: the
     * first two calls store 1 and 2 and notify the listener, and the third stores 3 and reaches
     * maybeShow. The count keeps rising after that, so every later call also reaches maybeShow
     * until "Not Now" resets it.
     */
    public void trackAccess(int noOfAccess) {
        Log.e("Rate", "RateAvailable called 0");
        buildDialog();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        int numeOfTime = prefs.getInt("numOfAccess", 0) + 1;
        prefsEditor.putInt("numOfAccess", numeOfTime);
        prefsEditor.apply();
        if (numeOfTime >= noOfAccess) {
            Log.e("Rate", "RateAvailable called 00");
            maybeShow();
        } else {
            Log.e("Rate", "RateAvailable called 1");
            if (availableListener != null) {
                Log.e("Rate", "RateAvailable called 2");
                availableListener.onRateAvailable();
            }
        }
    }

    /**
     * Shows at once, with no access count and no check of the disabled flag.
     */
    public void show() {
        buildDialog();
        dialog.show();
    }
}

/*
 * Opens a WhatsApp chat with a typed phone number, without the number being saved as a contact.
 * The number is built from the country code chosen in the picker plus the typed digits.
 * sendToWhatsApp turns that number into a jid and starts a chooser. The chooser's main target is
 * WhatsApp and WhatsApp Business is added as an extra choice.
 */
package com.norrotec.statussaverapp.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;
import com.norrotec.statussaver.R;

public class SendWAMesageActivity extends AppCompatActivity {

    private CountryCodePicker countryCodePicker;
    private EditText phoneInput;
    private Button sendButton;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    // Opens a chat with the number in WhatsApp, offering WhatsApp Business as an alternative
    public void sendToWhatsApp(Activity activity, String number) {
        // Any failure, such as neither app being installed, is reported in a long toast instead of
        // crashing.
        try {

            // Created as ACTION_MAIN, then replaced by setAction with ACTION_SEND. The jid extra
            // is the digits followed by "@s.whatsapp.net".
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra("jid", number + "@s.whatsapp.net");
            // CLEAR_TASK only takes effect together with NEW_TASK, so the chat starts in a fresh
            // task of its own.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricts resolution to this package, so the intent reaches no other app.
            sendIntent.setPackage("com.whatsapp");

            // Same intent as above, aimed at the WhatsApp Business package.
            Intent sendIntentb2b = new Intent(Intent.ACTION_MAIN);
            sendIntentb2b.setComponent(new ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"));
            sendIntentb2b.setAction(Intent.ACTION_SEND);
            sendIntentb2b.setType("text/plain");
            sendIntentb2b.putExtra(Intent.EXTRA_TEXT, "");
            sendIntentb2b.putExtra("jid", number + "@s.whatsapp.net");
            sendIntentb2b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sendIntentb2b.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntentb2b.setPackage("com.whatsapp.w4b");

            // The chooser lists the WhatsApp intent, and EXTRA_INITIAL_INTENTS puts the Business
            // intent beside it so the user can pick either app.
            Intent shareDialog = Intent.createChooser(sendIntent, "Open With ...");
            shareDialog.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{sendIntentb2b});
            shareDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Started from this activity; the activity parameter is used only for the error toast.
            startActivity(shareDialog);
        } catch (Exception e) {
            Toast.makeText(activity, "Error/n" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendwamessage);
        final Toolbar toolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        countryCodePicker = findViewById(R.id.ccp);
        phoneInput = findViewById(R.id.etMobile);

        sendButton = findViewById(R.id.btnSend);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. The jid takes the digits alone, without the leading
                // zeros of a national number.
                if(!TextUtils.isEmpty(phoneInput.getText())){
                    // For example, with country code 44 and input "07700 900123", non-digits are
                    // dropped to give "07700900123" and the leading zero is stripped to give
                    // "7700900123". The number sent is then "447700900123".
                    sendToWhatsApp(SendWAMesageActivity.this,
                            countryCodePicker.getSelectedCountryCode() + phoneInput.getText().toString().replaceAll("\\D", "").replaceFirst("^0+", "")
                            );
                }
            }
        });
        // This screen loads its banner without a shouldShowAds check or a load listener; its
        // visibility comes from the layout.
        AdView mAdView = findViewById(R.id.adView);

        AdRequest mAd = new AdRequest.Builder().build();
        mAdView.loadAd(mAd);


    }
}

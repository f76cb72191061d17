/*
 * Checks the send-message screen. An empty number starts nothing. A number opens a chooser whose
 * main intent targets WhatsApp with a jid built from the picker's selected country code and the
 * digits. The chooser's first initial intent offers the business app.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.SendWAMesageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SendMessageTest extends AppTestBase {

    @Test
    public void numberOpensAChooserToTheChatAndAnEmptyNumberDoesNothing() {
        SendWAMesageActivity screen = Robolectric.buildActivity(SendWAMesageActivity.class).setup().get();
        click(screen.findViewById(R.id.btnSend));
        // No number has been typed, so no activity is started.
        assertNull(nextStarted());

        String code = ((CountryCodePicker) screen.findViewById(R.id.ccp)).getSelectedCountryCode();
        ((EditText) screen.findViewById(R.id.etMobile)).setText("5551234");
        click(screen.findViewById(R.id.btnSend));
        Intent chooser = nextStarted();
        Intent chat = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals(code + "5551234@s.whatsapp.net", chat.getStringExtra("jid"));
        Parcelable[] business = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("com.whatsapp.w4b", ((Intent) business[0]).getPackage());

        // A national number as people write it: trunk zero, spaces and dashes.
        ((EditText) screen.findViewById(R.id.etMobile)).setText("0555-12 34");
        click(screen.findViewById(R.id.btnSend));
        chat = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The trunk zero, the dash and the space are dropped, giving the same jid as before.
        assertEquals(code + "5551234@s.whatsapp.net", chat.getStringExtra("jid"));
    }
}

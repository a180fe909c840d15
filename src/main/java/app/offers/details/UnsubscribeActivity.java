/*
 * Shows the offer's name and the unsubscribe message from OfferActions, then reports the user's
 * choice through the activity result and closes.
 */
package app.offers.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sparklight.tv.platform.R;

/**
 * Asks the user to confirm ending a subscription (extras OfferActions.OFFER_ID_EXTRA and
 * OFFER_NAME_EXTRA). Confirming returns RESULT_OK with the offer's id under "offerId", which the
 * screen that opened it unsubscribes; cancelling returns RESULT_CANCELED.
 */
public class UnsubscribeActivity extends AppCompatActivity {

    /**
     * Read once in onCreate so the confirm listener can return it. It is null when the starting
     * intent lacks the extra.
     */
    public String offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe);
        offerId = getIntent().getStringExtra(OfferActions.OFFER_ID_EXTRA);
        ((TextView) findViewById(R.id.unsubscribe_name)).setText(getIntent().getStringExtra(OfferActions.OFFER_NAME_EXTRA));
        ((TextView) findViewById(R.id.unsubscribe_message)).setText(OfferActions.getUnsubscribeMessage());
        findViewById(R.id.unsubscribe_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id goes back under the same OFFER_ID_EXTRA key it arrived under. setResult
                // comes before finish so the result is delivered to the caller.
                setResult(RESULT_OK, new Intent().putExtra(OfferActions.OFFER_ID_EXTRA, offerId));
                finish();
            }
        });
        findViewById(R.id.unsubscribe_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}

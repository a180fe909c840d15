/*
 * Click listener that opens the details screen for one content item by passing the stored activity
 * and ContentData to ClientInfo.goToDetails when the view is tapped.
 */
package app.offers.details;

import android.app.Activity;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

import app.media.client.main.core.navigation.ClientInfo;

public final class GoToDetailsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ContentData content;

    public GoToDetailsClickListener(Activity activity, ContentData content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        ClientInfo.goToDetails(activity, content);
    }
}

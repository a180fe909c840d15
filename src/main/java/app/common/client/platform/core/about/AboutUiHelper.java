/*
 * Finds the three text views of the About layout and writes into them the installed version name,
 * the device maker and model, and the Android release. createViewHolder looks the views up once;
 * setupUI then reads the package manager and the Build constants and sets each text as the
 * dictionary label, a colon and the value. The labels come from ClientDictionary, so they follow
 * the language the dictionary was last filled in.
 */
package app.common.client.platform.core.about;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.log.AnalyticsLogger;

/**
 * Fills the About screen: the app's version, the device and its Android version, each as
 * "label: value" with the label from the client dictionary.
 */
public class AboutUiHelper {

    public static class ViewHolder {
        public TextView appVersion;
        public TextView deviceModel;
        public TextView osVersion;
    }

    public ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.appVersion = view.findViewById(R.id.about_app_version);
        holder.deviceModel = view.findViewById(R.id.about_device_model);
        holder.osVersion = view.findViewById(R.id.about_os_version);
        return holder;
    }

    public void setupUI(ViewHolder holder, Activity activity) {
        ClientDictionary dictionary = ClientDictionary.getInstance();
        // Stays empty if the package lookup fails, so the version line then shows only the label
        // and colon; the failure is only logged.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AnalyticsLogger.getLog().e("About", "No package info: {}", e.getMessage());
        }
        holder.appVersion.setText(dictionary.getString(R.string.about_app_version_label) + ": " + version);
        holder.deviceModel.setText(dictionary.getString(R.string.about_device_model_label) + ": "
                + Build.MANUFACTURER + " " + Build.MODEL);
        holder.osVersion.setText(dictionary.getString(R.string.about_os_version_label) + ": Android "
                + Build.VERSION.RELEASE);
    }
}

/*
 * List adapter that shows each profile as a cell with a round avatar, the nickname and a tick
 * marking the active profile. getView inflates and caches cell views on first use, reuses them
 * through the view tag afterwards, and rebinds every field for the current position. The active
 * profile is looked up from ProfileManager on each bind. The name's accessibility text uses either
 * a selected or a plain template, with the nickname filled in.
 */
package app.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Profile;
import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.core.profile.ProfileImageLoader;

import java.util.List;

/**
 * Adapter for the list of profiles
 */
public class ProfileListAdapter extends BaseAdapter {

    /**
     * Held by reference; the count and items follow its current contents.
     */
    public List<Profile> profiles;
    public LayoutInflater inflater;
    /**
     * Resolved once, when the adapter is built.
     */
    public final ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();

    public ProfileListAdapter(List<Profile> profiles, Context context) {
        this.profiles = profiles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProfileCellHolder holder = null;
        if (convertView == null) { //initialize holder
            // Inflated with a null parent, so the cell root's layout params are not resolved
            // against a parent.
            convertView = inflater.inflate(R.layout.profile_list_cell, null);
            holder = new ProfileCellHolder();
            holder.avatarView = convertView.findViewById(R.id.profile_list_avatar);
            holder.nameView = convertView.findViewById(R.id.profile_name_cell);
            holder.activeTick = convertView.findViewById(R.id.active_profile_tick);
            convertView.setTag(holder);
        } else {
            holder = (ProfileCellHolder) convertView.getTag();
        }

        Profile profile = profiles.get(position);

        //load profile avatar
        ProfileImageLoader.loadRoundImage(profile, holder.avatarView);

        //set profile name
        holder.nameView.setText(profile.user_nick_name);

        //Check active profile tick
        String profileId = ProfileManager.getInstance().getActiveProfileId();
        // A null active id never matches, so in that case no row gets the tick.
        if (profile.profile_id.equals(profileId)) {
            holder.activeTick.setVisibility(View.VISIBLE);
            holder.nameView.setContentDescription(dictionary.getStringReplaced(R.string.accessibility_selected_profile,
                ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
        } else {
            // INVISIBLE rather than GONE keeps the tick's space reserved in every row.
            holder.activeTick.setVisibility(View.INVISIBLE);
            holder.nameView.setContentDescription(dictionary.getStringReplaced(R.string.accessibility_profile,
                ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
        }
        return convertView;
    }


    public static class ProfileCellHolder {
        public SimpleDraweeView avatarView;
        public TextView         nameView;
        public ImageView        activeTick;

        public ProfileCellHolder() {
        }
    }
}

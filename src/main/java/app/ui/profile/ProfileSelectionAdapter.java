/*
 * RecyclerView adapter that binds each profile to a row with a round avatar, the nickname and an
 * accessibility description, and attaches a ProfileClickListener to each row. That listener reads
 * this adapter's public listener field when clicked, so replacing the field redirects later clicks
 * without rebinding. Rows are inflated from profile_selection_row, and their views are cached in
 * ProfileRowHolder.
 */
package app.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Profile;
import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.core.profile.ProfileImageLoader;
import app.helpers.AppHelpers;

import java.util.List;

/**
 * Adapter to populate recyclerview with profile names and avatars.
 */
public class ProfileSelectionAdapter extends RecyclerView.Adapter<ProfileSelectionAdapter.ProfileRowHolder> {

    public List<Profile> profiles;
    public ProfileSelectedListener listener;

    public ProfileSelectionAdapter(List<Profile> profiles, ProfileSelectedListener listener) {
        this.profiles = profiles;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(ProfileRowHolder holder, int position) {
        Profile profile = profiles.get(position);
        ProfileImageLoader.loadRoundImage(profile, holder.avatarView);
        holder.nameView.setText(profile.user_nick_name);
        // Unlike the list adapter, the description here always uses the plain profile template; no
        // active state is marked.
        ClientDictionary dictionary = ClientDictionary.getInstance();
        holder.container.setContentDescription(dictionary.getStringReplaced(R.string.accessibility_profile,
            ImmutableMap.of("{PROFILE_NAME}", profile.user_nick_name)));
        // A new click handler is set on every bind, so a recycled row reports the profile at its
        // latest position, not the one it first showed.
        holder.itemView.setOnClickListener(new ProfileClickListener(this, profile));
    }

    @Override
    public ProfileRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppHelpers.inflateLayout(parent, R.layout.profile_selection_row, parent, false);
        return new ProfileRowHolder(v);
    }

    /**
     * Holds profile views
     */
    public class ProfileRowHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView         nameView;
        public LinearLayout     container;

        public ProfileRowHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.profile_avatar_view);
            nameView = itemView.findViewById(R.id.profile_name_textview);
            container = itemView.findViewById(R.id.profile_selection_parent);
        }
    }

    /**
     * Receives the tapped row's profile from ProfileClickListener.
     */
    public interface ProfileSelectedListener {
        void onProfileSelected(Profile profile);
    }

}

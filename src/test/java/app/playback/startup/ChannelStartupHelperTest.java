/*
 * Checks how ChannelStartupHelper picks the channel to tune at start-up, against the stub backend
 * with its clock pinned to CLOCK and one in-home profile whose account has parental controls
 * enabled. acquireInitialChannel must run first in each test, because it fills the shared
 * ChannelStartupHelper.channels lineup that the later steps read. findUnrestrictedChannel is then
 * given that lineup, or a slice of it, and returns the first channel whose current programme is
 * not restricted.
 */
package app.playback.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.rest.data.Account;
import com.symerex.client.rest.data.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.channel.model.Channel;
import app.media.client.main.core.content.ContentDataMapper;
import testsupport.StubBackend;

/**
 * Job 8, start-up tune: the channel watched last (else the first) is the initial channel; with
 * parental controls on, the first channel airing an unrestricted programme is searched for batch
 * by batch (10 channels per guide call).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartupHelperTest {

    /** 1 January 2026, 00:00:10 UTC: channels 1-11 air a TV-MA programme, channel 12 a TV-G one. */
    private static final long CLOCK = 1767225610L;

    @Before
    public void setUp() {
        // The reset comes first so that no clock or data from another test carries over; the clock
        // PUT then fixes which programme each channel is airing.
        StubBackend.reset();
        StubBackend.call("PUT", "/test/clock", "{\"at\": " + CLOCK + "}");
        Profile profile = new Profile();
        profile.profile_id = "p-1";
        profile.account = new Account();
        profile.account.in_home = true;
        profile.account.parental_control_enabled = true;
        // This is the app-wide profile manager from the dependency provider, so the active profile
        // set here is the one the helper sees.
        ProfileManager profiles = AppManager.getDependencyProvider().provideProfileManager();
        profiles.setProfiles(Collections.singletonList(profile));
        profiles.activeProfileId = "p-1";
    }

    @Test
    public void initialChannelIsTheOneWatchedLastElseTheFirst() {
        // Nothing has been saved as watched yet, so the first channel of the lineup is chosen.
        assertEquals("ch1", ChannelStartupHelper.acquireInitialChannel().toBlocking().value().getId());

        List<Channel> lineup = ChannelStartupHelper.channels;
        // Index 4 is the fifth channel, "ch5". Saving it as the last watched content makes the
        // next call return it instead of ch1.
        UserExperienceModel.save(ContentDataMapper.fromChannel(lineup.get(4)), true, 0);
        ContentData initial = ChannelStartupHelper.acquireInitialChannel().toBlocking().value();
        assertEquals("ch5", initial.getId());
    }

    @Test
    public void restrictedChannelsAreSkippedBatchByBatch() {
        // The map reads channels only after the initial-channel call has completed and filled it.
        List<Channel> lineup = ChannelStartupHelper.acquireInitialChannel()
                .map(content -> ChannelStartupHelper.channels).toBlocking().value();
        assertEquals(12, lineup.size());
        // Twelve channels span two guide batches of ten. The first batch holds only restricted
        // channels, so the match, ch12, comes from the second batch.
        assertEquals("ch12", ChannelStartupHelper.findUnrestrictedChannel(lineup).toBlocking().value().getId());
        // subList(0, 11) drops ch12 and leaves only TV-MA channels, so the search ends empty and
        // yields null rather than an error.
        assertNull(ChannelStartupHelper.findUnrestrictedChannel(lineup.subList(0, 11)).toBlocking().value());
    }
}


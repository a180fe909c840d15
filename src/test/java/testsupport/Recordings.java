/*
 * Helpers for recording tests that set up the stub backend. They sign the viewer in and clear the
 * recording lists the app holds in memory. They build recording JSON with the same ids the stub
 * makes, and post recordings, series rules, usage failures and quotas to its test endpoints. They
 * can also read or delete the viewer's stored recordings with the app's current access token.
 * Failures throw IllegalStateException, so a set-up step that goes wrong stops the test.
 */
package testsupport;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.recording.RecordingManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Recording tests' set-up on the stub backend: sign in the catalogue's viewer, store recordings
 * as they are (past ones too) and change the account's storage plan.
 */
public final class Recordings {

    public static final String VIEWER = "viewer@example.com";

    private Recordings() {
    }

    /** Signs the viewer in (the app's own session store) and forgets what the last test loaded. */
    public static void signIn() {
        SignIn.viewer();
        // Clears the lists the singleton kept from the previous test, so each test starts with
        // nothing loaded.
        RecordingManager.INSTANCE.recordings = java.util.Collections.emptyList();
        RecordingManager.INSTANCE.seriesRecordings = java.util.Collections.emptyList();
    }

    /** A recording JSON of the programme of that channel and start (seconds), ids as the stub makes them. */
    public static String recording(String channelId, long start, long minutes, String seriesId, String title) {
        // For example, recording("ch1", 1000, 30, null, "News") gives id "r-ch1-1000", series_id
        // null and end_time 1000 + 30 * 60 = 2800.
        String programId = channelId + "-" + start;
        return "{\"id\":\"r-" + programId + "\",\"program_id\":\"" + programId + "\",\"channel_id\":\"" + channelId
                + "\",\"series_id\":" + (seriesId == null ? "null" : "\"" + seriesId + "\"") + ",\"title\":\"" + title
                + "\",\"start_time\":" + start + ",\"end_time\":" + (start + minutes * 60) + ",\"expiry_time\":0,\"post_roll\":0}";
    }

    /** Stores a series recording of the series on the channel. */
    public static void seedSeriesRule(String seriesId, String channelId) {
        // A single rule with the "new" episode policy and no post-roll.
        send("POST", "/test/recordings", "{\"username\":\"" + VIEWER + "\",\"series_recordings\":[{\"series_id\":\""
                + seriesId + "\",\"channel_id\":\"" + channelId + "\",\"episode_policy\":\"new\",\"post_roll\":0}]}");
    }

    public static void seed(String... recordings) {
        // The entries are joined with commas; with no arguments it posts an empty recordings
        // array.
        send("POST", "/test/recordings", "{\"username\":\"" + VIEWER + "\",\"recordings\":[" + String.join(",", recordings) + "]}");
    }

    /** Makes the recording service's storage usage fail (true) or answer again (false). */
    public static void usageDown(boolean down) {
        send("POST", "/test/recordings", "{\"username\":\"" + VIEWER + "\",\"usage_down\":" + down + "}");
    }

    public static void setQuota(int hours, String type) {
        // Sets the viewer's allotted hours and quota type.
        send("PUT", "/test/quota", "{\"username\":\"" + VIEWER + "\",\"time_allotted\":" + hours + ",\"quota_type\":\"" + type + "\"}");
    }

    /** The viewer's stored recordings, as the stub answers GET /recordings for the session. */
    public static String stored() {
        return get("/recordings");
    }

    /** Deletes a stored recording of the signed-in viewer on the stub (as another device would). */
    public static void deleteStored(String recordingId) throws IOException {
        // Sent with the session's token, like a call from the app; any answer other than 204
        // fails.
        HttpURLConnection c = StubBackend.open("DELETE", "/recordings/" + recordingId, null, accessToken());
        if (c.getResponseCode() != 204) {
            throw new IllegalStateException("DELETE answered " + c.getResponseCode());
        }
    }

    /** The stub's answer to GET path for the signed-in session. */
    public static String get(String path) {
        try {
            HttpURLConnection c = StubBackend.open("GET", path, null, accessToken());
            // HttpURLConnection throws IOException on an error status, so such an answer also ends
            // as IllegalStateException.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void send(String method, String path, String json) {
        try {
            // These test endpoints are called without a token; any status of 300 or more fails.
            HttpURLConnection c = StubBackend.open(method, path, json, null);
            if (c.getResponseCode() >= 300) {
                throw new IllegalStateException(method + " " + path + " answered " + c.getResponseCode());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String accessToken() {
        // Read from the app's auth controller on each call, so requests use whatever session is
        // current.
        return AppManager.getDependencyProvider().provideAuthController().getAccessToken();
    }
}

/*
 * Two calls for resuming: one sets the auto-resume flag, the other resumes the content now.
 */
package app.core.media.session;

/**
 * Resumes what the session played when the app returns to the foreground.
 */
public interface ResumeController {

    /** Whether playback resumes by itself when the app comes back to the foreground. */
    void setAutoResume(boolean autoResume);

    void resumeContent();
}

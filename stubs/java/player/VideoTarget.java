package player;

import android.view.Surface;
import android.widget.RelativeLayout;

/**
 * Stand-in for the device media engine's render target: either a view the engine draws its video
 * view into, or a bare surface. The stand-in draws nothing into it.
 */
public class VideoTarget {

    public final RelativeLayout videoView;
    public final Surface surface;

    public VideoTarget(RelativeLayout videoView) {
        this.videoView = videoView;
        this.surface = null;
    }

    public VideoTarget(Surface surface) {
        this.videoView = null;
        this.surface = surface;
    }

    /** The view the video is shown in; null for a surface target. */
    public RelativeLayout asVideoView() {
        return videoView;
    }

    /** The surface the video is drawn on; null for a view target. */
    public Surface asSurface() {
        return surface;
    }
}

/*
 * Shows a full-screen dialog for choosing a post-roll duration. init must be called with the
 * PostRollInfo model and callback before the view is created, because both are lateinit and read
 * there. The inflated overlay is wrapped in a PostRollOverlayView bound to the model. Its close
 * callback dismisses the dialog, and its select callback passes the model's selected post-roll to
 * the callback; every resume logs a screen view.
 */
package app.recordings.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Analytics
import app.recording.actions.ExtendCallback
import app.recording.actions.PostRollInfo
import app.recording.actions.PostRollOverlayView
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import com.sparklight.tv.platform.R

public class PostRollDurationFragment : BaseDialogFragment() {
    private var overlayView: PostRollOverlayView? = null
    private lateinit var model: PostRollInfo
    private lateinit var onPostRollSelected: ExtendCallback

    public fun init(model: PostRollInfo, callBack: ExtendCallback) {
        this.model = model
        onPostRollSelected = callBack
    }

    override public fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme makes the overlay cover the whole display.
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override public fun onCreateView(inflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.post_roll_duration_overlay, container, false)
        overlayView = PostRollOverlayView(view as ViewGroup, object : PostRollOverlayView.OverlayCallback {
            override public fun close() {
                dismiss()
            }

            override public fun select() {
                // The selection is read from the model when select fires, not captured when the
                // view was built.
                onPostRollSelected.onPostRollSettingSelected(model.getSelectedPostRoll())
            }

        })
        overlayView?.bind(model)
        return view
    }

    override public fun onDestroyView() {
        // Dropping the overlay releases the old view hierarchy, while the fragment itself can
        // outlive its view.
        overlayView = null
        super.onDestroyView()
    }

    override public fun onResume() {
        super.onResume()
        Analytics.logScreenView("Post Roll Duration Overlay")
    }
}

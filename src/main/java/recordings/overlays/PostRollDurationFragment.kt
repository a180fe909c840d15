/*
 * Shows the extra time (post-roll) choice inside the series recording options overlay. init must
 * run before onCreateView, because the callback and bind read the lateinit model, series model and
 * navigator. The inflated layout is wrapped in a post-roll overlay view. Its callback sends close
 * back to the series options screen and applies select to the series model.
 */
package recordings.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.recording.actions.PostRollInfo
import app.recording.actions.PostRollOverlayView
import app.recording.actions.overlay.OverlayNavigator
import app.recording.actions.SeriesInfo
import com.sparklight.tv.platform.R

class PostRollDurationFragment : Fragment() {
  private var durationOverlay: PostRollOverlayView? = null
  private lateinit var model: PostRollInfo
  private lateinit var seriesModel: SeriesInfo
  private lateinit var navigator: OverlayNavigator

  fun init(
    model: PostRollInfo,
    navigator: OverlayNavigator,
    seriesModel: SeriesInfo
  ) {
    this.model = model
    this.seriesModel = seriesModel
    this.navigator = navigator
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
      R.layout.post_roll_duration_overlay,
      container,
      false
    ).apply {
      durationOverlay = PostRollOverlayView(
        this as ViewGroup,
        object : PostRollOverlayView.OverlayCallback {
          override fun close() {
            navigator.goToSeriesRecordingOptions()
          }

          override fun select() {
            // Copies the post-roll selected at that moment from the post-roll model into the
            // series model.
            seriesModel.setPostRollDuration(model.selectedPostRoll)
          }
        }
      )
      durationOverlay?.bind(model)
    }
  }

  override fun onDestroyView() {
    // Drops the wrapper along with the destroyed view.
    durationOverlay = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    Analytics.logScreenView("Series Recording Options/Extra Time")
  }
}

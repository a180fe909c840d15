/*
 * Shows the channel list step of the series recording options overlay. A caller must call init
 * with the series model, navigator and presenter before the view is created, because onViewCreated
 * reads those lateinit fields. After inflation, the root layout is wrapped in a channel list view
 * and bound to the model and presenter. The wrapper is released when the view is destroyed, and
 * each resume logs a screen view.
 */
package recordings.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.recording.actions.overlay.ChannelListView
import app.recording.actions.overlay.OverlayNavigator
import app.recording.actions.SeriesInfo
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptionsPresenter
import com.sparklight.tv.platform.R

class ChannelListOverlayFragment : Fragment() {
  private var overlayViews: ChannelListView? = null

  private lateinit var model: SeriesInfo
  private lateinit var navigator: OverlayNavigator
  private lateinit var actionPresenter: SeriesRecordingOptionsPresenter

  fun init(
    model: SeriesInfo,
    navigator: OverlayNavigator,
    actionPresenter: SeriesRecordingOptionsPresenter
  ) {
    this.model = model
    this.navigator = navigator
    this.actionPresenter = actionPresenter
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.channel_list_overlay_layout, container, false)
  }

  override fun onDestroyView() {
    // Releases the view wrapper so it does not outlive the destroyed view hierarchy.
    overlayViews = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    Analytics.logScreenView("Series Recording Options/Channel List")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    overlayViews = ChannelListView(view as ViewGroup)
    overlayViews?.bind(model, actionPresenter)
  }
}

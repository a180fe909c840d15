/*
 * Shows the main series recording options screen, whose episode, channel and extra time rows and
 * OK and Cancel buttons are driven by a SeriesOptionsBinder. init must be called first with the
 * series model and presenter, because onViewCreated and onResume read these lateinit fields. After
 * the layout is inflated, the root is wrapped in SeriesOptionsViews, which implements the screen
 * interface. The binder then binds it to the model and presenter and refreshes the UI. Each resume
 * updates the analytics content data and logs a screen view named after the series.
 */
package recordings.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.log.AnalyticsLogger
import app.recording.actions.SeriesInfo
import app.recording.actions.overlay.SeriesOptionsBinder
import app.recording.actions.overlay.SeriesOptionsScreen
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptionsPresenter
import com.sparklight.tv.platform.R

class SeriesRecordingOptionsFragment : Fragment() {
  private lateinit var seriesRecordingModel: SeriesInfo
  private lateinit var seriesRecordingOptionsPresenter: SeriesRecordingOptionsPresenter
  /**
   * One binder lives as long as the fragment and is bound again to new views each time
   * onViewCreated runs.
   */
  private val optionsBinder = SeriesOptionsBinder()

  fun init(
    model: SeriesInfo,
    presenter: SeriesRecordingOptionsPresenter
  ) {
    this.seriesRecordingModel = model
    this.seriesRecordingOptionsPresenter = presenter
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.series_recording_options, container, false)
  }

  override fun onResume() {
    super.onResume()
    AnalyticsLogger.getLog().contentInfo.updateContentData(seriesRecordingModel.contentData)

    // For a series named X, the screen tag becomes "Series Recording Options/X".
    val screenTag = String.format("Series Recording Options/%s", seriesRecordingModel.seriesName)
    Analytics.logScreenView(screenTag)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val views = SeriesOptionsViews(view as ViewGroup)
    optionsBinder.bind(views, seriesRecordingModel, seriesRecordingOptionsPresenter)
    // Binding comes first so the binder has the views, model and presenter that updateUi needs.
    optionsBinder.updateUi()
  }


  /**
   * Looks up all option rows, descriptions and buttons once at construction, so construction fails
   * if any listed id is missing from the layout.
   */
  class SeriesOptionsViews(root: ViewGroup) : SeriesOptionsScreen {

    val title: TextView = root.findViewById(R.id.series_recording_options_title)
    val episodeSetting: View = root.findViewById(R.id.episode_setting)
    val episodeSettingDescription: TextView =
        root.findViewById(R.id.episode_setting_description)
    val channelSetting: View = root.findViewById(R.id.channel_setting)
    val channelSettingDescription: TextView =
        root.findViewById(R.id.channel_setting_description)
    val extraTimeSetting: View = root.findViewById(R.id.extra_time_setting)
    val extraTimeSettingDescription: TextView =
        root.findViewById(R.id.extra_time_setting_description)
    val okBtn: View = root.findViewById(R.id.ok_btn)
    val cancelBtn: View = root.findViewById(R.id.cancel_btn)

    override fun disableOkButton() {
      okBtn.isEnabled = false
    }

    override fun enableOkButton() {
      okBtn.isEnabled = true
    }

    override fun getCancelButton(): View {
      return cancelBtn
    }

    override fun getChannelSelectionButton(): View {
      return channelSetting
    }

    override fun getEpisodePolicyButton(): View {
      return episodeSetting
    }

    override fun getExtraTimeButton(): View {
      return extraTimeSetting
    }

    override fun getOkButton(): View {
      return okBtn
    }

    /**
     * The content description argument is ignored and only the visible policy text is set, and the
     * episode and extra time setters below work the same way.
     */
    override fun setChannelSelectionPolicy(policy: String, contentDescription: String) {
      channelSettingDescription.text = policy
    }

    override fun setEpisodePolicyText(episodePolicy: String, contentDescription: String) {
      episodeSettingDescription.text = episodePolicy
    }

    override fun setExtraTimePolicy(policy: String, contentDescription: String) {
      extraTimeSettingDescription.text = policy
    }

    override fun setTitle(title: String) {
      this.title.text = title
    }

  }

}

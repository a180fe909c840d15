/*
 * Shows the post-roll screen from a view model, record-button binder and action handler that
 * callers pass to init before the view is built. onCreateView creates a presenter on first use and
 * keeps the holder it inflates. onViewCreated then binds that holder to the stored model, handler
 * and binder, moves focus to the button container, marks the countdown as seen and puts a touch
 * interceptor on the root frame. onDestroy unbinds through the same presenter.
 */
package app.postroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.tv.client.shared.core.postroll.PostRollViewModel
import app.postroll.PostRollViewPresenter.PostRollViewHolder
import app.recording.actions.RecordButtonBinder
import app.recordings.episodes.RecordingsScreenFactory
import com.symerex.client.connect.core.media.playback.ui.InterceptableFrameLayout
import com.sparklight.tv.platform.R

class PostRollFragment : Fragment() {

    lateinit var viewModel: PostRollViewModel

    var viewPresenter: PostRollViewPresenter? = null

    var viewHolder: PostRollViewHolder? = null

    var recordButtonBinder: RecordButtonBinder? = null

    var postRollActionHandler: PostRollActionHandler? = null

    fun setPostRollViewModel(model: PostRollViewModel) {
        viewModel = model
    }

    fun init(model: PostRollViewModel,
             recordButtonPresenter: RecordingsScreenFactory,
             postRollActionHandler: PostRollActionHandler) {
        setPostRollViewModel(model)
        // A RecordingsScreenFactory is stored as the binder, so this only compiles because that
        // factory is a RecordButtonBinder.
        this.recordButtonBinder = recordButtonPresenter
        this.postRollActionHandler = postRollActionHandler
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        if (viewPresenter == null) {
            this.viewPresenter = PostRollViewPresenter()
        }
        viewHolder = viewPresenter!!.inflateView(inflater, container!!)
        return viewHolder!!.root
    }

    override fun onDestroy() {
        if (viewPresenter != null) {
            this.viewPresenter!!.unbindView()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewPresenter != null) {
            // init must have run first, because viewModel is lateinit and postRollActionHandler is
            // force-unwrapped here.
            viewPresenter!!.bindView(viewHolder!!, viewModel, postRollActionHandler!!, recordButtonBinder)
        }
        viewHolder?.buttonContainer?.requestFocus()
        viewModel.setUserHasSeenCountdown(true)
        viewHolder?.let {
            it.root?.findViewById<InterceptableFrameLayout>(R.id.post_roll_root)?.setTouchInterceptor(PostRollTouchInterceptor(this))
        }
    }
}

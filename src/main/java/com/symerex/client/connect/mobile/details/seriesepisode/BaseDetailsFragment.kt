package com.symerex.client.connect.mobile.details.seriesepisode

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.client.platform.ui.BaseFragment
import app.recording.actions.RecordingService
import com.sparklight.tv.platform.R
import rx.functions.Action0

/**
 * Base Fragment for Details Pages
 */
abstract class BaseDetailsFragment : BaseFragment(), RecordingService {
    private lateinit var detailsRecycler: RecyclerView
    private lateinit var spinner: ProgressBar
    protected var refId: String? = null

    /**
     * Helper to initialize the [RecyclerView]
     */
    protected open fun initViews(view: View) {
        configureActionBar("")
        detailsRecycler = view.findViewById(R.id.details_recycler_view)
        spinner = view.findViewById(R.id.details_spinner)
        // The spinner starts visible and stays up until a subclass hides it.
        spinner.visibility = View.VISIBLE
    }

    /**
     * Helper to parse Extras
     */
    protected open fun readBundleData(extras: Bundle?) {
        extras?.let { safeBundle ->
            refId = safeBundle.getString("ref_id") ?: ""
            safeBundle.getString("ref_type")
        }
    }

    /**
     * initViews must run before the spinner methods are used, since spinner is lateinit and would
     * throw if unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * Called once the view is created; subclasses load their data here.
     */
    protected abstract fun initData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showModalSpinner() {
        // The window flag is touched only while attached, but the spinner is toggled either way.
        // Show and hide must be paired, or the window stays unfocusable.
        if (isAdded) {
            // Keep the window from taking focus while the modal spinner is shown
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        showSpinner()
    }

    override fun hideModalSpinner() {
        if (isAdded) {
            activity?.window
                ?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        hideSpinner()
    }

    override fun showSpinner() {
        setSpinnerVisible(true)
    }

    override fun hideSpinner() {
        setSpinnerVisible(false)
    }

    private fun setSpinnerVisible(isVisible: Boolean) {
        // GONE frees the spinner's layout space, unlike INVISIBLE.
        spinner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    protected fun configureActionBar(title: String) {
        // This throws if the fragment is detached or its host is not an AppCompatActivity.
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setLogo(R.color.transparent)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.title = title
        }
    }

    /**
     * Wrapper to retrieve the [detailsRecycler]
     */
    fun getDetailsRecycler(): RecyclerView {
        return detailsRecycler
    }

    /**
     * Helper when account check fails
     * login service and profile and complete the issuing method
     * [onCompletedAction] - provide an action to be invoked
     */
    override fun loginAndSelectProfile(onCompletedAction: Action0) {
        // Intentionally empty
    }

    override fun pushDialogFragment(dialogFragment: DialogFragment) {
        // Every dialog is shown on the activity's manager under the same tag.
        dialogFragment.show(requireActivity().supportFragmentManager, "dialog_fragment")
    }
}

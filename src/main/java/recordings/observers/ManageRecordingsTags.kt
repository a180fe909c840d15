/*
 * Holds a single tag string equal to the container fragment's simple class name.
 */
package recordings.observers

import com.symerex.client.connect.mobile.recordings.screens.ManageRecordingsContainerFragment

internal object ManageRecordingsTags {
  val TAG: String = ManageRecordingsContainerFragment::class.java.simpleName
}

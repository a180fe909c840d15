/*
 * Receives the fetched content for the movie recording details fragment. Non-null data replaces
 * its contentData, and null opens its not-found dialog.
 */
package app.recordings.episodes

import com.symerex.client.connect.core.datasources.ContentData
import rx.functions.Action1

class ContentDataCallback(internal val mFragment: MovieRecordingDetailsFragment) : Action1<ContentData> {

    override fun call(contentData: ContentData?) {
        if (contentData != null) {
            mFragment.contentData = contentData
        } else {
            mFragment.showNotFoundDialog()
        }

    }
}

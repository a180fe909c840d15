/*
 * bindDebugBadges decides whether the view shows anything, and badgesFor builds the texts. Both
 * sit in a companion object without @JvmStatic, so Java calls them through
 * DebugBadgeHelper.Companion.
 */
package app.debug

import android.content.pm.ApplicationInfo
import android.view.View
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.presenters.BadgeView

/**
 * Debug badges on content items: in a debuggable build the badge view shows what an item is
 * (its type and id, and whether it is a recording, a catch-up recording or live); in any other
 * build the view is hidden.
 */
class DebugBadgeHelper {

    companion object {

        fun bindDebugBadges(content: ContentData?, badgeView: BadgeView?) {
            if (badgeView == null) {
                return
            }
            // Read from the running app's ApplicationInfo at each bind, so it follows the
            // installed build rather than a constant.
            val debuggable = (badgeView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            if (!debuggable || content == null) {
                // The badges are cleared as well as the view hidden, so the view holds none of an
                // earlier item's badges.
                badgeView.setBadges(null)
                badgeView.visibility = View.GONE
                return
            }
            badgeView.setBadges(badgesFor(content))
            badgeView.visibility = View.VISIBLE
        }

        /** The facts shown for the item, in order. */
        fun badgesFor(content: ContentData): List<String> {
            val badges = mutableListOf<String>()
            // Example: a live recording with an id gives its type name, the id, REC and LIVE; with
            // a null id, the id is left out.
            badges.add(content.contentType.name)
            content.id?.let { badges.add(it) }
            if (content.isRecording) badges.add("REC")
            if (content.isCatchupRecording) badges.add("CATCHUP")
            if (content.representsLiveProgram()) badges.add("LIVE")
            return badges
        }
    }
}

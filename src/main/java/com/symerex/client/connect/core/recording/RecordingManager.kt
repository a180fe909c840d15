package com.symerex.client.connect.core.recording

/**
 * The user's recordings on the backend's cloud DVR.
 */
object RecordingManager

/*
 * Two fixed notification descriptions, each pairing a system icon with string resources for the
 * running, done and failed states.
 */
package notification

import com.elbeno.elvizo.R

/**
 * The notification a transfer worker shows: its id, icon and texts while running, when done and
 * on failure.
 */
sealed class NotificationInfo(
    val notificationId: Int,
    val icon: Int,
    val titleRes: Int,
    val doneRes: Int,
    val errorRes: Int,
) {
    /**
     * Ids 2001 and 2002 differ, so a send notification and a receive notification can be shown at
     * once without replacing each other.
     */
    data object SenderInfo : NotificationInfo(
        2001,
        android.R.drawable.stat_sys_upload,
        R.string.transfer_sending,
        R.string.transfer_sent,
        R.string.transfer_send_failed,
    )

    data object ReceiverInfo : NotificationInfo(
        2002,
        android.R.drawable.stat_sys_download,
        R.string.transfer_receiving,
        R.string.transfer_received,
        R.string.transfer_receive_failed,
    )
}

/*
 * Foreground service whose only job is to exist while it runs. onCreate posts an ongoing,
 * low-importance notification and promotes the service to foreground; onStartCommand does nothing;
 * onDestroy removes the notification. If the promotion throws, the service logs the error and
 * stops itself.
 */
package com.norravo.meeting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog

/**
 * Foreground service kept for the length of a meeting, so that the system keeps the microphone,
 * camera and connection of the meeting alive while the app is in the background. The meeting
 * screen starts it when it opens and stops it when the meeting is over.
 */
class MeetingForegroundService : Service() {
    companion object {
        private const val TAG = "MeetingForegroundService"
        private const val NOTIFICATION_ID = 1004
        private const val CHANNEL_ID = "meeting_foreground"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        try {
            val notification = buildNotification()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the microphone foreground type is passed. It must be among the
                // types declared for this service, otherwise startForeground throws and the catch
                // below runs.
                startForeground(
                    NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            CRLog.i("$TAG startForeground ex:${AndroidTool.throwable2String(e)}")
            // Without foreground status the service serves no purpose, so it ends itself.
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing the
        // process.
        return START_NOT_STICKY
    }

    private fun buildNotification(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From Android 8 a notification needs a channel; creating a channel that already
            // exists with this id changes nothing, so it is safe to do on every build.
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID, getString(R.string.PRODUCTNAME_NETMT),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }
        // Uses the app's icon as the small icon; the notification is ongoing and not
        // auto-cancelled, so it stays while the service runs.
        return builder.setSmallIcon(applicationInfo.icon)
            .setContentTitle(getString(R.string.PRODUCTNAME_NETMT))
            .setOngoing(true)
            .setAutoCancel(false)
            .build()
    }

    override fun onDestroy() {
        try {
            // Passing true also removes the notification.
            stopForeground(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}

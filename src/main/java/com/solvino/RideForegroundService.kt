/*
 * Runs as a foreground service while a ride is active. onCreate registers a low-importance, silent
 * channel on Android O and later. Each start command posts an ongoing notification that reopens
 * the app and enters the foreground. A single partial wake lock is held until onDestroy releases
 * it.
 */
package com.solvino

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

/**
 * 骑行中前台服务：常驻通知 + PARTIAL_WAKE_LOCK。
 */
class RideForegroundService : Service() {

  @JvmField
  var wakeLock: PowerManager.WakeLock? = null

  override fun onCreate() {
    super.onCreate()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val nm = getSystemService(NotificationManager::class.java)
      if (nm != null) {
        val ch = NotificationChannel(
          CHANNEL_ID,
          getString(R.string.ride_channel_name),
          NotificationManager.IMPORTANCE_LOW,
        )
        ch.setShowBadge(false)
        ch.enableVibration(false)
        nm.createNotificationChannel(ch)
      }
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Missing extras, including the null intent of a sticky restart, fall back to string
    // resources.
    val title = intent?.getStringExtra("title") ?: getString(R.string.ride_notification_title)
    val text = intent?.getStringExtra("text") ?: getString(R.string.ride_notification_text)

    // getLaunchIntentForPackage can return null, so the flag is added only when an intent exists.
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
    launchIntent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    val pi = PendingIntent.getActivity(
      this,
      0,
      launchIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    val notification =
      (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(this, CHANNEL_ID) else Notification.Builder(this))
        .setContentTitle(title)
        .setContentText(text)
        .setSmallIcon(android.R.drawable.ic_menu_mylocation)
        .setContentIntent(pi)
        .setOngoing(true)
        .setCategory(Notification.CATEGORY_SERVICE)
        .build()

    // From API 34 the location foreground-service type is passed explicitly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      startForeground(
        NOTIF_ID,
        notification,
        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
      )
    } else {
      startForeground(NOTIF_ID, notification)
    }

    acquireWakeLock()
    // START_STICKY asks the system to recreate the service after it is killed, re-running this
    // method with a null intent.
    return START_STICKY
  }

  override fun onDestroy() {
    // Release errors are swallowed, so cleanup still clears the field and reaches super.onDestroy.
    try {
      wakeLock?.let {
        if (it.isHeld) it.release()
      }
    } catch (_: Exception) {
    }
    wakeLock = null
    super.onDestroy()
  }

  private fun acquireWakeLock() {
    // Repeated start commands reuse a lock that is still held instead of creating another.
    if (wakeLock?.isHeld == true) return
    val pm = getSystemService(POWER_SERVICE) as PowerManager
    val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zephyr:ride")
    // Without reference counting, one release in onDestroy frees the lock however many times
    // acquire ran.
    wl.setReferenceCounted(false)
    wl.acquire()
    wakeLock = wl
  }

  companion object {
    private const val CHANNEL_ID = "zephyr_ride"
    private const val NOTIF_ID = 10021
  }
}

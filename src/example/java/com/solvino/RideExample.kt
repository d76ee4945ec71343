/*
 * Runs the app's native bridge under Robolectric the way the React Native host and JavaScript
 * would. It takes the module named BridgeManager from the application's packages, calls its bridge
 * methods by reflection and prints each answer. It then asks the module to start the ride
 * foreground service, builds that service from the recorded start intent, reads back its
 * notification and wake lock, and asks it to stop. Folder, keyword, title and text come from
 * system properties.
 */
package com.solvino

import android.app.Notification
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start: React Native's part, done as the host and JavaScript would, under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class RideExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val context = ReactApplicationContext(app)
        // The cast requires the test application to implement ReactApplication, as MainApplication
        // does.
        val module = (app as ReactApplication).reactNativeHost.packages
            .flatMap { it.createNativeModules(context) }
            .first { it.name == "BridgeManager" }
        // Takes the first public method with that name that carries @ReactMethod, so unannotated
        // methods of the same name are skipped; an unknown name throws NoSuchElementException.
        fun call(method: String, vararg args: Any?) = module.javaClass.methods
            .first { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
            .invoke(module, *args)

        call("getAppVersion", Callback { println("version: ${it[0]}") })
        call("listFirmwareBins", System.getProperty("folder", ""), System.getProperty("keyword", ""), object : Promise {
            override fun resolve(value: Any?) = (value as List<*>).forEach { println("bin: $it") }
            override fun reject(code: String, message: String?, throwable: Throwable?) = println("rejected: $code $message")
        })

        call("startRideForeground", System.getProperty("title"), System.getProperty("text"))
        // Robolectric records started services instead of running them, so the service is built
        // from that recorded intent and driven through create and one start command.
        val service = Robolectric.buildService(RideForegroundService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val extras = shadowOf(service.get()).lastForegroundNotification.extras
        println("notification: ${extras.getString(Notification.EXTRA_TITLE)} / ${extras.getString(Notification.EXTRA_TEXT)}")
        val lock = service.get().wakeLock!!
        println("wake lock held: ${lock.isHeld}")

        call("stopRideForeground")
        // The service is destroyed only when the app asked for it to stop, and in that case the
        // last print shows the lock after onDestroy.
        if (shadowOf(app).nextStoppedService != null) service.destroy()
        println("after stop, wake lock held: ${lock.isHeld}")
    }
}

package app.callbacks

import listeners.Callback
import listeners.Listener
import events.ReactEventEmitter
import inputcontent.InputContentSource
import coil.internal.TaggedWrapper as CompatWrapper
import consumers.Consumer
import predicates.Predicate
import sqlite.DatabaseConfiguration
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import framework.FrameworkOpenHelper
import imagecache.ImageCacheKey

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.model.MultiPointItem
import com.bleplx.adapter.BleModule
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerProvider
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.internal.operations.ServiceDiscoveryOperation
import com.reactnativecommunity.webview.RNCWebChromeClient
import com.swmansion.rnscreens.CustomSearchView
import com.swmansion.rnscreens.ScreensShadowNode
import com.swmansion.rnscreens.SearchBarView

import okhttp3.Call
import okhttp3.EventListener

/**
 * Each override casts the constructor's delegate to the one type its interface needs, then
 * forwards to a static helper or returns the delegate itself. One instance therefore works only
 * through the interface that matches its delegate. A delegate of another type fails with
 * ClassCastException at call time, and each `!!` on an argument throws NullPointerException when
 * the caller passes null.
 */
@Suppress("TooManyFunctions", "UnsafeCallOnNullableType")
class DispatchAdapter(val delegate: Any, val kind: Int) :
    EventListener.Factory, AMap.OnMultiPointClickListener, Listener,
    Consumer, UIManagerProvider, Callback, PermissionListener, InputConnectionCompat.OnCommitContentListener, UIBlock,
    Predicate, OpenHelperFactory {

    /**
     * Returns the same delegate for every call, so all calls share one listener instance.
     */
    override fun create(call: Call): EventListener =
        delegate as EventListener

    override fun onPointClick(item: MultiPointItem?): Boolean {
        val reactEventEmitter = delegate as ReactEventEmitter
        // Only the first two underscore-separated parts are read. "12_3" emits onPress to view 12
        // with index 3, and "12_3_9" does the same. A part that is not an integer throws
        // NumberFormatException, and a string with no underscore throws IndexOutOfBoundsException.
        val metadata = item!!.customerId
        // customerId has the form "<viewTag>_<index>"
        val numbers = metadata.split("_")
        val jobIndex: Int = numbers[0].toInt()
        val groupIndex: Int = numbers[1].toInt()

        val eventData = Arguments.createMap()
        eventData.putInt("index", groupIndex)
        reactEventEmitter.emit(jobIndex, "onPress", eventData)
        return false
    }

    /**
     * Both the delegate and the tested value are cast to BleAdapterState, so a value of any other
     * type throws ClassCastException instead of yielding false.
     */
    override fun test(state: Any?): Boolean =
        BleModule.f(
            delegate as RxBleAdapterStateObservable.BleAdapterState,
            state as RxBleAdapterStateObservable.BleAdapterState,
        )

    override fun accept(t: Any?) =
        ServiceDiscoveryOperation.a(
            delegate as ServiceDiscoveryOperation,
            t as RxBleDeviceServices,
        )

    override fun createUIManager(reactContext: ReactApplicationContext?): UIManager? =
        DefaultReactNativeHost.b(delegate as DefaultReactNativeHost, reactContext!!)

    override fun execute(manager: NativeViewHierarchyManager?) =
        ScreensShadowNode.a(delegate as ScreensShadowNode, manager!!)

    /**
     * Only this method reads kind. The value 8 selects the CustomSearchView helper and any other
     * value selects the SearchBarView one, each with the delegate cast to match.
     */
    override fun b(): Boolean =
        when (kind) {
            8 -> CustomSearchView.m(delegate as CustomSearchView)
            else -> SearchBarView.e(delegate as SearchBarView)
        }

    /**
     * Null permission or result arrays throw NullPointerException before the web chrome client
     * helper is reached.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?,
    ): Boolean =
        RNCWebChromeClient.a(
            delegate as RNCWebChromeClient,
            requestCode,
            permissions!!,
            grantResults!!,
        )

    override fun onCommitContent(
        inputContentInfo: CompatWrapper?,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val view = delegate as AppCompatEditText
        // b holds the extras for the payload. On API 25 and later, when the input method sets the
        // read-grant flag, permission is requested before the content is touched and the unwrapped
        // object is added as an extra.
        val b: Bundle?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0
        ) {
            // If the permission request throws, a warning is logged and false is returned, so
            // nothing reaches the view.
            try {
                (inputContentInfo!!.impl as InputContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            val inputContentInfoUri =
                (inputContentInfo!!.impl as InputContentSource)
                    .unwrap() as Parcelable
            // A copy is made so the added extra never changes the caller's opts bundle; a null
            // opts starts from an empty bundle.
            b = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            b.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoUri)
        } else {
            // Below API 25, or without the grant flag, opts passes through unchanged and may be
            // null.
            b = opts
        }

        // The clip pairs the source description with a single item holding the content URI, read
        // again through the same wrapper target.
        val clip =
            ClipData(
                (inputContentInfo!!.impl as InputContentSource).description,
                ClipData.Item((inputContentInfo.impl as InputContentSource).contentUri()),
            )
        val r: ContentInfoCompat.BuilderCompat
        // API 31 and later take the wrapper constructor; older levels fill the builder fields
        // directly. Both paths use the same clip and the input-method source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            r = CompatWrapper(clip, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val builder = ContentInfoCompat.BuilderCompatImpl()
            r = builder
            builder.clip = clip
            builder.source = ContentInfo.SOURCE_INPUT_METHOD
        }

        // performReceiveContent returns whatever the view's receivers did not consume. A null
        // result therefore means the whole payload, including this link URI and the extras, was
        // taken.
        r.setLinkUri((inputContentInfo.impl as InputContentSource).linkUri())
        r.setExtras(b)
        // This returns true only when ViewCompat.performReceiveContent returns null for the built payload.
        return ViewCompat.performReceiveContent(view, r.build()) == null
    }

    override fun apply(key: Any): Boolean =
        ImagePipeline.a(delegate as Uri, key as ImageCacheKey)

    override fun createOpenHelper(configuration: DatabaseConfiguration?): OpenHelper {
        val cxt = delegate as Context
        val name = configuration!!.name
        val callback = configuration.callback
        // Both null and "" are rejected before any helper is built; the two trailing true
        // arguments are the same for every configuration.
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(
            cxt,
            name,
            callback,
            true,
            true,
        )
    }
}

/**
 * Every access in onCommitContent goes through this property and then casts the target to
 * InputContentSource, so a wrapper holding any other target fails with ClassCastException.
 */
private val CompatWrapper.impl get() = target

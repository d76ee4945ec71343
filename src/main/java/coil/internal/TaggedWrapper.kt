/*
 * Routes many unrelated callback interfaces through one class. Each constructor sets an integer
 * kind and a target object, and each interface method casts target to the type its role needs and
 * forwards the call to it. Methods shared by several roles, such as accept, onError, onSubscribe,
 * onSuccess, notifyListener and toString, switch on kind to choose the target type. The other
 * methods assume a single target type, so calling a method that does not match the constructed
 * role fails at the cast. The image helpers read the memory cache and keyers from an
 * ImageLoaderImpl target, and the task helpers complete a TaskImpl target under its lock.
 */
package coil.internal

import accessibility.ViewCommand

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.ContentInfoCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase

import bitmaps.BitmapConfigs

import collectionhelpers.ListHelpers
import collectionhelpers.MapHelpers

import com.google.android.gms.location.LocationResult

import contentinfo.ContentInfoWrapper

import delegate.ActivityDelegate

import disposablehelpers.DisposableSlots
import disposables.DisposableResource

import errors.UnmatchedBranchException

import functions.Action
import functions.BiConsumer
import functions.Consumer
import functions.MapFunction
import functions.Predicate

import holders.ListenerBox

import imaging.BitmapImageWrapper
import imaging.ImageExtras
import imaging.ImageLoadListener
import imaging.ImageLoaderImpl
import imaging.ImageUri

import inputcompat.FallbackInputContent
import inputcontent.PlatformInputContent

import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.SingleObserver

import keys.KeyerImpl

import listeners.HolderKey
import listeners.ListenerNotifier

import listview.BoundsCallback
import listview.ListLayoutManager
import listview.ListLayoutParams

import location.LocationListenerProxy

import locationclient.LocationCallbackWrapper
import locationclient.LocationClient

import memorycache.CacheKey
import memorycache.CachedImage
import memorycache.ImageMemoryCache

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

import observers.ForwardingObserver

import pairs.KeyedPair

import paths.PathFactory

import profiling.InstallDiagnostics

import queueing.QueuedItem


import requests.ImageKeys
import requests.ImageOptions
import requests.ImageRequestData
import requests.ImageRequestKeys

import sizing.ImageSize
import sizing.PixelDimension
import sizing.Precision
import sizing.ScaleMode

import sqlite.SqlProgram
import sqlite.SqlQuery

import subjects.EventSubject

import tasks.TaskListener

import textviews.TextViewHelper

import ui.ViewTask

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.reflect.KClass

/**
 * Multi-purpose callback whose behaviour is chosen by [kind]; [target] holds the object each role acts on.
 */
open class TaggedWrapper :
    ListenerNotifier,
    Consumer<Any?>,
    Predicate<Any?>,
    BiConsumer<Any?, Any?>,
    SingleObserver<Any?>,
    MaybeObserver<Any?>,
    TaskListener,
    tasks.TaskSource,
    ContentInfoCompat.BuilderCompat,
    ViewCommand,
    InstallDiagnostics,
    BoundsCallback,
    MenuCallback,
    SqlQuery,
    MenuItemHoverListener {

    /**
     * Fixed at construction; read only by the methods that switch on it, while the others ignore
     * it.
     */
    @JvmField
    val kind: Int

    /**
     * The object every role delegates to; the casts in each method decide which type it must hold,
     * and it stays null for kinds whose constructor does not set it.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as ActivityDelegate).closeMenu(menu)
    }

    /**
     * Kind 5 runs an Action and ignores value, kind 9 enqueues value as a QueuedItem, kind 10
     * pushes it into an EventSubject, and any other kind emits it to an Observer target.
     */
    override fun accept(value: Any?) {
        when (this.kind) {
            5 -> (target as Action).run()
            9 -> {
                // The cast comes before offer, so a value that is not a QueuedItem fails here
                // instead of entering the queue.
                val item = value as QueuedItem
                (target as ConcurrentLinkedQueue<QueuedItem>).offer(item)
            }
            10 -> (target as EventSubject).onNext(value)
            else -> (target as Observer<Any?>).onNext(value)
        }
    }

    /**
     * Notifies the delegate window's callback only when one is set, and returns true in every case
     * so the submenu opening counts as handled.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callbackWindow: Window.Callback? = (target as ActivityDelegate).window.callback
        callbackWindow?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Builds the platform ContentInfo from the builder target and wraps it in ContentInfoWrapper
     * and then ContentInfoCompat, so callers receive the compat type.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat(ContentInfoWrapper((target as ContentInfo.Builder).build()))
    }

    override fun perform(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        // A drawer locked open is left open even when it is shown, and false is returned so the
        // caller can handle the event.
        if (drawerLayout.isDrawerOpen(view) &&
            drawerLayout.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN
        ) {
            drawerLayout.closeDrawer(view)
            return true
        }
        // Reached when the drawer is already closed or locked open; nothing is changed.
        return false
    }

    /**
     * Logs at debug level only and leaves the receiver's result code untouched.
     */
    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Left edge of the child's outer box: left position minus decoration inset and left margin, so
     * left 40, inset 8 and margin 12 give 20.
     */
    override fun getChildStart(v: View): Int {
        val layoutParams = v.layoutParams as ListLayoutParams
        return (v.left -
            layoutParams.decorInsets.left -
            layoutParams.leftMargin)
    }

    override fun onResultReceived(code: Int, data: Any?) {
        // Codes without a name here, such as 0 or 9, log an empty message but still set the result
        // code below.
        val text =
            when (code) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        // Codes 6, 7 and 8 are logged at error level with data cast to the Throwable behind them,
        // which may be null. Every other code logs at debug level and ignores data.
        val isError = (code == 6) || (code == 7) || (code == 8)
        val tag = "ProfileInstaller"
        if (isError) {
            Log.e(tag, text, data as Throwable?)
        } else {
            Log.d(tag, text)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Each setter mutates the same builder held in target, so it must be called before build for
     * its value to appear in the result.
     */
    override fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun getChildAt(index: Int): View? {
        return (target as ListLayoutManager).getChildAt(index)
    }

    /**
     * Pairs with getParentEnd to give the horizontal range between the manager's left and right
     * padding.
     */
    override fun getParentStart(): Int {
        return (target as ListLayoutManager).getPaddingLeft()
    }

    override fun setFlags(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Clears pending hover work, finds the popup whose menu is the hovered one, then schedules a
     * HoverSubmenuRunnable with the popup after it.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        // A null token removes every callback and message on the handler, so a hover action
        // pending for any menu is cancelled before a new one is scheduled.
        handler.removeCallbacksAndMessages(null)
        val popups = popup.popups
        val size = popups.size
        var index = 0
        // Linear search by identity; index becomes -1 when the menu belongs to no open popup, and
        // then nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (popups[index] as PopupInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The next popup is passed along when one exists; for the last popup it is null.
        index++
        val nextPopup = if (index < popups.size) popups[index] as PopupInfo else null
        // The callback is tokened by the menu and runs 200 ms later, so onItemHoverExit can cancel
        // it when the pointer leaves that menu.
        handler.postAtTime(HoverSubmenuRunnable(this, nextPopup, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun bindTo(statement: SqlProgram) {
    }

    /**
     * Right edge of the usable area: width 300 with right padding 16 gives 284.
     */
    override fun getParentEnd(): Int {
        val manager = target as ListLayoutManager
        return manager.width - manager.getPaddingRight()
    }

    /**
     * Kind 2 delivers the stored LocationResult to the listener. Any other kind ignores the
     * listener and unregisters the wrapper's registration instead.
     */
    override fun notifyListener(listener: LocationListenerProxy) {
        when (kind) {
            2 -> listener.onLocationResult(target as LocationResult)
            else -> {
                val registration = (target as LocationCallbackWrapper).registration
                val key: HolderKey? =
                    synchronized(registration) {
                        registration.active = false
                        (registration.holder as ListenerBox).key as HolderKey?
                    }
                // A null key means there is nothing to remove, so the client is not called.
                if (key != null) {
                    (registration.client as LocationClient).removeListener(key, 2441)
                }
            }
        }
    }

    /**
     * Returns the cached image for key only when the request allows memory-cache reads and the
     * entry still fits this request. In every other case it returns null.
     */
    fun getCacheValue(request: ImageRequestData, key: CacheKey, size: ImageSize, scale: ScaleMode): CachedImage? {
        val cachePolicy = request.memoryCachePolicy
        val precision = request.precision
        if (cachePolicy.readEnabled) {
            // The memory cache is optional; with none configured, the lookup yields null.
            val memoryCache = (target as ImageLoaderImpl).config.memoryCacheLazy.value as ImageMemoryCache?
            val cached: CachedImage? =
                if (memoryCache != null) {
                    synchronized(memoryCache.lock) {
                        var value: CachedImage? = memoryCache.strongCache.get(key)
                        if (value == null) {
                            // Fall back to the first weakly referenced image that is still alive.
                            val weakCache = memoryCache.weakCache
                            val entries = weakCache.entries[key]
                            if (entries != null) {
                                val count = entries.size
                                for (i in 0 until count) {
                                    val entry = entries[i]
                                    val image = entry.image.get()
                                    val candidate: CachedImage? =
                                        if (image != null) {
                                            CachedImage(image, entry.extras)
                                        } else {
                                            null
                                        }
                                    if (candidate != null) {
                                        value = candidate
                                        break
                                    }
                                }
                                // Called once after the weak scan for this key, whether or not a
                                // live image was found.
                                weakCache.cleanUpIfNeeded()
                            }
                        }
                        // A non-shareable image is taken out of both caches.
                        if (value != null && !value.image.isShareable()) {
                            // The lock is already held here, so this nested block re-enters it.
                            // Removing by key drops every weak entry under that key, not only the
                            // one that was found.
                            synchronized(memoryCache.lock) {
                                memoryCache.strongCache.remove(key)
                                memoryCache.weakCache.entries.remove(key)
                            }
                        }
                        value
                    }
                } else {
                    null
                }
            if (cached != null) {
                val image = cached.image
                val bitmapImage: BitmapImageWrapper? = if (image is BitmapImageWrapper) image else null
                // Checks run in order: hardware bitmaps are rejected when the request disallows
                // hardware; a size stored in the key must match exactly; otherwise sampled or
                // exact-size requests must fit the target dimensions.
                val isValid: Boolean =
                    run check@{
                        if (bitmapImage != null) {
                            val config = bitmapImage.bitmap.config
                            // A null bitmap config is treated as ARGB_8888, so such a bitmap is
                            // not treated as hardware here.
                            if (BitmapConfigs.isHardware(config ?: Bitmap.Config.ARGB_8888) &&
                                !(ImageExtras.getRequestExtra(request, ImageRequestKeys.allowHardware) as Boolean)
                            ) {
                                return@check false
                            }
                        }
                        // Keys built with transformations carry the size string from
                        // computeMemoryCacheKey. When it is present, only an exact match with the
                        // requested size counts, and the dimension check below is skipped.
                        val sizeKey = key.extras["coil#size"] as String?
                        if (sizeKey != null) {
                            return@check sizeKey == size.toString()
                        }
                        val sampledValue = cached.extras["coil#is_sampled"]
                        val isSampled: Boolean? = if (sampledValue is Boolean) sampledValue else null
                        // The dimension check runs when the cached image was sampled, or when a
                        // specific size was requested with any precision other than INEXACT.
                        if ((isSampled ?: false) ||
                            size != ImageSize.ORIGINAL && precision != Precision.INEXACT
                        ) {
                            val width = image.width
                            val height = image.height
                            val maxSize: ImageSize =
                                if (image is BitmapImageWrapper) {
                                    ImageExtras.getRequestExtra(request, ImageKeys.maxBitmapSize) as ImageSize
                                } else {
                                    ImageSize.ORIGINAL
                                }
                            val requestWidth = size.width
                            // Non-pixel dimensions become Int.MAX_VALUE so they never limit the
                            // target; for bitmaps, the maxBitmapSize extra caps each side further.
                            val widthLimit = if (requestWidth is PixelDimension) requestWidth.px else Int.MAX_VALUE
                            val maxWidth = maxSize.width
                            val targetWidth =
                                Math.min(widthLimit, if (maxWidth is PixelDimension) maxWidth.px else Int.MAX_VALUE)
                            val requestHeight = size.height
                            val heightLimit = if (requestHeight is PixelDimension) requestHeight.px else Int.MAX_VALUE
                            val maxHeight = maxSize.height
                            val targetHeight =
                                Math.min(heightLimit, if (maxHeight is PixelDimension) maxHeight.px else Int.MAX_VALUE)
                            // Example: a 1000x500 image for a 200x200 target gives a width ratio
                            // of 0.2 and a height ratio of 0.4.
                            var scaleRatio = targetWidth.toDouble() / width
                            val heightRatio = targetHeight.toDouble() / height
                            // When either target side is unbounded, FIT is used regardless of the
                            // requested scale.
                            val ordinal =
                                (if (targetWidth != Int.MAX_VALUE && targetHeight != Int.MAX_VALUE) scale else ScaleMode.FIT)
                                    .ordinal
                            val difference: Int
                            // Ordinal 0 keeps the larger ratio and ordinal 1 the smaller;
                            // difference is the pixel gap on that ratio's side. In the example,
                            // ordinal 0 gives 0.4 and |200-500| = 300, and ordinal 1 gives 0.2 and
                            // |200-1000| = 800.
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    throw UnmatchedBranchException()
                                }
                                if (scaleRatio < heightRatio) {
                                    difference = Math.abs(targetWidth - width)
                                } else {
                                    difference = Math.abs(targetHeight - height)
                                    scaleRatio = heightRatio
                                }
                            } else if (scaleRatio > heightRatio) {
                                difference = Math.abs(targetWidth - width)
                            } else {
                                difference = Math.abs(targetHeight - height)
                                scaleRatio = heightRatio
                            }
                            // A gap of at most one pixel always matches. Otherwise precision
                            // ordinal 0 needs a ratio of exactly 1.0, and ordinal 1 accepts any
                            // ratio up to 1.0, meaning the image is at least as large as the
                            // target, so 0.4 passes.
                            if (difference > 1) {
                                val precisionOrdinal = precision.ordinal
                                if (precisionOrdinal != 0) {
                                    if (precisionOrdinal != 1) {
                                        throw UnmatchedBranchException()
                                    }
                                    return@check scaleRatio <= 1.0
                                }
                                return@check scaleRatio == 1.0
                            }
                            return@check true
                        }
                        // No dimension check is needed, so the entry is reused.
                        true
                    }
                if (isValid) {
                    return cached
                }
            }
        }
        return null
    }

    override fun onComplete() {
        (target as ForwardingObserver).downstream.onComplete()
    }

    /**
     * Kind 8 adapts a single or maybe source to a CompletableObserver: errors and subscriptions
     * pass straight through, and success becomes completion. Other kinds relay to a
     * ForwardingObserver's downstream.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            8 -> (target as CompletableObserver).onError(e)
            else -> (target as ForwardingObserver).downstream.onError(e)
        }
    }

    /**
     * For other kinds, the disposable goes to the ForwardingObserver through
     * DisposableSlots.setOnce rather than to its downstream.
     */
    override fun onSubscribe(disposable: DisposableResource) {
        when (kind) {
            8 -> (target as CompletableObserver).onSubscribe(disposable)
            else -> DisposableSlots.setOnce(target as ForwardingObserver, disposable)
        }
    }

    /**
     * The success value is dropped for kind 8.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            8 -> (target as CompletableObserver).onComplete()
            else -> (target as ForwardingObserver).downstream.onSuccess(value)
        }
    }

    /**
     * Mirror of getChildStart: right 200, inset 8 and margin 12 give 220.
     */
    override fun getChildEnd(v: View): Int {
        val layoutParams = v.layoutParams as ListLayoutParams
        return (v.right +
            layoutParams.decorInsets.right +
            layoutParams.rightMargin)
    }

    fun hideSoftKeyboard() {
        // Does nothing when target is null; otherwise hides the keyboard for the target's window
        // with no flags.
        val outerView = this.target as View? ?: return
        val inputManager =
            outerView.context
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

        inputManager.hideSoftInputFromWindow(
            outerView.windowToken,
            0
        )
    }

    /**
     * Walks the keyers in registration order and takes the first one whose class accepts data and
     * which yields a non-null key. If none does, the result is null.
     */
    fun computeMemoryCacheKey(
        request: ImageRequestData,
        data: Any,
        options: ImageOptions,
        listener: ImageLoadListener
    ): CacheKey? {
        val requestExtras = request.cacheKeyExtras
        val keyers: List<*> = (target as ImageLoaderImpl).components.keyers
        val size = keyers.size
        var index = 0
        var key: String?
        while (true) {
            if (index >= size) {
                key = null
                break
            }
            val entry = keyers[index] as KeyedPair
            val keyer = entry.first as KeyerImpl
            // A keyer whose class does not match, or whose key comes out null, is skipped and the
            // next entry is tried.
            if ((entry.second as KClass<*>).isInstance(data)) {
                // Kinds 0 and 1 key only certain URIs, while any other keyer kind uses the URI
                // string unchanged.
                when (keyer.kind) {
                    0 -> {
                        val uri = data as ImageUri
                        // Only android.resource URIs get a key, and the key appends the uiMode
                        // bits masked with 0x30. Configurations that differ in those bits
                        // therefore get different keys.
                        if (uri.scheme == "android.resource") {
                            val text = uri.toString()
                            val configuration = options.context.resources.configuration
                            key = text + ":" + (configuration.uiMode and 0x30)
                        } else {
                            key = null
                        }
                    }
                    1 -> {
                        val uri = data as ImageUri
                        val scheme = uri.scheme
                        // A non-file scheme, or a missing path, yields no key; a null scheme with
                        // a path is treated like file.
                        if (scheme != null && scheme != "file" || uri.path == null) {
                            key = null
                        } else {
                            // Files under android_asset, and options without addLastModifiedToKey,
                            // also yield null. Otherwise the key is the URI, a dash and the
                            // last-modified millis, which prints as null when the file system
                            // reports none.
                            if (uri.scheme == "file" &&
                                ListHelpers.firstOrNull(ImageExtras.pathSegments(uri)) == "android_asset" ||
                                !(ImageExtras.getOptionsExtra(options, ImageKeys.addLastModifiedToKey) as Boolean)
                            ) {
                                key = null
                            } else {
                                val path = ImageExtras.filePath(uri)
                                if (path != null) {
                                    val fileSystem = options.fileSystem
                                    val lastModified =
                                        fileSystem.metadata(PathFactory.toPath(path)).lastModifiedAtMillis as Long?
                                    key = "$uri-$lastModified"
                                } else {
                                    key = null
                                }
                            }
                        }
                    }
                    else -> key = (data as ImageUri).uriString
                }
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        val extras = MapHelpers.toMutableMap(requestExtras)
        // With transformations present, the requested size string is stored under coil#size, which
        // getCacheValue later compares exactly.
        if (!(ImageExtras.getRequestExtra(request, ImageRequestKeys.transformations) as List<*>).isEmpty()) {
            extras.put("coil#size", options.size.toString())
        }
        return CacheKey(key, extras)
    }

    fun ensureCancellable() {
        // Throws when trySetCanceled on the TaskImpl target reports failure.
        if (!(target as TaskImpl).trySetCanceled()) {
            throw IllegalStateException("Cannot cancel a completed task.")
        }
    }

    override fun setExtras(bundle: Bundle?) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    /**
     * Shares setException's check, so both throw on a completed task.
     */
    override fun setError(e: Exception) = setException(e)

    /**
     * The completion flag, the exception, notifyAll and listener notification all happen under the
     * task's lock. A second completion therefore sees isComplete and throws, and threads waiting
     * on the lock are woken.
     */
    fun setException(e: Exception) {
        val task = target as TaskImpl
        synchronized(task.lock) {
            if (!task.isComplete) {
                task.isComplete = true
                task.exception = e
                (task.lock as java.lang.Object).notifyAll()
                task.notifyListeners()
                return
            }
        }
        // Reached only when the task was already complete, after the lock has been released.
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * True when value is an instance of the Class held in target; a null value gives false.
     */
    override fun test(value: Any?): Boolean {
        return (target as Class<*>).isInstance(value)
    }

    override fun toString(): String {
        // Kind 0 shows the class name, the hash code in hex and the CancellationFlag target's
        // state; other kinds use the inherited form.
        when (kind) {
            0 -> {
                return TaggedWrapper::class.java.name + "@" + Integer.toHexString(hashCode()) +
                    "[cancellationRequested=" +
                    (target as CancellationFlag).isCancellationRequested().toString() + "]"
            }
            else -> return super.toString()
        }
    }

    fun setResult(result: Any?) {
        // Completes through trySetResult and throws when the task has already finished.
        if (!(target as TaskImpl).trySetResult(result)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    fun focusEditorView() {
        // Picks a view: the target itself (focused first) if it is a text editor or in edit mode,
        // else the focused view in its hierarchy, else the content root. A ViewTask is posted only
        // if that view's window has focus.
        val rootView = target as View? ?: return
        var viewRoot: View?
        if (rootView.isInEditMode || rootView.onCheckIsTextEditor()
        ) {
            rootView.requestFocus()
            viewRoot = rootView
        } else {
            viewRoot = rootView.rootView.findFocus()
        }
        if (viewRoot == null) {
            viewRoot = rootView.rootView.findViewById(android.R.id.content)
        }
        if (viewRoot != null && viewRoot.hasWindowFocus()) {
            viewRoot.post(ViewTask(1, viewRoot))
        }
    }

    override fun getSql(): String {
        // Returns the String passed to the String constructor.
        return target as String
    }

    /**
     * Takes target first and kind second.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kind 12 creates a target, a new TaskImpl for the task helpers; every other kind
        // leaves target null until it is assigned.
        when (kind) {
            12 -> target = TaskImpl()
        }
    }

    constructor(query: String) {
        kind = 27
        target = query
    }

    /**
     * Stores value under the key computed by the MapFunction target; a later value with the same
     * key replaces the earlier one.
     */
    override fun accept(map: Any?, value: Any?) {
        (map as MutableMap<Any?, Any?>).put((target as MapFunction<Any?, Any?>).apply(value), value)
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 4
        target = workDatabase
    }

    constructor(view: TextView) {
        kind = 17
        // Keeps the TextViewHelper, not the view itself, as target.
        target = TextViewHelper(view)
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 14
        // From N_MR1 on, the platform input-content class is used, and below that a fallback; both
        // receive the same uri, description and link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            target = PlatformInputContent(uri, description, linkUri)
        } else {
            target = FallbackInputContent(uri, description, linkUri, 3)
        }
    }

    constructor(data: ClipData, source: Int) {
        kind = 20
        // The builder that build and the ContentInfo setters act on.
        target = ContentInfo.Builder(data, source)
    }
}

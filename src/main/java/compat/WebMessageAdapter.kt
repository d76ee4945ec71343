/*
 * Handles many unrelated callback interfaces through one class. The constructor used fixes kind,
 * which selects the role, and target holds the wrapped object that nearly every method casts and
 * delegates to. Web message listener calls are converted from boundary invocation handlers into
 * message data, with one adapter per port and a reply peer, before they reach the wrapped message
 * listener. Other roles send location requests as a oneway parcel transaction, swipe-dismiss
 * views, measure list children, keep a priority-ordered entry list or a header map, and forward
 * reactive callbacks. A method called on an instance built for a different role fails its cast
 * with ClassCastException.
 */
package compat

import accessibility.ViewCommand
import actionbar.ToolbarActionController
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.SoftwareKeyboardControllerCompat
import bottomnav.NavigationBarHolder
import boundary.BoundaryCasts
import checks.Preconditions
import clientapi.ClientCall
import clientapi.ListenerNotifier
import com.google.android.gms.location.LocationAvailability
import com.google.android.material.behavior.SwipeDismissBehavior
import com.swmansion.rnscreens.gamma.tabs.TabsHost
import com.swmansion.rnscreens.gamma.tabs.c_2
import config.ConfigSource
import disposal.DisposableSlots
import entries.PriorityEntry
import functions.Condition
import functions.ValueConsumer
import holders.ValueHolder
import image.CachedImage
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import java.lang.reflect.InvocationHandler
import keyboard.KeyboardControllerImpl
import locationrequest.AvailabilityListener
import locationrequest.LocationRequestParcel
import locationservice.LocationClient
import locationservice.LocationServiceProxy
import locationservice.ParcelWriter
import locationservice.StatusCallback
import memory.CacheKey
import memory.CacheValue
import memory.StrongMemoryStore
import menu.MenuCallback
import menu.MenuModel
import messaging.MessageListener
import messaging.WebMessageData
import network.NetworkHeaderSet
import observers.StatefulObserver
import operators.OperatorReference
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import peers.PeerFactory
import recycler.BoundsCallback
import recycler.ItemLayoutParams
import recycler.ListLayout
import resources.DisposableHandle
import sources.UpstreamCompletable
import streams.StreamSubscriber
import subscriptions.DisposableReference
import tasks.ResultSource
import weakmemory.WeakMemoryStore

/**
 * Multi-purpose adapter: [kind] selects the role an instance plays and
 * [target] holds the object it wraps or delegates to.
 */
class WebMessageAdapter : WebMessageListenerBoundaryInterface, ClientCall, ListenerNotifier, Condition, ValueConsumer,
    CompletableObserver, ViewCommand, StrongMemoryStore, MenuCallback, ContentInfoCompat.Compat, BoundsCallback {
    /**
     * Role selector set once by a constructor. accept, onMenuItemSelected, onMenuModeChange and
     * toString branch on it, and the other methods rely only on the type of target.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable because port adapters get their target after construction and addSorted creates the
     * entry list lazily.
     */
    @JvmField
    var target: Any? = null

    constructor() {
        // onPostMessage uses this form for port wrappers and assigns their target right
        // afterwards.
        kind = 29;
    }

    private fun onMenuClosed(menu: MenuModel) {}

    /**
     * The strong store role keeps nothing itself: remove reports no entry, get returns null,
     * getSize is zero, and clear and trim do nothing, while set hands each entry to the wrapped
     * weak store.
     */
    override fun remove(key: CacheKey): Boolean {
        return false;
    }

    /**
     * Sends the wrapped location request to the service as a oneway transaction. The parcel is
     * written in a fixed order (typed request, then a status callback binder that holds the result
     * source, then a null string), and that order must match what the receiving side reads. No
     * reply parcel is read here.
     */
    override fun accept(client: Any?, resultSource: Any?) {
        val source = resultSource as ResultSource;
        val locationClient = client as LocationClient;
        val request = target as LocationRequestParcel;
        val service = locationClient.getService() as LocationServiceProxy;
        val callback = StatusCallback(0, source);
        val parcel: Parcel = service.obtainParcel();
        ParcelWriter.writeTyped(parcel, request);
        parcel.writeStrongBinder(callback);
        parcel.writeString(null);
        service.transactOneway(63, parcel);
    }

    /**
     * The ContentInfoCompat accessors read straight from the wrapped platform ContentInfo, so they
     * need an instance built with the ContentInfo constructor (kind 17).
     */
    override fun getClip(): ClipData {
        return (target as ContentInfo).clip;
    }

    /**
     * Dismisses the view at once, without animation, by moving it a full width sideways and making
     * it transparent. Direction 0 under RTL, or direction 1 under LTR, moves it left, and any
     * other combination moves it right. For example, a 300-pixel-wide LTR view with direction 0
     * shifts by +300. If the behavior refuses, the view is not touched.
     */
    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>;
        val canDismiss = behavior.canSwipeDismissView(view);
        if (canDismiss) {
            val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL;
            val direction = behavior.swipeDirection;
            view.offsetLeftAndRight(if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width);
            view.alpha = 0.0f;
            return true;
        }
        return false;
    }

    override fun clear() {}

    override fun get(key: CacheKey): CacheValue? {
        return null;
    }

    /**
     * The start includes the decoration inset and the top margin: top 100, inset 4 and margin 8
     * give 88.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams;
        return view.top - layoutParams.decorInsets.top - layoutParams.topMargin;
    }

    /**
     * Only kind 16 handles item selection. It returns false when there is no item-selected
     * listener, and otherwise returns the inverse of the TabsHost check on the listener's field.
     * Every other kind leaves the item unhandled.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (kind) {
            16 -> {
                val listener = (target as NavigationBarHolder).itemSelectedListener;
                return listener != null && !TabsHost.b((listener as c_2).a, item);
            }
            else -> return false;
        }
    }

    override fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any>, size: Long) {
        (target as WeakMemoryStore).set(key, image, extras, size);
    }

    override fun getChildAt(index: Int): View? {
        return (target as ListLayout).getChildAt(index);
    }

    override fun getSize(): Long {
        return 0L;
    }

    /**
     * The array-buffer feature matches the payload type 1 branch in onPostMessage.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER");
    }

    /**
     * The parent range runs from the top padding to the height minus the bottom padding. With
     * height 1000 and paddings 16 and 24, it spans 16 to 976.
     */
    override fun getParentStart(): Int {
        return (target as ListLayout).getPaddingTop();
    }

    override fun trim(size: Long) {}

    /**
     * Kind 16 ignores mode changes. Every other kind needs a toolbar action controller and toggles
     * the overflow menu through the controller's window callback.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        when (kind) {
            16 -> {}
            else -> {
                val controller = target as ToolbarActionController;
                val windowCallback: Window.Callback = controller.windowCallback;
                if (controller.decorToolbar.toolbar.isOverflowMenuShowing()) {
                    // Panel id 108 is used both to close the overflow menu when it is showing and
                    // to open it once the window callback agrees to prepare the options panel.
                    windowCallback.onPanelClosed(108, menu);
                } else if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    windowCallback.onMenuOpened(108, menu);
                }
            }
        }
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags;
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo;
    }

    override fun getParentEnd(): Int {
        val layout = target as ListLayout;
        return layout.height - layout.getPaddingBottom();
    }

    /**
     * Always hands over the same wrapped availability value, whichever listener is given.
     */
    override fun notifyListener(listener: AvailabilityListener) {
        listener.onLocationAvailability(target as LocationAvailability);
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source;
    }

    /**
     * Completion and subscription go straight to the wrapped downstream observer.
     */
    override fun onComplete() {
        (target as CompletableObserver).onComplete();
    }

    // Errors from upstream are reported downstream as completion.
    override fun onError(e: Throwable) {
        (target as CompletableObserver).onComplete();
    }

    /**
     * Converts a boundary-level message into message data for the wrapped listener. Each port
     * handler is cast to the port boundary and wrapped in its own adapter at the same index, so
     * the listener sees the ports in their original order.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val messageBoundary = BoundaryCasts.castTo(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface;
        val ports: Array<InvocationHandler> = messageBoundary.getPorts();
        val portAdapters = arrayOfNulls<WebMessageAdapter>(ports.size);
        for (i in ports.indices) {
            val portHandler = ports[i];
            val portAdapter = WebMessageAdapter();
            portAdapter.target = BoundaryCasts.castTo(
                WebMessagePortBoundaryInterface::class.java,
                portHandler
            ) as WebMessagePortBoundaryInterface;
            portAdapters[i] = portAdapter;
        }
        val messageData: WebMessageData?;
        // With payload support, type 0 is read as a string and type 1 as an array buffer. Any
        // other type leaves messageData null, so the message is dropped without calling the
        // listener. Without payload support, the message's data value is used.
        if (WebViewFeatures.messagePayload.isSupported()) {
            val payload = BoundaryCasts.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface;
            val type = payload.getType();
            if (type != 0) {
                if (type != 1) {
                    messageData = null;
                } else {
                    messageData = WebMessageData(payload.getAsArrayBuffer(), portAdapters);
                }
            } else {
                messageData = WebMessageData(payload.getAsString(), portAdapters);
            }
        } else {
            messageData = WebMessageData(messageBoundary.getData(), portAdapters);
        }
        // The reply peer is fetched through getOrCreatePeer only when a message is actually
        // delivered.
        if (messageData != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryCasts.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface;
            val peer = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 2)) as ReplyProxy;
            (target as MessageListener).onPostMessage(view, messageData, sourceOrigin, isMainFrame, peer);
        }
    }

    override fun onSubscribe(handle: DisposableHandle) {
        (target as CompletableObserver).onSubscribe(handle);
    }

    /**
     * Mirrors getChildStart: bottom 200 plus inset 4 plus margin 8 gives 212.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams;
        return view.bottom + layoutParams.decorInsets.bottom + layoutParams.bottomMargin;
    }

    // Keeps the entries ordered by ascending priority.
    fun addSorted(entry: PriorityEntry) {
        // A null target stays until the first entry arrives, and the kind 25 toString prints it as
        // an empty string.
        if (target == null) {
            target = ArrayList<PriorityEntry>();
        }
        val list = target as ArrayList<PriorityEntry>;
        // Inserts before the first strictly higher priority, so equal priorities keep their
        // arrival order. For example, adding priority 2 to [1, 2, 3] gives [1, 2, new 2, 3].
        for (i in 0 until list.size) {
            if (list[i].info.priority > entry.info.priority) {
                list.add(i, entry);
                return;
            }
        }
        // Reached when no entry has a higher priority, which includes an empty list.
        list.add(entry);
    }

    /**
     * Inserts other's entries one at a time through addSorted, so the result stays sorted even if
     * this list already has entries. other is only read, and a null list in other adds nothing.
     */
    fun addAllSorted(other: WebMessageAdapter) {
        if (other.target != null) {
            if (target == null) {
                // The capacity matches other's size only when this list does not exist yet.
                target = ArrayList<PriorityEntry>((other.target as ArrayList<*>).size);
            }
            val otherList = other.target as ArrayList<*>;
            val size = otherList.size;
            var i = 0;
            while (i < size) {
                val item = otherList[i];
                i++;
                addSorted(item as PriorityEntry);
            }
        }
    }

    /**
     * Replaces the whole list under the cache-control key with one value. For example, [no-cache,
     * max-age=0] becomes [value].
     */
    fun setCacheControl(value: String) {
        val headers = target as MutableMap<String, MutableList<String>>;
        headers.put("Cache-Control".lowercase(), mutableListOf(value));
    }

    /**
     * Passes only while the wrapped observer is not cancelled.
     */
    override fun test(o: Any?): Boolean {
        return !(target as StatefulObserver).cancelled;
    }

    override fun toString(): String {
        // Kind 17 prints the wrapped content info inside a ContentInfoCompat label. Kind 25 prints
        // each priority entry followed by a newline, so a non-empty list always ends in a newline.
        // Other kinds use the default.
        when (kind) {
            17 -> return "ContentInfoCompat{" + (target as ContentInfo) + "}";
            25 -> {
                val s: String;
                if (target == null) {
                    s = "";
                } else {
                    val builder = StringBuilder();
                    val list = target as ArrayList<*>;
                    val size = list.size;
                    var i = 0;
                    while (i < size) {
                        val item = list[i];
                        i++;
                        builder.append((item as PriorityEntry).toString());
                        builder.append('\n');
                    }
                    s = builder.toString();
                }
                return s;
            }
            else -> return super.toString();
        }
    }

    constructor(kind: Int) {
        this.kind = kind;
        target = null;
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind;
        this.target = target;
    }

    constructor(configSource: ConfigSource?) {
        kind = 6;
        target = ValueHolder(1);
    }

    /**
     * Copies each header's values into a new mutable list inside a LinkedHashMap that keeps the
     * source iteration order. Later edits, such as setCacheControl, therefore change only this
     * copy and not the header set's own map or lists.
     */
    constructor(headerSet: NetworkHeaderSet) {
        this.kind = 15;
        val data = headerSet.data;
        val map = LinkedHashMap<String, MutableList<String>>();
        for (entry in data.entries) {
            map.put(entry.key, entry.value.toMutableList());
        }
        target = map;
    }

    /**
     * Kind 5 wraps the value in a Notification for the wrapped consumer. Kinds 8 and 10 forward it
     * as an error to a subscriber or an observer. Kind 9 and every other kind store it as a
     * disposable handle in the wrapped reference slot.
     */
    override fun accept(value: Any?) {
        when (kind) {
            5 -> {
                val consumer = target as ValueConsumer;
                Preconditions.requireNonNull(value, "value is null");
                consumer.accept(io.reactivex.Notification(value));
                return;
            }
            8 -> {
                val e = value as Throwable;
                (target as StreamSubscriber).onError(e);
                return;
            }
            9 -> {
                val handle = value as DisposableHandle;
                val holder = target as DisposableReference;
                DisposableSlots.set(holder, handle);
                return;
            }
            10 -> {
                val e = value as Throwable;
                (target as Observer<Any?>).onError(e);
                return;
            }
            else -> {
                val handle = value as DisposableHandle;
                val holder = target as OperatorReference;
                DisposableSlots.set(holder, handle);
                return;
            }
        }
    }

    /**
     * Only downstream is stored; upstream is not kept.
     */
    constructor(upstream: UpstreamCompletable?, downstream: CompletableObserver) {
        kind = 7;
        target = downstream;
    }

    /**
     * From Android R (API 30) onward, the compat Impl30 controller is used with its view field set
     * explicitly. Earlier versions use KeyboardControllerImpl.
     */
    constructor(view: View) {
        kind = 18;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = SoftwareKeyboardControllerCompat.Impl30(view, 21);
            controller.view = view;
            target = controller;
        } else {
            target = KeyboardControllerImpl(view, 21);
        }
    }

    constructor(text: EditText) {
        kind = 13;
        target = com.reactnativecommunity.geolocation.q_2(text);
    }

    constructor(info: ContentInfo) {
        kind = 17;
        target = info;
    }
}

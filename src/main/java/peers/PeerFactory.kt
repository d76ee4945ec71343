/*
 * Each call wraps the given boundary interface in a new ReplyProxy, so the factory can run as a
 * Callable task.
 */
package peers

import compat.ReplyProxy
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface

class PeerFactory(private val boundary: IsomorphicObjectBoundaryInterface, kind: Int) : Callable<Any> {
    override fun call(): Any = ReplyProxy(boundary)
}

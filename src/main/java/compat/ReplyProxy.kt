/*
 * Holds one IsomorphicObjectBoundaryInterface object in a public field.
 */
package compat

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface

class ReplyProxy(@JvmField val boundary: IsomorphicObjectBoundaryInterface)

/*
 * Exception whose message joins the status code and message with ": ", for example 8 and "x" give
 * "8: x".
 */
package apierrors

import com.google.android.gms.common.api.Status

class StatusException(status: Status) : Exception("${status.code}: ${status.message}")

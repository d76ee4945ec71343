/*
 * Executor backed by its own single-thread executor, so tasks run one at a time in submission
 * order.
 */
package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class TaskExecutor : Executor by Executors.newSingleThreadExecutor()

/*
 * Minimal continuation contract taking an untyped result, plus an empty Scope class.
 */
package coroutines

interface Continuation {
    fun resumeWith(result: Any?)
}

class Scope

package app.core

import app.channels.ChannelOptions
import app.channels.ProducerChannelScope
import app.channels.ProducingCoroutine
import app.coroutines.CameraEvent
import app.coroutines.CompletionCallback
import app.coroutines.CoroutineBuilders
import app.coroutines.CoroutineKeys
import app.coroutines.DefaultDispatchers
import app.coroutines.StartMode
import app.flow.CoroutineDispatchHook
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the producer's channel is closed, then runs `block`; `block` also runs when the
// wait fails or is cancelled. Must be called from the producer's own coroutine.

suspend fun awaitClose2(scope: ProducerChannelScope<*>, block: () -> Unit) {
    // The current job must be the producer itself; a call from a child coroutine or another scope
    // throws IllegalStateException.
    check(coroutineContext[CoroutineKeys.jobKey] === scope) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            (scope as ProducingCoroutine<*>).onClose { cont.resume(Unit) }
        }
    } finally {
        // Runs in finally, so block executes on normal close, on cancellation and when the wait
        // throws.
        block()
    }
}

/**
 * Creates a [ProducingCoroutine] backed by a new channel in [scope] and starts it with [block].
 * The default dispatcher is added to the context when it has no interceptor.
 */
fun <T> startProducer(
    scope: CameraEvent,
    context: CoroutineContext,
    capacity: Int,
    options: ChannelOptions,
    start: StartMode,
    onCompletion: ((Throwable?) -> Unit)?,
    block: CoroutineDispatchHook
): ProducingCoroutine<T> {
    val channel = ChannelFactory.create(capacity, 4, options)
    val newContext = CoroutineBuilders.newContext(scope.coroutineContext, context, true)
    // An interceptor already in the context is kept; the default dispatcher is added only when
    // none is present, so a caller's dispatcher is never replaced.
    val combined = if (newContext === DefaultDispatchers.defaultDispatcher || newContext[ContinuationInterceptor.Key] != null) {
        newContext
    } else {
        newContext.plus(DefaultDispatchers.defaultDispatcher)
    }
    val coroutine = ProducingCoroutine<T>(combined, channel)
    // Registered before start, so completion of a coroutine that finishes immediately is still
    // reported.
    if (onCompletion != null) coroutine.addCompletionHandler(false, true, CompletionCallback(onCompletion))
    coroutine.start(start, coroutine, block)
    return coroutine
}

package V2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/*
 * The shrinker's names for two kotlinx.coroutines.flow operators, as the first commit's Kotlin collectors
 * call them (names.md): `flow.f(step)` is collectLatest, `V2.y_2(a, b, transform)` the combine of two flows.
 * The steps they hand over are the app's compiled suspend lambdas (SuspendLambda classes), a suspend function
 * of one value (two for a combine transform) under its JVM type, Function2 (Function3).
 */

suspend fun <T> Flow<T>.f(action: suspend (T) -> Unit) = collectLatest(action)

@Suppress("UNCHECKED_CAST")
@JvmName("fStep")
suspend fun <T> Flow<T>.f(step: Function2<Any?, Any?, Any?>) = collectLatest(step as suspend (T) -> Unit)

@Suppress("UNCHECKED_CAST")
fun <A, B> y_2(first: Flow<A>, second: Flow<B>, transform: Function3<Any?, Any?, Any?, Any?>): Flow<Any?> =
    combine(first, second, transform as suspend (A, B) -> Any?)

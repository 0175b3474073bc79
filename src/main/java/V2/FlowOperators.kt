package V2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/*
 * The shrinker's names for two kotlinx.coroutines.flow operators, as the first commit's Kotlin collectors
 * call them (names.md): `flow.f(step)` is collectLatest, `V2.y_2(a, b, transform)` the combine of two flows.
 * A combine's transform is the app's compiled suspend lambda (a SuspendLambda class) under its JVM type, Function3;
 * the collectors that hand `f` such a step (Function2) import app.ui.tasks' collectLatest for it under the name f.
 */

suspend fun <T> Flow<T>.f(action: suspend (T) -> Unit) = collectLatest(action)

@Suppress("UNCHECKED_CAST")
fun <A, B> y_2(first: Flow<A>, second: Flow<B>, transform: Function3<Any?, Any?, Any?, Any?>): Flow<Any?> =
    combine(first, second, transform as suspend (A, B) -> Any?)

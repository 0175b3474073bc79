package app.ui.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest as collectLatestOf

/*
 * collectLatest for the steps the first commit's collectors in this package hand it: the compiled suspend
 * lambdas (SuspendLambda classes, Function2 under their JVM type) and ToastMessageObserver, whose invoke takes
 * the message.
 */

@Suppress("UNCHECKED_CAST")
suspend fun <T> Flow<T>.collectLatest(step: Function2<Any?, Any?, Any?>) = collectLatestOf(step as suspend (T) -> Unit)

suspend fun Flow<*>.collectLatest(observer: ToastMessageObserver) = collectLatestOf { observer.invoke(it as String?) }

package app.flow

import app.ui.tasks.PipelineCoroutine

/* What CombineTransform calls by its own names: kotlinx's FlowCollector, and PipelineCoroutine as the suspend function of five values it is. */

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

@Suppress("UNCHECKED_CAST")
suspend fun PipelineCoroutine.invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
    (this as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?)(p0, p1, p2, p3, p4)

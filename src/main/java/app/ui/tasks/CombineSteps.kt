package app.ui.tasks

import kotlinx.coroutines.flow.Flow

/** combine over a list of four flows whose step takes their values one by one (ControlStateContinuation). */
@Suppress("UNCHECKED_CAST")
fun combine(flows: List<Flow<*>>, step: Function5<*, *, *, *, *, *>): Flow<Any?> =
    kotlinx.coroutines.flow.combine(flows[0], flows[1], flows[2], flows[3], step as suspend (Any?, Any?, Any?, Any?) -> Any?)

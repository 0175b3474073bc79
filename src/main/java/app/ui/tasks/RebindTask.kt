package app.ui.tasks

/**
 * Combiner for ParallelFlowCollector: the save locations and their revisions only trigger the
 * emission; the capture mode (the fifth flow) is what goes on.
 */
class RebindTask : suspend (Any?, Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(photoLocation: Any?, photoRevision: Any?, videoLocation: Any?, videoRevision: Any?, captureMode: Any?): Any? =
        captureMode
}

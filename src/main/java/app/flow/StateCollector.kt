/*
 * Reacts to sharing phases: ordinal 0 collects upstream into the sink, ordinal 2 resets it or
 * publishes payload depending on the UNSET marker, and other phases do nothing.
 */
package app.flow

class StateCollector : suspend (Phase) -> Unit {

	val upstream: FlowBlock<Any?>
	val sink: MutableSharedState
	val payload: Any?

	constructor(upstream: FlowBlock<Any?>, sink: SharedStateFlow, payload: Any?) {
		this.upstream = upstream
		this.sink = sink
		this.payload = payload
	}

	override suspend fun invoke(phase: Phase) {
		val ordinal = phase.ordinal
		if (ordinal != 0) {
			if (ordinal == 2) {
				if (payload === SharingMarkers.UNSET) sink.reset()
				else sink.publish(payload)
			}
		} else {
			upstream.collect(sink)
		}
	}
}

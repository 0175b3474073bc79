/*
 * Acts as a collector with two modes. Kind 0 stores the first value that satisfies a predicate in
 * an object reference and throws FlowAbortedException to stop the upstream. Any other kind reads
 * numeric progress and emits Phase.START only once.
 */
package app.flow

import app.flow.internal.FlowAbortedException
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ProgressFlow : FlowCollector<Any?> {

	val kind: Int
	val state: Any?
	val downstream: Any?

	constructor(state: Serializable, downstream: Any?, kind: Int) {
		this.kind = kind
		this.state = state
		this.downstream = downstream
	}

	suspend fun startIfPositive(progress: Int) {
		if (progress > 0) {
			val started = state as Ref.BooleanRef
			if (!started.element) {
				started.element = true
				val collector = downstream as FlowCollector<Phase>
				collector.emit(Phase.START)
			}
		}
	}

	override suspend fun emit(value: Any?) {
		if (kind == 0) {
			// stores the first value matching the predicate and stops the upstream flow
			val predicate = state as suspend (Any?) -> Boolean
			if (predicate(value)) {
				val result = downstream as Ref.ObjectRef<Any?>
				result.element = value
				throw FlowAbortedException(this)
			}
			return
		}
		// Fractional values are truncated, so 0.5 becomes 0 and triggers nothing.
		val progress = (value as Number).toInt()
		startIfPositive(progress)
	}
}

/*
 * Acts as a flow where kind 0 emits one stored value, while any other kind runs the stored block
 * against a SafeCollector bound to the caller's context.
 */
package app.flow

import app.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

class SafeFlowBlock : FlowBlock<Any?> {

	val kind: Int
	val block: Any?

	constructor(kind: Int, block: Any?) {
		this.kind = kind
		this.block = block
	}

	override suspend fun collect(collector: FlowCollector<Any?>) {
		// kind 0 emits the single stored value
		if (kind == 0) {
			collector.emit(block)
			return
		}
		val downstream = SafeCollector(collector, coroutineContext)
		try {
			val action = block as suspend (FlowCollector<Any?>) -> Unit
			action.invoke(downstream)
		} finally {
			// This runs even when the block throws.
			downstream.releaseIntercepted()
		}
	}
}

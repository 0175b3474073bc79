/*
 * Emits values in a way chosen by kind, and its three untyped fields are read differently for each
 * kind. Kind 0 drops a value whose selected key matches the previous key. Kind 1 re-emits through
 * an emit block inside a captured coroutine context. Any other kind refreshes price text on a map
 * of text views.
 */
package app.flow

import android.widget.TextView
import app.billing.BillingManager
import app.coroutines.ThreadContextSupport
import app.flow.internal.EmitBlock
import app.flow.internal.FlowSnapshot
import com.norberel.app.ui.MainActivity
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Collector whose behaviour depends on [kind]:
 * 0 forwards a value only when its key differs from the previous one,
 * 1 emits inside [source] as coroutine context,
 * 2 writes the product labels into the given text views.
 */
class FlowTransform : FlowCollector<Any?> {

	val kind: Int
	val source: Any?
	val state: Any?
	val target: Any?

	constructor(source: Any?, state: Serializable, target: Any?, kind: Int) {
		this.kind = kind
		this.source = source
		this.state = state
		this.target = target
	}

	/**
	 * Thread-context state is captured once at construction, so each emit can run the wrapped
	 * collector with that state.
	 */
	constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
		kind = 1
		source = context
		state = ThreadContextSupport.captureState(context)
		target = EmitBlock(collector, null)
	}

	override suspend fun emit(value: Any?) {
		if (kind == 0) {
			val transform = source as TransformFilter
			val collector = target as FlowCollector<Any?>
			val result = transform.selector(value)
			val previous = state as Ref.ObjectRef<Any?>
			// The EMPTY sentinel lets the first value through. Later values pass only when the
			// predicate reports the keys as not equivalent, and the key is stored before the value
			// is emitted.
			if (previous.element === FlowSnapshot.EMPTY || !transform.predicate(previous.element, result)) {
				previous.element = result
				collector.emit(value)
			}
			return
		}
		if (kind == 1) {
			FlowSnapshot.runInContext(source as CoroutineContext, value, state, target as EmitBlock)
			return
		}
		val handled = source as Ref.BooleanRef
		if (!handled.element) {
			val views = state as Map<*, *>
			val iterator = views.entries.iterator()
			while (iterator.hasNext()) {
				val entry = iterator.next()
				val sku = entry.key as String
				val view = entry.value as TextView
				val billing = target as BillingManager
				val format = if (sku == "premium_upgrade") "Unlock for ${MainActivity.priceLabel(billing, sku)}" else MainActivity.priceLabel(billing, sku)
				view.text = format
			}
		}
	}
}

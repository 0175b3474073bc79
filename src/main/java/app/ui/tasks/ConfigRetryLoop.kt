package app.ui.tasks

import com.norberel.app.ui.MainActivity
import kotlin.jvm.internal.Ref

suspend fun MainActivity.configRetryLoop(flag: Boolean, ref: Ref.BooleanRef, handler: DescriptionHandler) {
    // Plain collect never cancels the handling of one description for a newer one.
    control.descriptionState.collect(DescriptionCollector(flag, ref, handler, this))
}

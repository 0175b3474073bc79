/*
 * Feeds each description state value, in order, to one DescriptionCollector.
 */
package app.ui.tasks

import com.norberel.app.ui.MainActivity

suspend fun MainActivity.configRetryLoop(flag: Boolean, ref: J2.n_2, handler: DescriptionHandler) {
    control.descriptionState.collect(DescriptionCollector(flag, ref, handler, this))
}

/*
 * Turns values into display strings, with four shared function objects in the companion that
 * differ only by kind. Invoke switches on that kind and casts its input, so the wrong input type
 * throws.
 */
package app.ui.tasks

import java.util.Locale

// Formatting functions, chosen by kind.
class TextFormatter private constructor(private val kind: Int): (Any?) -> Any {
    companion object {
        @JvmField
        val CAPITALIZE_WORD: (Any?) -> Any = TextFormatter(0)
        @JvmField
        val FORMAT_POINT_PAIR: (Any?) -> Any = TextFormatter(1)
        @JvmField
        val MILLIS_SUFFIX: (Any?) -> Any = TextFormatter(2)
        @JvmField
        val MILLIS_FALLBACK: (Any?) -> Any = TextFormatter(3)
    }

    override fun invoke(item: Any?): Any {
        return when (kind) {
            0 -> {
                val raw = item as String
                // Example: "4K" has a digit and becomes "4k"; a "NIGHT" missing from knownModes
                // becomes "Night"; known modes and one-character labels stay as they are.
                if (raw.any { it.isDigit() }) raw.lowercase()
                else if (raw in ModeLabelTransformation.knownModes || raw.length <= 1) raw
                else raw.lowercase().replaceFirstChar { it.uppercase() }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = item as List<Number>
                "%.4f,%.4f".format(Locale.US, pair[0].toFloat(), pair[1].toFloat())
            }
            // Kinds 2 and 3 give the same result and drop any fraction, so 12.9 becomes "12ms".
            2 -> "${(item as Number).toLong()}ms"
            else -> "${(item as Number).toLong()}ms"
        }
    }
}

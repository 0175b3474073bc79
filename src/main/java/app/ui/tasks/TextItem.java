/*
 * UiItem holding a text label, compared and hashed by that label, with a toString of the form
 * Text(label=...).
 */
package app.ui.tasks;

import common.TextFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class TextItem extends UiItem {
    public final String label;

    public TextItem(String str) {
        this.label = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextItem)) {
            return false;
        }
        // areEqual tolerates a null label on either side.
        if (!Intrinsics.areEqual(this.label, ((TextItem) obj).label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null label throws NullPointerException here, even though equals accepts it.
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return TextFormatter.buildWithString(new StringBuilder("Text(label="), this.label, ")");
    }
}

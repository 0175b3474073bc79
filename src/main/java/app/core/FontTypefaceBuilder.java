/*
 * Base for Typeface builders: subclasses create typefaces from font entries or file sets. This
 * class loads one from a resource via a temp file and picks the font file closest to a requested
 * style.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import app.dispatch.FontFamilyEntry;
import app.fonts.FontFileInfo;
import app.style.FontStyleReader;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontTypefaceBuilder {
    public FontTypefaceBuilder() {
        new ConcurrentHashMap();
    }

    public abstract Typeface createFromFontInfo(Context context, FontFamilyEntry family, Resources resources, int style);

    public abstract Typeface createFromFontFiles(Context context, FontFileInfo[] fonts, int style);

    public Typeface createFromResourceFile(Context context, Resources resources, int resourceId, String path, int style) {
        // The resource is copied to a temp file because Typeface.createFromFile reads a path, and
        // the file is deleted in every outcome.
        File tempFile = FontFiles.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (FontFiles.copyFromResource(tempFile, resources, resourceId)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public FontFileInfo findBestFont(int style, FontFileInfo[] fonts) {
        FontStyleReader styleReader = new FontStyleReader(1);
        // Style bit 1 picks weight 700 over 400, and bit 2 asks for italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontFileInfo bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileInfo font : fonts) {
            // Weight distance counts double and an italic mismatch adds 1. For bold (700), a 600
            // font with the wrong slant scores 201 and a 400 font with matching slant scores 600.
            // Ties keep the earlier font, and empty input gives null.
            int score = (Math.abs(styleReader.getWeight(font) - targetWeight) * 2) + (styleReader.isItalic(font) == italic ? 0 : 1);
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }
}

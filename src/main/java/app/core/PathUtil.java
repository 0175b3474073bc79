/*
 * Parses SVG-style path strings into PathNode arrays, one node per command letter holding its
 * numeric parameters, and deep-copies node arrays. parsePathData splits the string at command
 * letters, then splits each command's text into floats at spaces, commas, signs and repeated dots.
 * copyOf trims the parse buffer to the number of values found.
 */
package app.core;

import app.graphics.PathNode;
import common.TextFormatter;

import java.util.ArrayList;

public abstract class PathUtil {
    /**
     * Returns a new array of newLength: a shorter length truncates and a longer one pads with
     * zeros, while a negative length throws IllegalArgumentException.
     */
    public static float[] copyOf(float[] original, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int oldLength = original.length;
        if (oldLength < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copyLength = Math.min(newLength, oldLength);
        float[] result = new float[newLength];
        System.arraycopy(original, 0, result, 0, copyLength);
        return result;
    }

    public static PathNode[] parsePathData(String pathData) {
        if (pathData == null) {
            return null;
        }
        ArrayList nodes = new ArrayList();
        int start = 0;
        int end;
        // start marks the current command letter; incrementing end before rescanning skips that
        // letter so it is not taken as the next boundary.
        for (end = 1; end < pathData.length(); end++) {
            // advance to the next command letter; 'e' and 'E' belong to exponents
            for (; end < pathData.length(); end++) {
                char letter = pathData.charAt(end);
                // (c - 'Z')·(c - 'A') ≤ 0 holds exactly when c lies in 'A'..'Z', and the same test
                // works for lowercase.
                if (((letter - 'Z') * (letter - 'A') <= 0 || (letter - 'z') * (letter - 'a') <= 0) && letter != 'e'
                        && letter != 'E') {
                    break;
                }
            }
            // The token spans one command letter and its parameters, trimmed of surrounding
            // whitespace; an all-blank token adds no node.
            String token = pathData.substring(start, end).trim();
            if (token.length() > 0) {
                float[] params;
                // Close commands take no parameters, so their text is not parsed.
                if (token.charAt(0) != 'z' && token.charAt(0) != 'Z') {
                    try {
                        // A token cannot hold more values than characters, so its length bounds
                        // the value count.
                        float[] values = new float[token.length()];
                        int length = token.length();
                        int count = 0;
                        // Parsing starts at index 1 to skip the command letter.
                        int valueStart = 1;
                        while (valueStart < length) {
                            boolean exponent = false;
                            boolean seenDot = false;
                            boolean separator = false;
                            boolean endsWithSignOrDot = false;
                            int valueEnd;
                            for (valueEnd = valueStart; valueEnd < token.length(); valueEnd++) {
                                char current = token.charAt(valueEnd);
                                if (current != ' ') {
                                    if (current != 'E' && current != 'e') {
                                        switch (current) {
                                            case ',':
                                                exponent = false;
                                                separator = true;
                                                break;
                                            case '-':
                                                // a minus sign not following an exponent starts a new value
                                                if (valueEnd != valueStart && !exponent) {
                                                    exponent = false;
                                                    separator = true;
                                                    endsWithSignOrDot = true;
                                                    break;
                                                }
                                                exponent = false;
                                                break;
                                            case '.':
                                                // a second dot starts a new value
                                                if (!seenDot) {
                                                    exponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                exponent = false;
                                                separator = true;
                                                endsWithSignOrDot = true;
                                                break;
                                            default:
                                                exponent = false;
                                                break;
                                        }
                                    } else {
                                        exponent = true;
                                    }
                                } else {
                                    exponent = false;
                                    separator = true;
                                }
                                if (separator) {
                                    break;
                                }
                            }
                            // Empty spans, such as the gap between two adjacent separators, yield
                            // no value.
                            if (valueStart < valueEnd) {
                                values[count] = Float.parseFloat(token.substring(valueStart, valueEnd));
                                count++;
                            }
                            // A sign or a second dot both ends one value and begins the next, so
                            // scanning resumes on it rather than past it. Example: "M10-5.5.5"
                            // yields 10, -5.5 and 0.5. "L1e-3" yields 0.001, because a minus right
                            // after e stays in the number.
                            if (endsWithSignOrDot) {
                                valueStart = valueEnd;
                            } else {
                                valueStart = valueEnd + 1;
                            }
                        }
                        params = copyOf(values, count);
                    } catch (NumberFormatException e) {
                        // A malformed number surfaces as a RuntimeException naming the offending
                        // token, with the NumberFormatException as its cause.
                        throw new RuntimeException(TextFormatter.concat("error in parsing \"", token, "\""), e);
                    }
                } else {
                    params = new float[0];
                }
                char type = token.charAt(0);
                PathNode node = new PathNode();
                node.type = type;
                node.params = params;
                nodes.add(node);
            }
            start = end;
        }
        // When the string ends in a command letter, the loop stops before turning it into a token,
        // so it is added here with no parameters. This also covers a one-character string, while
        // an empty string gives an empty array.
        if (end - start == 1 && start < pathData.length()) {
            char type = pathData.charAt(start);
            float[] params = new float[0];
            PathNode node = new PathNode();
            node.type = type;
            node.params = params;
            nodes.add(node);
        }
        return (PathNode[]) nodes.toArray(new PathNode[nodes.size()]);
    }

    /**
     * Creates a new node and a new params array for each entry, so changes to the copies leave the
     * input untouched; null input gives null.
     */
    public static PathNode[] copyPathSegments(PathNode[] nodes) {
        if (nodes == null) {
            return null;
        }
        PathNode[] copies = new PathNode[nodes.length];
        for (int index = 0; index < nodes.length; index++) {
            PathNode node = nodes[index];
            PathNode copy = new PathNode();
            copy.type = node.type;
            float[] params = node.params;
            float[] paramsCopy = new float[params.length];
            System.arraycopy(params, 0, paramsCopy, 0, params.length);
            copy.params = paramsCopy;
            copies[index] = copy;
        }
        return copies;
    }
}

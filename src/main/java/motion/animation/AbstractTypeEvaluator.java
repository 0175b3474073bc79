/*
 * Abstract base that adds nothing to TypeEvaluator; subclasses supply evaluate.
 */
package motion.animation;

import android.animation.TypeEvaluator;

public abstract class AbstractTypeEvaluator implements TypeEvaluator {
}

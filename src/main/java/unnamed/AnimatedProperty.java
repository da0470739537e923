package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an accessor that an ObjectAnimator reaches by its name.
 */
@Documented
@Target(ElementType.METHOD)
public @interface AnimatedProperty {
}

/*
 * Runtime-retained annotation for method parameters that carries one string label, which
 * reflection can read while the program runs.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.PARAMETER})
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
public @interface ParamLabel {
    public String value();
}

// Stand-in for Icepick's @State annotation (icepick.State); Icepick is not served by any registry
// here. Written from the app's fields and its generated *$$Icepick classes.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is saved into and restored from the instance-state Bundle. The
 * optional value names the Bundler used for that field. No processor runs: the app keeps the
 * generated *$$Icepick classes as source.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
    Class<? extends Bundler> value() default Bundler.class;
}

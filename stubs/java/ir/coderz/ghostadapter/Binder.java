// Stand-in for the ghostadapter library (ir.coderz.ghostadapter, not served by any registry):
// marks the item method that GhostAdapter calls with the row's ViewHolder.
package ir.coderz.ghostadapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Binder {
}

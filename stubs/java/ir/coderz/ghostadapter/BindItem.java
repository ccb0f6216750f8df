// Stand-in for the ghostadapter library (ir.coderz.ghostadapter, not served by any registry):
// the annotation that names an item class's row layout and its ViewHolder class.
package ir.coderz.ghostadapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindItem {
    int layout();

    Class<?> holder();
}

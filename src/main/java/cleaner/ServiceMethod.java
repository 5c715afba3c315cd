/*
 * A runtime-retained method annotation, so TaskExecutor can read it by reflection to choose which
 * method to invoke.
 */
package cleaner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a service method by the id a task is started with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceMethod {
    /**
     * TaskExecutor.findMethod compares this for equality; if ids repeat, the first public method
     * found wins.
     */
    long id();
}

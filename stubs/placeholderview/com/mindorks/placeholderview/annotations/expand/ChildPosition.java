/*
 * Stand-in for PlaceHolderView's @ChildPosition annotation (com.mindorks.placeholderview, served by no registry).
 * Receives the position of the child under its parent.
 */
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ChildPosition {
}

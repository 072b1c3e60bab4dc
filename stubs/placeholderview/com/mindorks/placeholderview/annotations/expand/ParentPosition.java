/*
 * Stand-in for PlaceHolderView's @ParentPosition annotation (com.mindorks.placeholderview, served by no registry).
 * Receives the position of the parent among the parents.
 */
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParentPosition {
}

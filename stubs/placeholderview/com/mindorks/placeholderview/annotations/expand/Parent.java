/*
 * Stand-in for PlaceHolderView's @Parent annotation (com.mindorks.placeholderview, served by no registry).
 * Marks a view class as a parent; the views added after it are its children.
 */
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Parent {
}

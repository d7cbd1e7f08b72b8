// Stand-in for com.google.firebase.database.Exclude (firebase-database, not served). The app only
// reads it back with Field.getAnnotation(Exclude.class), so it is kept at run time.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Exclude {
}

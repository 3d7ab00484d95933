// Stand-in for com.google.firebase.firestore.IgnoreExtraProperties (Cloud Firestore, not served):
// toObject warns about document fields with no property in the class unless the class has it.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}

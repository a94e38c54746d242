/*
 * Walks up a class's superclass chain until it reaches the first type that is not assignable to
 * Serializable, and returns that type. If the chain reaches null first, it throws an Error.
 */
package org.objenesis.instantiator;

import java.io.Serializable;

public class SerializationInstantiatorHelper {
   public static <T> Class<? super T> getNonSerializableSuperClass(Class<T> clazz) {
      Class non_serializable = clazz;
      while (Serializable.class.isAssignableFrom(non_serializable)) {
         non_serializable = non_serializable.getSuperclass();
         if(non_serializable == null) {
            throw new Error("Bad class hierarchy: No non-serializable parents");
         }
      }

      return non_serializable;
   }
}

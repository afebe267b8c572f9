/*
 * ObjectFactory whose create returns a new, plain Product on each call.
 */
package app.factory;

import creation.ObjectFactory;
import products.Product;

public class DefaultFactory extends ObjectFactory {
   @Override
   public Product create() {
       return new Product();
   }
}

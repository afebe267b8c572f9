/*
 * Supplies fresh PrimaryObject instances through one shared factory, which callers reach only
 * through getInstance because the constructor is private.
 */
package app.map.factory;

import core.ObjectFactory;
import model.PrimaryObject;

public class PrimaryObjectFactory extends ObjectFactory {
    private PrimaryObjectFactory() {
    }

    private static final PrimaryObjectFactory instance = new PrimaryObjectFactory();

    public static PrimaryObjectFactory getInstance() {
        return instance;
    }

    @Override
    public PrimaryObject createObject() {
        return new PrimaryObject();
    }
}

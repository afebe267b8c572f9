/*
 * Supplies fresh QuaternaryObject instances through one shared factory, which callers reach only
 * through getInstance because the constructor is private.
 */
package app.map.factory;

import core.ObjectFactory;
import model.QuaternaryObject;

public class QuaternaryObjectFactory extends ObjectFactory {
    private QuaternaryObjectFactory() {
    }

    private static final QuaternaryObjectFactory instance = new QuaternaryObjectFactory();

    public static QuaternaryObjectFactory getInstance() {
        return instance;
    }

    @Override
    public QuaternaryObject createObject() {
        return new QuaternaryObject();
    }
}

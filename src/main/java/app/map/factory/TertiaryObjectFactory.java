/*
 * Supplies fresh TertiaryObject instances through one shared factory, which callers reach only
 * through getInstance because the constructor is private.
 */
package app.map.factory;

import core.ObjectFactory;
import model.TertiaryObject;

public class TertiaryObjectFactory extends ObjectFactory {
    private TertiaryObjectFactory() {
    }

    private static final TertiaryObjectFactory instance = new TertiaryObjectFactory();

    public static TertiaryObjectFactory getInstance() {
        return instance;
    }

    @Override
    public TertiaryObject createObject() {
        return new TertiaryObject();
    }
}

/*
 * Supplies new SenaryObject instances and ArrayList-backed lists through one shared factory
 * reached by getInstance; the private constructor blocks other instances.
 */
package app.map.factory;

import core.ListFactory;
import model.SenaryObject;

import java.util.ArrayList;
import java.util.List;

public class SenaryFactory implements ListFactory {
    private static final SenaryFactory instance = new SenaryFactory();
    private SenaryFactory() {
    }

    public static SenaryFactory getInstance() {
        return instance;
    }

    @Override
    public SenaryObject createObject() {
        return new SenaryObject();
    }

    @Override
    public List createList(int initialCapacity) {
        return new ArrayList<>(initialCapacity);
    }
}

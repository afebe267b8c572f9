/*
 * Supplies new SecondaryObject instances and ArrayList-backed lists through one shared factory
 * reached by getInstance; the private constructor blocks other instances.
 */
package app.map.factory;

import core.ListFactory;
import model.SecondaryObject;

import java.util.ArrayList;
import java.util.List;

public class SecondaryFactory implements ListFactory {
    private SecondaryFactory() {
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final SecondaryFactory instance = new SecondaryFactory();

    public static SecondaryFactory getInstance() {
        return instance;
    }

    @Override
    public SecondaryObject createObject() {
        return new SecondaryObject();
    }

    @Override
    public List createList(int initialCapacity) {
        return new ArrayList<>(initialCapacity);
    }
}

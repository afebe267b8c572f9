/*
 * Supplies new QuinaryObject instances and ArrayList-backed lists through one shared factory
 * reached by getInstance; the private constructor blocks other instances.
 */
package app.map.factory;

import core.ListFactory;
import model.QuinaryObject;

import java.util.ArrayList;
import java.util.List;

public class QuinaryFactory implements ListFactory {
    private static final QuinaryFactory instance = new QuinaryFactory();
    private QuinaryFactory() {
    }

    public static QuinaryFactory getInstance() {
        return instance;
    }

    @Override
    public QuinaryObject createObject() {
        return new QuinaryObject();
    }

    @Override
    public List createList(int initialCapacity) {
        return new ArrayList<>(initialCapacity);
    }
}

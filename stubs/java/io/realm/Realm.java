/*
 * Keeps each model class's rows in memory, keyed by primary key; init wipes them all, unlike
 * Realm, which stores them on disk.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm's database (its native library cannot load on this host): an in-memory store
 * with one table per model class, one row per primary key, writes only inside a transaction.
 */
public class Realm {
    private static Realm defaultInstance;
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    /** Starts the app's store empty: the data lives only as long as the app. */
    public static synchronized void init(Context context) {
        defaultInstance = new Realm();
    }

    /**
     * Gives null before init, unlike Realm, which throws.
     */
    public static synchronized Realm getDefaultInstance() {
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        // Copies the rows, so results do not update live as Realm's do.
        return new RealmQuery<>(table == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) table.values()));
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        tables.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>())
                .put(key == null ? new Object() : value(object, key), object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) insertOrUpdate(object);
    }

    public void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    private void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Cannot modify a Realm outside of a write transaction");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (name == null ? f.isAnnotationPresent(PrimaryKey.class) : f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        if (name != null) throw new IllegalArgumentException("Invalid field name: '" + name + "'");
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        return field(clazz, null);
    }

    static Object value(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

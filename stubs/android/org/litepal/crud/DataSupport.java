// Replacement for LitePal 1.x DataSupport: a small reflective ORM on SQLite (table = simple class name, a column per field).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class DataSupport {

    /**
     * 对应 id 列, 0 表示还没有保存过
     */
    private transient long baseObjId;

    /**
     * 未保存时插入一行, 否则按 id 更新整行
     */
    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this, null);
        if (baseObjId > 0) {
            return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(getClass().getSimpleName(), null, values);
        return baseObjId > 0;
    }

    /**
     * 只写入与新建对象不同的字段 (和 LitePal 一样, 设回默认值的字段不会被更新)
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this, newInstance(getClass()));
        if (values.size() == 0) {
            return 0;
        }
        return db.update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /**
     * 按 id 取一行, 没有时返回 null
     */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /**
     * sql[0] 是语句, 其余是 ? 的参数
     */
    public static Cursor findBySQL(String... sql) {
        return Connector.getDatabase().rawQuery(sql[0], args(sql));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * 需要时建表, 返回数据库
     */
    static SQLiteDatabase table(Class<?> modelClass) {
        // Tables are created on first use and never altered, so a field added to a model later
        // gets no column. LitePal instead builds and upgrades its tables from the classes and
        // version listed in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                    : t == double.class || t == Double.class || t == float.class || t == Float.class ? " REAL" : " INTEGER");
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /**
     * 非 static 的 String/数字/boolean 字段, 一个字段一列
     */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        // Only these types become columns, and fields of any other type are left out of the table.
        // LitePal also maps other types, such as java.util.Date.
        List<Class<?>> types = Arrays.<Class<?>>asList(String.class, int.class, Integer.class, long.class, Long.class,
                boolean.class, Boolean.class, double.class, Double.class, float.class, Float.class);
        for (; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // A field named id is skipped here and is never filled; only baseObjId carries the
                // row id. LitePal fills such an id field with the row id on save and find.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && types.contains(f.getType()) && !"id".equals(f.getName())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static ContentValues values(Object model, Object blank) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (blank != null && Objects.equals(v, f.get(blank))) {
                    continue;
                }
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    static <T> T read(Cursor cursor, Class<T> modelClass) {
        T model = newInstance(modelClass);
        try {
            for (Field f : fields(modelClass)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || (cursor.isNull(i) && f.getType().isPrimitive())) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v;
                if (cursor.isNull(i)) {
                    v = null;
                } else if (t == String.class) {
                    v = cursor.getString(i);
                } else if (t == int.class || t == Integer.class) {
                    v = cursor.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    v = cursor.getLong(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    v = cursor.getInt(i) != 0;
                } else if (t == double.class || t == Double.class) {
                    v = cursor.getDouble(i);
                } else {
                    v = cursor.getFloat(i);
                }
                f.set(model, v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        int id = cursor.getColumnIndex("id");
        if (id >= 0 && model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = cursor.getLong(id);
        }
        return model;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

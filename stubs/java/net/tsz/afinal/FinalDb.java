// Stand-in replacement of afinal's FinalDb, written for this project (own code, not the original library).
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps entity objects in SQLite, one table per class (full class name, '.' as '_'), one column
 * per non-static non-transient field of a simple type. The field named "id" is the
 * autoincrement primary key; save() writes the new id back into the object.
 */
public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final String ID = "id";

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are made on first use of each class
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// A null listener leaves the tables as they are when the version changes here,
				// whereas afinal's FinalDb drops all of its tables in that case.
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	/** isDebug is accepted and ignored. */
	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener dbUpdateListener) {
		return new FinalDb(context, dbName, dbVersion, dbUpdateListener);
	}

	public void save(Object entity) {
		String table = table(entity.getClass());
		long rowId = db.insertOrThrow(table, null, values(entity));
		Field id = idField(entity.getClass());
		if (id != null) {
			try {
				if (id.getType() == long.class || id.getType() == Long.class) {
					id.set(entity, rowId);
				} else {
					id.set(entity, (int) rowId);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Updates the row whose id equals the object's id field. */
	public void update(Object entity) {
		String table = table(entity.getClass());
		Field id = idField(entity.getClass());
		if (id == null) {
			throw new IllegalStateException(entity.getClass().getName() + " has no id field");
		}
		try {
			db.update(table, values(entity), ID + "=?", new String[]{String.valueOf(id.get(entity))});
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		String table = table(clazz);
		List<T> list = new ArrayList<T>();
		List<Field> fields = fields(clazz);
		Cursor c = db.query(table, null, null, null, null, null, ID);
		try {
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T entity = ctor.newInstance();
				for (Field f : fields) {
					int col = c.getColumnIndex(f.getName());
					if (col >= 0 && !c.isNull(col)) {
						f.set(entity, read(c, col, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz), null, null);
	}

	/** The table name of clazz; creates the table on first use. */
	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_').replace('$', '_');
		if (!tables.contains(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
					.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields(clazz)) {
				if (!f.getName().equals(ID)) {
					sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
				}
			}
			db.execSQL(sql.append(')').toString());
			tables.add(name);
		}
		return name;
	}

	/** All columns but id. */
	private static ContentValues values(Object entity) {
		ContentValues v = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object o = f.get(entity);
				if (f.getName().equals(ID) && (o == null || ((Number) o).longValue() == 0)) {
					continue; // no id yet: the database assigns one
				}
				if (o == null) {
					v.putNull(f.getName());
				} else if (o instanceof Boolean) {
					v.put(f.getName(), ((Boolean) o) ? 1 : 0);
				} else if (o instanceof Character) {
					v.put(f.getName(), o.toString());
				} else if (o instanceof Double || o instanceof Float) {
					v.put(f.getName(), ((Number) o).doubleValue());
				} else if (o instanceof Number) {
					v.put(f.getName(), ((Number) o).longValue());
				} else {
					v.put(f.getName(), o.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	private static Object read(Cursor c, int col, Class<?> type) {
		if (type == String.class) return c.getString(col);
		if (type == int.class || type == Integer.class) return c.getInt(col);
		if (type == long.class || type == Long.class) return c.getLong(col);
		if (type == short.class || type == Short.class) return c.getShort(col);
		if (type == byte.class || type == Byte.class) return (byte) c.getInt(col);
		if (type == boolean.class || type == Boolean.class) return c.getInt(col) != 0;
		if (type == double.class || type == Double.class) return c.getDouble(col);
		if (type == float.class || type == Float.class) return c.getFloat(col);
		String s = c.getString(col);
		return s.length() > 0 ? s.charAt(0) : null;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class || type == char.class || type == Character.class) return "TEXT";
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
		return "INTEGER";
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			// Only a field named "id" counts as the key here, whereas afinal also accepts a field
			// named "_id" or one marked with its @Id annotation.
			if (f.getName().equals(ID)) {
				return f;
			}
		}
		return null;
	}

	/** Non-static, non-transient fields of a simple type, the class's own and its superclasses'. */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !simple(f.getType())) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean simple(Class<?> t) {
		return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
				|| t == Short.class || t == Byte.class || t == Boolean.class || t == Double.class
				|| t == Float.class || t == Character.class;
	}
}

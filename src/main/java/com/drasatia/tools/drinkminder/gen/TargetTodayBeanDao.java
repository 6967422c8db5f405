/*
 * Maps TargetTodayBean objects to rows of the TARGET_TODAY_BEAN table through greenDAO's
 * AbstractDao, which calls these overrides on insert, update, load and refresh. createTable and
 * dropTable manage the schema, bindValues writes the four fields by position, and readEntity
 * rebuilds or refreshes an entity from a cursor at a column offset. Every column except the key is
 * nullable text with no NOT NULL column, so each field is null-checked on both the write side and
 * the read side. _id becomes the SQLite row id, and updateKeyAfterInsert writes it back into the
 * entity after an insert.
 */
package com.drasatia.tools.drinkminder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drasatia.tools.drinkminder.bean.TargetTodayBean;

/**
 * DAO for table "TARGET_TODAY_BEAN".
 */
public class TargetTodayBeanDao extends AbstractDao<TargetTodayBean, Long> {

    /**
     * The table name also appears quoted in createTable and dropTable, so all of them must match.
     */
    public static final String TABLENAME = "TARGET_TODAY_BEAN";

    /**
     * Ordinals 0 to 3 follow the column order of the daily target table.
     */
    public static class Properties {
        /**
         * The primary key; null until the row is inserted.
         */
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");

        /**
         * Nullable text; when null, parameter 2 is left unbound and NULL is stored.
         */
        public static final Property Date = new Property(1, String.class, "date", false, "DATE");

        /**
         * Nullable text at ordinal 2, bound at parameter 3.
         */
        public static final Property Ym = new Property(2, String.class, "ym", false, "YM");

        /**
         * The target is text, like the other amounts, and must parse as a number wherever it is summed
         * or converted.
         */
        public static final Property Target = new Property(3, String.class, "target", false, "TARGET");
    }


    /**
     * Both arguments go to AbstractDao, and this class holds no fields of its own.
     */
    public TargetTodayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does not fail on a table that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the positions used by bindValues and readEntity; TARGET has
        // no NOT NULL, unlike the integer columns in the other tables.
        db.execSQL("CREATE TABLE " + constraint + "\"TARGET_TODAY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"DATE\" TEXT," + // 1: date
                "\"YM\" TEXT," + // 2: ym
                "\"TARGET\" TEXT);"); // 3: target
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGET_TODAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetTodayBean entity) {
        // The statement is reused between entities, so clearing stops a null field from carrying
        // over the previous value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id leaves parameter 1 unbound, and SQLite then assigns the row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String ym = entity.getYm();
        if (ym != null) {
            stmt.bindString(3, ym);
        }

        // Target is text, so a non-numeric value is stored as written and nothing here checks it.
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(4, target);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement; any
     * column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetTodayBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String ym = entity.getYm();
        if (ym != null) {
            stmt.bindString(3, ym);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(4, target);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TargetTodayBean readEntity(Cursor cursor, int offset) {
        // Each of the four columns may be NULL, so every one is checked before it is read; for
        // example, a row with no target yields a bean whose target is null.
        TargetTodayBean entity = new TargetTodayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ym
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // target
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TargetTodayBean entity, int offset) {
        // Refreshes an existing entity in place with the same offsets used by the constructor
        // path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarget(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TargetTodayBean entity, long rowId) {
        // Stores the generated row id in the entity so that later updates address the same row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TargetTodayBean entity) {
        // Null for a null entity and for an entity that has not been inserted.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TargetTodayBean entity) {
        // True once an id exists.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update rows of this table.
        return true;
    }

}

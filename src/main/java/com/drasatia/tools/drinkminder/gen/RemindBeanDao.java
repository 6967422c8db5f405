/*
 * Maps RemindBean objects to rows of the REMIND_BEAN table through greenDAO's AbstractDao, which
 * calls these overrides to insert, update, load and refresh reminders. The static methods create
 * and drop the table, bindValues copies an entity's four fields into a prepared statement, and
 * readEntity builds or refreshes an entity from a cursor starting at a column offset. REMIND_TIME
 * and DAYS are nullable text, IS_OPEN is a NOT NULL 0/1 integer, and _id becomes SQLite's row id,
 * which is copied back after insert. Positions 0 to 3 must agree across Properties, createTable,
 * bind indexes (plus one) and cursor offsets.
 */
package com.drasatia.tools.drinkminder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drasatia.tools.drinkminder.bean.RemindBean;

/**
 * DAO for table "REMIND_BEAN".
 */
public class RemindBeanDao extends AbstractDao<RemindBean, Long> {

    /**
     * Matches the quoted name in the SQL below, so all of them change together.
     */
    public static final String TABLENAME = "REMIND_BEAN";

    /**
     * Ordinals 0 to 3 follow the column order of the remind table.
     */
    public static class Properties {
        /**
         * The primary key; a null value means the reminder has no row yet.
         */
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");

        /**
         * Nullable text: a null time is left unbound and read back as null.
         */
        public static final Property RemindTime = new Property(1, String.class, "remindTime", false, "REMIND_TIME");

        /**
         * Days is free text, so its encoding is set by whatever code writes it.
         */
        public static final Property Days = new Property(2, String.class, "days", false, "DAYS");

        /**
         * A primitive boolean, so the column is NOT NULL and is always bound as 1 or 0.
         */
        public static final Property IsOpen = new Property(3, boolean.class, "isOpen", false, "IS_OPEN");
    }


    /**
     * The config and session are handed to AbstractDao, and no state is kept here.
     */
    public RemindBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets the call repeat against an existing table without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the row id, so an insert with NULL there
        // receives a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"REMIND_TIME\" TEXT," + // 1: remindTime
                "\"DAYS\" TEXT," + // 2: days
                "\"IS_OPEN\" INTEGER NOT NULL );"); // 3: isOpen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemindBean entity) {
        // Clearing is needed because the statement is reused, and a skipped null field would
        // otherwise keep the last entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // Leaving the id unbound stores NULL, so SQLite assigns the next row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(2, remindTime);
        }

        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(3, days);
        }
        // Parameter 4 is ordinal 3 plus one; true binds 1 and false binds 0.
        stmt.bindLong(4, entity.getIsOpen() ? 1L : 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement, and the two have
     * to be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemindBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(2, remindTime);
        }

        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(3, days);
        }
        stmt.bindLong(4, entity.getIsOpen() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RemindBean readEntity(Cursor cursor, int offset) {
        // Only IS_OPEN skips the null check, because the schema forbids NULL there; any non-zero
        // value reads as open.
        RemindBean entity = new RemindBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remindTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // days
            cursor.getShort(offset + 3) != 0 // isOpen
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemindBean entity, int offset) {
        // Updates the given instance in place rather than creating a new one, so cached references
        // stay valid.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemindTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDays(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsOpen(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(RemindBean entity, long rowId) {
        // Copies the generated row id into the entity so it can be updated or deleted later.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RemindBean entity) {
        // A null entity yields null, the same as an entity without an id.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RemindBean entity) {
        // True once an id is present, whether it was set by the caller or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update existing reminder rows.
        return true;
    }

}

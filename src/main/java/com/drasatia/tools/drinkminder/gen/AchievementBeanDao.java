/*
 * Maps AchievementBean to the four-column ACHIEVEMENT_BEAN table for greenDAO. Writing goes
 * through bindValues, which fills statement parameters 1 to 4; reading goes through readEntity,
 * which takes columns offset+0 to offset+3 in the same order. The _id key is null until the row is
 * inserted, and updateKeyAfterInsert copies the new row id back into the entity. DaoSession builds
 * this DAO from its own cloned DaoConfig.
 */
package com.drasatia.tools.drinkminder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drasatia.tools.drinkminder.bean.AchievementBean;

/**
 * DAO for table "ACHIEVEMENT_BEAN".
 */
public class AchievementBeanDao extends AbstractDao<AchievementBean, Long> {

    public static final String TABLENAME = "ACHIEVEMENT_BEAN";

    /**
     * Properties of entity AchievementBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it matches the order in createTable, the
         * bind index minus one and the cursor offset used below.
         */
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");

        public static final Property Time = new Property(1, String.class, "time", false, "TIME");

        public static final Property Date = new Property(2, String.class, "date", false, "DATE");

        /**
         * A primitive, so the column is NOT NULL and always holds 0 or 1.
         */
        public static final Property IsShow = new Property(3, boolean.class, "isShow", false, "IS_SHOW");
    }


    public AchievementBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper creates tables with false, so that form fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACHIEVEMENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TIME\" TEXT," + // 1: time
                "\"DATE\" TEXT," + // 2: date
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 3: isShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACHIEVEMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AchievementBean entity) {
        // The statement is reused between entities; clearing sets every parameter to NULL first,
        // so a null time or date is not filled with the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // Leaving _id unbound inserts NULL into the INTEGER PRIMARY KEY column, and SQLite then
        // picks the next row id itself.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getIsShow() ? 1L : 0L);
    }

    /**
     * Same bindings for Android's own statement type; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AchievementBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getIsShow() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AchievementBean readEntity(Cursor cursor, int offset) {
        AchievementBean entity = new AchievementBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getShort(offset + 3) != 0 // isShow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AchievementBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsShow(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AchievementBean entity, long rowId) {
        // For example, inserting with a null _id that SQLite stores as row 7 sets _id to 7, so
        // hasKey is true from then on.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AchievementBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AchievementBean entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

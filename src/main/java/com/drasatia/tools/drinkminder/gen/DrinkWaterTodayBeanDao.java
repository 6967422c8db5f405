/*
 * Maps DrinkWaterTodayBean to the seven-column DRINK_WATER_TODAY_BEAN table for greenDAO. Each
 * column's ordinal in Properties is also its place in createTable, its bind index minus one in
 * bindValues and its cursor offset in readEntity, so these four lists move together. The key _id
 * is null until insert, when updateKeyAfterInsert copies SQLite's new row id into the entity and
 * hasKey becomes true. Only cupIconId is stored NOT NULL; every other column may hold NULL.
 */
package com.drasatia.tools.drinkminder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;

/**
 * DAO for table "DRINK_WATER_TODAY_BEAN".
 */
public class DrinkWaterTodayBeanDao extends AbstractDao<DrinkWaterTodayBean, Long> {

    public static final String TABLENAME = "DRINK_WATER_TODAY_BEAN";

    /**
     * Column metadata for greenDAO queries. The first constructor argument is the column's position in
     * the row, so the ordinals 0 to 6 must stay in step with the table layout.
     */
    public static class Properties {
        /**
         * Primary key. A Long rather than a long so that null can mean "not yet inserted".
         */
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");

        /**
         * A primitive int with a NOT NULL column, so it is bound on every write and read back with
         * no null check.
         */
        public static final Property CupIconId = new Property(1, int.class, "cupIconId", false, "CUP_ICON_ID");

        /**
         * Volume amounts are stored as text. Callers parse them, so a non-numeric value fails when it is
         * read, not when it is written.
         */
        public static final Property WaterMl = new Property(2, String.class, "waterMl", false, "WATER_ML");

        /**
         * Stored apart from WaterMl; the DAO writes and reads each as given and does not derive
         * one from the other.
         */
        public static final Property WaterOz = new Property(3, String.class, "waterOz", false, "WATER_OZ");

        public static final Property Time = new Property(4, String.class, "time", false, "TIME");

        /**
         * Date and Ym are plain strings. Lookups by day match this text exactly, so writers and readers
         * must use the same format.
         */
        public static final Property Date = new Property(5, String.class, "date", false, "DATE");

        public static final Property Ym = new Property(6, String.class, "ym", false, "YM");
    }


    public DrinkWaterTodayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, as DaoMaster.OpenHelper passes, creating a table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_TODAY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"CUP_ICON_ID\" INTEGER NOT NULL ," + // 1: cupIconId
                "\"WATER_ML\" TEXT," + // 2: waterMl
                "\"WATER_OZ\" TEXT," + // 3: waterOz
                "\"TIME\" TEXT," + // 4: time
                "\"DATE\" TEXT," + // 5: date
                "\"YM\" TEXT);"); // 6: ym
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_TODAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkWaterTodayBean entity) {
        // Reused statements keep old values unless cleared; after this, any nullable field skipped
        // below is written as NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL so SQLite assigns the row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bind indices are ordinal plus one: cupIconId, ordinal 1, goes to parameter 2.
        stmt.bindLong(2, entity.getCupIconId());

        String waterMl = entity.getWaterMl();
        if (waterMl != null) {
            stmt.bindString(3, waterMl);
        }

        String waterOz = entity.getWaterOz();
        if (waterOz != null) {
            stmt.bindString(4, waterOz);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }

        String ym = entity.getYm();
        if (ym != null) {
            // Ym, ordinal 6, is the last parameter, 7; a new column would take 8 here and ordinal
            // 7 in Properties.
            stmt.bindString(7, ym);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkWaterTodayBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getCupIconId());

        String waterMl = entity.getWaterMl();
        if (waterMl != null) {
            stmt.bindString(3, waterMl);
        }

        String waterOz = entity.getWaterOz();
        if (waterOz != null) {
            stmt.bindString(4, waterOz);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }

        String ym = entity.getYm();
        if (ym != null) {
            stmt.bindString(7, ym);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself, so a query that puts these columns after others passes
        // their start column as offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkWaterTodayBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the bean's constructor
        // parameters as well as the ordinals.
        DrinkWaterTodayBean entity = new DrinkWaterTodayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // cupIconId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waterMl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // waterOz
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ym
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkWaterTodayBean entity, int offset) {
        // Fills an existing entity in place instead of building a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCupIconId(cursor.getInt(offset + 1));
        entity.setWaterMl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaterOz(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYm(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrinkWaterTodayBean entity, long rowId) {
        // Example: an insert with a null _id that SQLite stores as row 12 leaves _id at 12, and
        // the same value is returned as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkWaterTodayBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkWaterTodayBean entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so rows of this table can be updated as well as inserted.
        return true;
    }

}

/*
 * Maps MyCupBean objects to rows of the MY_CUP_BEAN table through greenDAO's AbstractDao, which
 * calls these overrides whenever it inserts, updates, loads or refreshes a cup. createTable and
 * dropTable run the schema SQL, bindValues writes an entity into a prepared statement by position,
 * and readKey and the two readEntity methods read a cursor row back from a given column offset.
 * The key _id is a nullable Long: it stays unbound on insert so SQLite assigns a row id, and
 * updateKeyAfterInsert copies that id into the entity. Column positions 0 to 4 must agree across
 * Properties, the CREATE statement, the bind indexes (one higher) and the cursor offsets.
 */
package com.drasatia.tools.drinkminder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drasatia.tools.drinkminder.bean.MyCupBean;

/**
 * DAO for table "MY_CUP_BEAN".
 */
public class MyCupBeanDao extends AbstractDao<MyCupBean, Long> {

    /**
     * Same name as the one quoted in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "MY_CUP_BEAN";

    /**
     * Column ordinals 0 to 4 must match the table layout. Property names must match the bean's fields.
     */
    public static class Properties {
        /**
         * The only property marked as primary key; its Long type allows null, which hasKey reads
         * as not yet inserted.
         */
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");

        /**
         * A primitive int, so the column is NOT NULL and bindValues binds it without a null check.
         */
        public static final Property CupIconId = new Property(1, int.class, "cupIconId", false, "CUP_ICON_ID");

        /**
         * Capacity is stored twice, once per unit, as text. Both copies must be written together or they
         * drift apart.
         */
        public static final Property CapacityMl = new Property(2, String.class, "capacityMl", false, "CAPACITY_ML");

        /**
         * Nullable text, like CAPACITY_ML; a null value leaves parameter 4 unbound, so NULL is
         * stored.
         */
        public static final Property CapacityOz = new Property(3, String.class, "capacityOz", false, "CAPACITY_OZ");

        /**
         * A boolean column. Nothing here stops more than one row being flagged as current.
         */
        public static final Property IsCurrent = new Property(4, boolean.class, "isCurrent", false, "IS_CURRENT");
    }


    /**
     * The config and session are passed up to AbstractDao, and this class adds no state of its
     * own.
     */
    public MyCupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions the bind and read methods use, and INTEGER PRIMARY
        // KEY makes _id the SQLite row id, which is why a NULL id on insert gets a fresh number.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"CUP_ICON_ID\" INTEGER NOT NULL ," + // 1: cupIconId
                "\"CAPACITY_ML\" TEXT," + // 2: capacityMl
                "\"CAPACITY_OZ\" TEXT," + // 3: capacityOz
                "\"IS_CURRENT\" INTEGER NOT NULL );"); // 4: isCurrent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CUP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are 1-based, so property ordinal n goes to parameter n + 1; for example
     * CapacityMl, ordinal 2, binds at 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyCupBean entity) {
        // Statements are reused across entities, so without this a null field skipped below would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id stays unbound, which lets SQLite choose the row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getCupIconId());

        String capacityMl = entity.getCapacityMl();
        if (capacityMl != null) {
            stmt.bindString(3, capacityMl);
        }

        String capacityOz = entity.getCapacityOz();
        if (capacityOz != null) {
            stmt.bindString(4, capacityOz);
        }
        // The boolean is stored as 1 or 0, and readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.getIsCurrent() ? 1L : 0L);
    }

    /**
     * Same mapping as the overload above, for a plain Android SQLiteStatement; the two have to
     * change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyCupBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getCupIconId());

        String capacityMl = entity.getCapacityMl();
        if (capacityMl != null) {
            stmt.bindString(3, capacityMl);
        }

        String capacityOz = entity.getCapacityOz();
        if (capacityOz != null) {
            stmt.bindString(4, capacityOz);
        }
        stmt.bindLong(5, entity.getIsCurrent() ? 1L : 0L);
    }

    /**
     * offset is where this entity's columns start in the row, so the key sits at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyCupBean readEntity(Cursor cursor, int offset) {
        // Builds the bean through its all-fields constructor in column order; NULL text stays
        // null, while CUP_ICON_ID and IS_CURRENT are NOT NULL and are read without a check.
        MyCupBean entity = new MyCupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // cupIconId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // capacityMl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // capacityOz
            cursor.getShort(offset + 4) != 0 // isCurrent
        );
        return entity;
    }

    /**
     * Overwrites an entity already held in memory with the same column mapping, so existing
     * references see the reloaded values.
     */
    @Override
    public void readEntity(Cursor cursor, MyCupBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCupIconId(cursor.getInt(offset + 1));
        entity.setCapacityMl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCapacityOz(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsCurrent(cursor.getShort(offset + 4) != 0);
    }

    /**
     * Writes the row id SQLite returned back into the entity so that later updates and deletes
     * find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MyCupBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(MyCupBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyCupBean entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true lets AbstractDao run UPDATE statements for these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

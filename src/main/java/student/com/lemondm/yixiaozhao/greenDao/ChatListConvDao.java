/*
 * Maps ChatListConv entities to the CHAT_LIST_CONV SQLite table for greenDAO. It creates and drops
 * the table, binds an entity's six fields to statement parameters on writes, and rebuilds entities
 * from cursor rows on reads. Column order is fixed by the Properties ordinals 0 to 5, and every
 * bind index and cursor offset follows that order. The key is the targetId string, not id, so
 * readKey, getKey, hasKey and updateKeyAfterInsert all go through targetId.
 */
package student.com.lemondm.yixiaozhao.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import student.com.lemondm.yixiaozhao.Bean.ChatListConv;

/**
 * DAO for table "CHAT_LIST_CONV".
*/
public class ChatListConvDao extends AbstractDao<ChatListConv, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_LIST_CONV";

    /**
     * Properties of entity ChatListConv.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key; of the
         * six properties, only TargetId sets it to true.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property TargetId = new Property(1, String.class, "targetId", true, "TARGET_ID");
        public final static Property IsTop = new Property(2, int.class, "isTop", false, "IS_TOP");
        public final static Property IsDel = new Property(3, int.class, "isDel", false, "IS_DEL");
        /**
         * A Date is stored in an INTEGER column as epoch milliseconds.
         */
        public final static Property LastMsgTime = new Property(4, java.util.Date.class, "LastMsgTime", false, "LAST_MSG_TIME");
        public final static Property Conv = new Property(5, String.class, "conv", false, "CONV");
    };


    /**
     * Builds a DAO without a session; DaoSession uses the two-argument constructor instead.
     */
    public ChatListConvDao(DaoConfig config) {
        super(config);
    }
    
    public ChatListConvDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create can run again on an existing table without failing, as
        // schema recreation does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals and the bind and cursor indices
        // below.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_CONV\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"TARGET_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: targetId
                "\"IS_TOP\" INTEGER NOT NULL ," + // 2: isTop
                "\"IS_DEL\" INTEGER NOT NULL ," + // 3: isDel
                "\"LAST_MSG_TIME\" INTEGER," + // 4: LastMsgTime
                "\"CONV\" TEXT);"); // 5: conv
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_CONV\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListConv entity) {
        // Statements are reused across entities, so clearing first makes any field left unbound
        // below go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each bind index is the property ordinal plus one.
            stmt.bindString(1, id);
        }
 
        String targetId = entity.getTargetId();
        // A null targetId leaves parameter 2 as NULL, which the NOT NULL primary key rejects, so
        // inserts need a targetId.
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        // The two int flags are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getIsTop());
        stmt.bindLong(4, entity.getIsDel());
 
        java.util.Date LastMsgTime = entity.getLastMsgTime();
        if (LastMsgTime != null) {
            stmt.bindLong(5, LastMsgTime.getTime());
        }
 
        String conv = entity.getConv();
        if (conv != null) {
            stmt.bindString(6, conv);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListConv entity) {
        // The same binding as the DatabaseStatement overload, for the platform statement type;
        // both must change together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getIsTop());
        stmt.bindLong(4, entity.getIsDel());
 
        java.util.Date LastMsgTime = entity.getLastMsgTime();
        if (LastMsgTime != null) {
            stmt.bindLong(5, LastMsgTime.getTime());
        }
 
        String conv = entity.getConv();
        if (conv != null) {
            stmt.bindString(6, conv);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from offset + 1 because targetId has ordinal 1; offset lets the entity's
        // columns start partway through a wider row.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public ChatListConv readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals; a NULL LAST_MSG_TIME gives a null Date rather
        // than the epoch.
        ChatListConv entity = new ChatListConv( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.getInt(offset + 2), // isTop
            cursor.getInt(offset + 3), // isDel
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // LastMsgTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // conv
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatListConv entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsTop(cursor.getInt(offset + 2));
        entity.setIsDel(cursor.getInt(offset + 3));
        entity.setLastMsgTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setConv(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ChatListConv entity, long rowId) {
        // The SQLite rowId is ignored because the key is the string already on the entity.
        return entity.getTargetId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChatListConv entity) {
        // Unlike hasKey, this tolerates a null entity and returns null.
        if(entity != null) {
            return entity.getTargetId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatListConv entity) {
        return entity.getTargetId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh operations on this entity.
        return true;
    }

}

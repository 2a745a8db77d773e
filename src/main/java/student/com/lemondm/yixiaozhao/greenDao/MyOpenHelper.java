/*
 * Opens the database through the DaoMaster helper and, when the schema version changes, migrates
 * it with MigrationHelper so existing rows are kept. The listener gives the library the full drop
 * and create routines, and ChatListConvDao names the table whose data is carried across.
 */
package student.com.lemondm.yixiaozhao.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 版本升级时调用
     * */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // MigrationHelper saves the listed table's rows, calls onDropAllTables and then
        // onCreateAllTables, and copies the saved data back into the columns that still match.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                },
                ChatListConvDao.class);
    }
}

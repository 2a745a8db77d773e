/*
 * Holds the DAOs for one database session. The constructor clones the shared ChatListConvDao
 * config, gives the clone its own identity scope of the requested type, builds the DAO bound to
 * this session and registers it for ChatListConv; clear empties that cache.
 */
package student.com.lemondm.yixiaozhao.greenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import student.com.lemondm.yixiaozhao.Bean.ChatListConv;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatListConvDaoConfig;

    private final ChatListConvDao chatListConvDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions; the map must hold
        // an entry for ChatListConvDao.class.
        chatListConvDaoConfig = daoConfigMap.get(ChatListConvDao.class).clone();
        chatListConvDaoConfig.initIdentityScope(type);

        chatListConvDao = new ChatListConvDao(chatListConvDaoConfig, this);

        // Registration lets session-level calls made with a ChatListConv reach this DAO.
        registerDao(ChatListConv.class, chatListConvDao);
    }
    
    public void clear() {
        chatListConvDaoConfig.clearIdentityScope();
    }

    public ChatListConvDao getChatListConvDao() {
        return chatListConvDao;
    }

}

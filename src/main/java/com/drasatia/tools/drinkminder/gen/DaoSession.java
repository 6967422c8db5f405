/*
 * Builds one DAO per entity type for a session. For each of the five types it clones the DaoConfig
 * held in DaoMaster's shared map, starts an identity scope of the given type on the clone, creates
 * the DAO from it and registers the DAO by entity class. The map must hold all five DAO classes,
 * as DaoMaster's constructor registers them; a missing one makes get return null and the clone
 * call fail.
 */
package com.drasatia.tools.drinkminder.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.drasatia.tools.drinkminder.bean.AchievementBean;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.RemindBean;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig achievementBeanDaoConfig;
    private final DaoConfig drinkWaterTodayBeanDaoConfig;
    private final DaoConfig myCupBeanDaoConfig;
    private final DaoConfig remindBeanDaoConfig;
    private final DaoConfig targetTodayBeanDaoConfig;

    private final AchievementBeanDao achievementBeanDao;
    private final DrinkWaterTodayBeanDao drinkWaterTodayBeanDao;
    private final MyCupBeanDao myCupBeanDao;
    private final RemindBeanDao remindBeanDao;
    private final TargetTodayBeanDao targetTodayBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so entities cached here are not
        // shared with other sessions made from the same DaoMaster.
        achievementBeanDaoConfig = daoConfigMap.get(AchievementBeanDao.class).clone();
        // With the Session type the scope caches entities by key, so loading the same row twice in
        // this session returns the same object.
        achievementBeanDaoConfig.initIdentityScope(type);

        drinkWaterTodayBeanDaoConfig = daoConfigMap.get(DrinkWaterTodayBeanDao.class).clone();
        drinkWaterTodayBeanDaoConfig.initIdentityScope(type);

        myCupBeanDaoConfig = daoConfigMap.get(MyCupBeanDao.class).clone();
        myCupBeanDaoConfig.initIdentityScope(type);

        remindBeanDaoConfig = daoConfigMap.get(RemindBeanDao.class).clone();
        remindBeanDaoConfig.initIdentityScope(type);

        targetTodayBeanDaoConfig = daoConfigMap.get(TargetTodayBeanDao.class).clone();
        targetTodayBeanDaoConfig.initIdentityScope(type);

        achievementBeanDao = new AchievementBeanDao(achievementBeanDaoConfig, this);
        drinkWaterTodayBeanDao = new DrinkWaterTodayBeanDao(drinkWaterTodayBeanDaoConfig, this);
        myCupBeanDao = new MyCupBeanDao(myCupBeanDaoConfig, this);
        remindBeanDao = new RemindBeanDao(remindBeanDaoConfig, this);
        targetTodayBeanDao = new TargetTodayBeanDao(targetTodayBeanDaoConfig, this);

        // registerDao maps the entity class to its DAO; this is what lets the inherited insert,
        // load and delete calls take an entity or class instead of a DAO.
        registerDao(AchievementBean.class, achievementBeanDao);
        registerDao(DrinkWaterTodayBean.class, drinkWaterTodayBeanDao);
        registerDao(MyCupBean.class, myCupBeanDao);
        registerDao(RemindBean.class, remindBeanDao);
        registerDao(TargetTodayBean.class, targetTodayBeanDao);
    }

    public AchievementBeanDao getAchievementBeanDao() {
        return achievementBeanDao;
    }

    public DrinkWaterTodayBeanDao getDrinkWaterTodayBeanDao() {
        return drinkWaterTodayBeanDao;
    }

    public MyCupBeanDao getMyCupBeanDao() {
        return myCupBeanDao;
    }

    public RemindBeanDao getRemindBeanDao() {
        return remindBeanDao;
    }

    public TargetTodayBeanDao getTargetTodayBeanDao() {
        return targetTodayBeanDao;
    }

}

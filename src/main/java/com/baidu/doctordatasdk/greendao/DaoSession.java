/*
 * Builds and holds one DAO per entity type for a single database session. For each of the seven
 * DAOs the constructor clones the shared config from daoConfigMap, gives the clone an identity
 * scope of the requested type, creates the DAO over it and registers it with the base session
 * under its entity class. Cloning keeps each session's identity scopes apart from those of other
 * sessions built from the same map, and clear() empties them.
 */
package com.baidu.doctordatasdk.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAO.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each carries the identity scope that clear()
     * empties.
     */
    private final DaoConfig workExperienceItemDaoConfig;
    private final DaoConfig myInfoResponseDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig appointmentDaoConfig;
    private final DaoConfig evaluationDaoConfig;
    private final DaoConfig evaluationExtraDaoConfig;
    private final DaoConfig noticeDaoConfig;

    private final WorkExperienceItemDao workExperienceItemDao;
    private final MyInfoResponseDao myInfoResponseDao;
    private final MessageDao messageDao;
    private final AppointmentDao appointmentDao;
    private final EvaluationDao evaluationDao;
    private final EvaluationExtraDao evaluationExtraDao;
    private final NoticeDao noticeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the seven DAO classes; a missing one makes
        // get return null and the clone call throw.
        workExperienceItemDaoConfig = daoConfigMap.get(WorkExperienceItemDao.class).clone();
        // The scope is set up here, before the DAOs are built below, so every DAO is created over
        // a config that already has its identity scope.
        workExperienceItemDaoConfig.initIdentityScope(type);

        myInfoResponseDaoConfig = daoConfigMap.get(MyInfoResponseDao.class).clone();
        myInfoResponseDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        appointmentDaoConfig = daoConfigMap.get(AppointmentDao.class).clone();
        appointmentDaoConfig.initIdentityScope(type);

        evaluationDaoConfig = daoConfigMap.get(EvaluationDao.class).clone();
        evaluationDaoConfig.initIdentityScope(type);

        evaluationExtraDaoConfig = daoConfigMap.get(EvaluationExtraDao.class).clone();
        evaluationExtraDaoConfig.initIdentityScope(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and a reference to this session.
        workExperienceItemDao = new WorkExperienceItemDao(workExperienceItemDaoConfig, this);
        myInfoResponseDao = new MyInfoResponseDao(myInfoResponseDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        appointmentDao = new AppointmentDao(appointmentDaoConfig, this);
        evaluationDao = new EvaluationDao(evaluationDaoConfig, this);
        evaluationExtraDao = new EvaluationExtraDao(evaluationExtraDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);

        // Registration lets the base session route calls by entity class, e.g. an Appointment
        // object to appointmentDao.
        registerDao(WorkExperienceItem.class, workExperienceItemDao);
        registerDao(MyInfoResponse.class, myInfoResponseDao);
        registerDao(Message.class, messageDao);
        registerDao(Appointment.class, appointmentDao);
        registerDao(Evaluation.class, evaluationDao);
        registerDao(EvaluationExtra.class, evaluationExtraDao);
        registerDao(Notice.class, noticeDao);
    }
    
    /**
     * Empties the identity scope of all seven DAOs, so objects read earlier are not handed out
     * again and later queries build fresh objects from the database; the stored rows are not
     * touched.
     */
    public void clear() {
        workExperienceItemDaoConfig.getIdentityScope().clear();
        myInfoResponseDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        appointmentDaoConfig.getIdentityScope().clear();
        evaluationDaoConfig.getIdentityScope().clear();
        evaluationExtraDaoConfig.getIdentityScope().clear();
        noticeDaoConfig.getIdentityScope().clear();
    }

    public WorkExperienceItemDao getWorkExperienceItemDao() {
        return workExperienceItemDao;
    }

    public MyInfoResponseDao getMyInfoResponseDao() {
        return myInfoResponseDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public AppointmentDao getAppointmentDao() {
        return appointmentDao;
    }

    public EvaluationDao getEvaluationDao() {
        return evaluationDao;
    }

    public EvaluationExtraDao getEvaluationExtraDao() {
        return evaluationExtraDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

}

/*
 * One working session over the shared database. It takes the DaoConfig templates that DaoMaster
 * built and clones each one. Each clone gets an identity scope of the requested type. A DAO is
 * then built from each clone and registered against its entity class. The cloning keeps each
 * session's cache of loaded entities separate. clear() empties those caches, and the getters
 * return the single DAO instance the session created for each table.
 */
package com.baidu.doctordatasdk.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; clear() reaches each identity scope through them.
     */
    private final DaoConfig messageDaoConfig;
    private final DaoConfig appointmentDaoConfig;
    private final DaoConfig evaluationDaoConfig;
    private final DaoConfig evaluationExtraDaoConfig;
    private final DaoConfig noticeDaoConfig;
    private final DaoConfig patientCellDaoConfig;
    private final DaoConfig patientGroupDaoConfig;
    private final DaoConfig workExperienceItemDaoConfig;
    private final DaoConfig myInfoResponseDaoConfig;

    private final MessageDao messageDao;
    private final AppointmentDao appointmentDao;
    private final EvaluationDao evaluationDao;
    private final EvaluationExtraDao evaluationExtraDao;
    private final NoticeDao noticeDao;
    private final PatientCellDao patientCellDao;
    private final PatientGroupDao patientGroupDao;
    private final WorkExperienceItemDao workExperienceItemDao;
    private final MyInfoResponseDao myInfoResponseDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map lookup assumes DaoMaster registered this class, otherwise the null result makes
        // clone() throw. Cloning before initIdentityScope keeps the scope out of the shared
        // template, so other sessions do not see this one's cached entities.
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

        patientCellDaoConfig = daoConfigMap.get(PatientCellDao.class).clone();
        patientCellDaoConfig.initIdentityScope(type);

        patientGroupDaoConfig = daoConfigMap.get(PatientGroupDao.class).clone();
        patientGroupDaoConfig.initIdentityScope(type);

        workExperienceItemDaoConfig = daoConfigMap.get(WorkExperienceItemDao.class).clone();
        workExperienceItemDaoConfig.initIdentityScope(type);

        myInfoResponseDaoConfig = daoConfigMap.get(MyInfoResponseDao.class).clone();
        myInfoResponseDaoConfig.initIdentityScope(type);

        // Configs are ready before any DAO is built, since each DAO takes its config and this
        // session at construction.
        messageDao = new MessageDao(messageDaoConfig, this);
        appointmentDao = new AppointmentDao(appointmentDaoConfig, this);
        evaluationDao = new EvaluationDao(evaluationDaoConfig, this);
        evaluationExtraDao = new EvaluationExtraDao(evaluationExtraDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);
        patientCellDao = new PatientCellDao(patientCellDaoConfig, this);
        patientGroupDao = new PatientGroupDao(patientGroupDaoConfig, this);
        workExperienceItemDao = new WorkExperienceItemDao(workExperienceItemDaoConfig, this);
        myInfoResponseDao = new MyInfoResponseDao(myInfoResponseDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic operations can find the right
        // DAO for an object.
        registerDao(Message.class, messageDao);
        registerDao(Appointment.class, appointmentDao);
        registerDao(Evaluation.class, evaluationDao);
        registerDao(EvaluationExtra.class, evaluationExtraDao);
        registerDao(Notice.class, noticeDao);
        registerDao(PatientCell.class, patientCellDao);
        registerDao(PatientGroup.class, patientGroupDao);
        registerDao(WorkExperienceItem.class, workExperienceItemDao);
        registerDao(MyInfoResponse.class, myInfoResponseDao);
    }
    
    /**
     * Empties every table's cache of loaded entities, so later loads read fresh objects from the
     * database. Objects already handed out are left untouched.
     */
    public void clear() {
        messageDaoConfig.getIdentityScope().clear();
        appointmentDaoConfig.getIdentityScope().clear();
        evaluationDaoConfig.getIdentityScope().clear();
        evaluationExtraDaoConfig.getIdentityScope().clear();
        noticeDaoConfig.getIdentityScope().clear();
        patientCellDaoConfig.getIdentityScope().clear();
        patientGroupDaoConfig.getIdentityScope().clear();
        workExperienceItemDaoConfig.getIdentityScope().clear();
        myInfoResponseDaoConfig.getIdentityScope().clear();
    }

    /**
     * Every getter returns the one instance built in the constructor, not a new DAO.
     */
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

    public PatientCellDao getPatientCellDao() {
        return patientCellDao;
    }

    public PatientGroupDao getPatientGroupDao() {
        return patientGroupDao;
    }

    public WorkExperienceItemDao getWorkExperienceItemDao() {
        return workExperienceItemDao;
    }

    public MyInfoResponseDao getMyInfoResponseDao() {
        return myInfoResponseDao;
    }

}

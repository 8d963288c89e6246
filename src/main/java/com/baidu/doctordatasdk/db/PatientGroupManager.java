/*
 * Stores patient groups through a greenDAO PatientGroupDao, taken from the shared DaoSession the
 * first time getInstance is called. Each group row keeps its members as one comma-joined string of
 * patient ids. Membership queries match that string with LIKE patterns. removePatients splits it
 * with StringUtils.splitToLongs, edits the list and writes it back with StringUtils.join. Writes
 * use insertOrReplace, so update behaves exactly like save. getDistinctGroupNames skips the DAO
 * and runs raw SQL on the DAO's database.
 */
package com.baidu.doctordatasdk.db;

import android.database.Cursor;

import com.baidu.doctordatasdk.dao.DaoSession;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.dao.PatientGroupDao;
import com.baidu.doctordatasdk.log.StringUtils;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupManager extends BaseDbHelper<PatientGroup> {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static PatientGroupManager instance = null;
    private PatientGroupDao patientGroupDao = null;

    /**
     * Builds the instance and binds its DAO on the first call only; later calls return the same
     * object without reading the session again.
     */
    public static PatientGroupManager getInstance() {
        if (instance == null) {
            instance = new PatientGroupManager();
            DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
            instance.patientGroupDao = daoSession.getPatientGroupDao();
        }
        return instance;
    }

    /**
     * A null list or an unbound DAO is ignored silently; otherwise all rows are inserted or
     * replaced in one transaction.
     */
    public void saveAll(final List<PatientGroup> beans) {
        if(beans==null||patientGroupDao==null){
            return;
        }
        patientGroupDao.insertOrReplaceInTx(beans);
    }

    public void save(final PatientGroup bean) {
        if(bean==null||patientGroupDao==null){
            return;
        }
       patientGroupDao.insertOrReplace(bean);
    }

    public void deleteAll() {
        if(patientGroupDao==null){
            return;
        }
        patientGroupDao.deleteAll();
    }
    
    public void update(PatientGroup bean) {
       save(bean);
    }

    /**
     * Needs a bound DAO: unlike the write methods above, this and the query methods below have no
     * null check for it.
     */
    public List<PatientGroup> loadAll() {
        return patientGroupDao.loadAll();
    }

    /**
     * Chooses the column from the key's runtime type: a Long deletes by group id and a String by
     * group name. Any other type, including null, deletes nothing. Rows are deleted in SQL without
     * detaching entities the DAO has already loaded.
     */
    public void deleteByKey(Object key) {
        QueryBuilder<PatientGroup> qb = patientGroupDao.queryBuilder();
        DeleteQuery<PatientGroup> bd = null;
        if (key instanceof Long) {// groupId
            bd = qb.where(PatientGroupDao.Properties.GroupId.eq(key)).buildDelete();
        } else if (key instanceof String) {//groupName
            bd = qb.where(PatientGroupDao.Properties.GroupName.eq(key)).buildDelete();
        }

        if(bd != null)
            bd.executeDeleteWithoutDetachingEntities();
    }
    
    /**
     *
     * @param groupName
     * @return 返回指定名称的群组，如果未找到返回null
     */
   public PatientGroup findByName(String groupName){
       QueryBuilder qb = patientGroupDao.queryBuilder();
       // unique() returns null when no group matches and throws when several groups share the
       // name.
       return (PatientGroup)qb.where(PatientGroupDao.Properties.GroupName.eq(groupName)).unique();
   }

    /**
     *
     * @param groupId 组的id
     * @return 组的信息
     */
    public PatientGroup findById(Long groupId){
        QueryBuilder qb = patientGroupDao.queryBuilder();
        // Same lookup by id; no match returns null.
        return (PatientGroup)qb.where(PatientGroupDao.Properties.GroupId.eq(groupId)).unique();
    }

    /**
     * remove patientIds from a named group
     *
     * @param groupName
     * @param patientIds
     * @return when groupName not exists, return null;
     * when successfully removed all corresponding patientIds, return empty list;
     * when some patientId not exists in the group, return those items;
     */
    public List<Long> removePatients(String groupName, List<Long> patientIds) {
        List<Long> notRemovedIds = new ArrayList<>();
        PatientGroup group = findByName(groupName);
        if (group == null) {
            return null;
        }
        // Example: stored "3,7,9" splits to [3,7,9]; removing [7,5] leaves [3,9], which is stored
        // as "3,9", and the method returns [5].
        List<Long> patientIdList = StringUtils.splitToLongs(group.getPatientIds(), ',');
        for (Long id : patientIds) {
            // List.remove with a Long removes one equal element rather than an index. An id given
            // twice is removed twice only if the stored string holds it twice; otherwise the
            // second copy is reported as not removed.
            if (!patientIdList.remove(id)) {
                // indicates that removal failed
                notRemovedIds.add(id);
            }
        }
        // An empty list joins to "", so a group with no members is saved with an empty id string.
        group.setPatientIds(StringUtils.join(patientIdList.toArray(), ','));
        this.update(group);
        return notRemovedIds;
    }
    
    /**
     *
     * @param patientId
     * @return 这个患者所拥有的所有的组名称列表
     */
   public List<String> getGroupNamesByPatient(long patientId){
       List<String> patientGroupNames=new ArrayList<String>();
       List<PatientGroup> allGroups=findByPatient(patientId);
       for(PatientGroup group:allGroups){
         patientGroupNames.add(group.getGroupName());
       }
       return patientGroupNames;
   }

    public List<Long> getGroupIdsByPatient(long patientId){
        List<Long> patientGroupIds = new ArrayList<Long>();
        List<PatientGroup> allGroups = findByPatient(patientId);
        for(PatientGroup group : allGroups){
            patientGroupIds.add(group.getGroupId());
        }
        return patientGroupIds;
    }
    
    
    /**
     * Finds groups whose id string contains patientId as a whole token. The four patterns cover
     * the first, middle, last and only positions. Each pattern is anchored on a comma or an end of
     * the string, so for id 12 the string "112,5" matches none of them.
     */
    public List<PatientGroup> findByPatient(long patientId) {
        QueryBuilder<PatientGroup> qb = this.patientGroupDao.queryBuilder();
        WhereCondition wc = qb.or(PatientGroupDao.Properties.PatientIds.like(String.valueOf(patientId)+",%"),//match any string starts with "{patientId},"
                PatientGroupDao.Properties.PatientIds.like("%,"+String.valueOf(patientId)+",%"),//match any string between ","s
                PatientGroupDao.Properties.PatientIds.like("%,"+String.valueOf(patientId)),//match any string ends with ",{patientId}"
                PatientGroupDao.Properties.PatientIds.eq(String.valueOf(patientId)));//match the string equal to "{patientId}"
        return this.patientGroupDao.queryBuilder().where(wc).list();
    }
    
    
    /**
     *
     * @param groupName
     * @return 指定组的患者id列表，如果组不存在则返回空列表
     */
    public List<Long> getPatientIdsByGroup(String groupName){
         List<Long> patientIds =new ArrayList<Long>();
         PatientGroup group=findByName(groupName);
         // A missing group gives an empty list here, whereas removePatients returns null for the
         // same case.
         if(group==null){
          return patientIds;
         }
         // splitToLongs returns null when the stored id string is null, so this can still return
         // null.
         return StringUtils.splitToLongs(group.getPatientIds(),',');
    }

    /**
     * 对患者数据进行分组所有的分组名称
     */
    public List<String> getDistinctGroupNames(boolean asc){
        final List<String> distinctNames = new ArrayList<String>();
        final String DISTINCT_GROUPS_SQL="select distinct %s from %s order by %s %s;";
        Cursor cursor=null;
        // Column names come from the DAO properties and the table name is written literally. The
        // flag picks the direction, so asc=false ends the statement with "order by <add-time
        // column> desc;".
        String format = String.format(DISTINCT_GROUPS_SQL,
                PatientGroupDao.Properties.GroupName.columnName,
                "PATIENT_GROUP",
                PatientGroupDao.Properties.AddTime.columnName,
                asc?"asc":"desc");
        try {
            // The finally block closes the cursor even if reading from it throws.
            cursor = patientGroupDao.getDatabase().rawQuery(format, null);
            // moveToFirst is false when no rows exist, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    distinctNames.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return distinctNames;

    }


}

/*
 * Stores doctor profile records in a greenDAO-backed SQLite table and reads them back by pass id.
 * A single lazily built instance creates the table on first use. It then routes inserts, bulk
 * deletes and loads through the generated DAO. Updates take a different path: every profile column
 * is copied into ContentValues and a raw SQL update is issued keyed on the PassId column, so the
 * row is picked by pass id rather than by the entity's primary key.
 */
package com.baidu.doctordatasdk.greendao.business;

import android.content.ContentValues;
import android.text.TextUtils;

import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.MyInfoResponseDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MyInfoResponseBusiness extends BaseDatabaseBusiness<MyInfoResponse>{
	/**
	 * Built on the first getInstance call and kept for the life of the process; the DAO below is
	 * fetched once in the constructor and reused by every method.
	 */
	private static MyInfoResponseBusiness mInstance = null;
	private MyInfoResponseDao myInfoResponseDao = null;

	/**
	 * Every call after the first returns the same instance; only the first call runs the
	 * constructor and so the table creation.
	 */
	public static MyInfoResponseBusiness getInstance(){
		if(mInstance == null){
			mInstance = new MyInfoResponseBusiness();
		}
		return mInstance;
	}
	private MyInfoResponseBusiness(){
		// The table is created before the DAO is fetched, so every later call finds it; the true
		// flag lets this run on a database where the table already exists, which matters because
		// the open helper's onUpgrade leaves the schema alone.
		MyInfoResponseDao.createTable(getDaoSession().getDatabase(), true);
		myInfoResponseDao = getDaoSession().getMyInfoResponseDao();
	}
	@Override
	public void addAll(List<MyInfoResponse> tList) {
		// Runs insertOrReplace inside one transaction, so a record whose key already exists
		// overwrites the stored row instead of failing.
		myInfoResponseDao.insertOrReplaceInTx(tList);	
	}

	@Override
	public void add(MyInfoResponse t) {
		myInfoResponseDao.insertOrReplace(t);
	}

	@Override
	public void deleteAll() {
		myInfoResponseDao.deleteAll();
	}

	@Override
	public void update(MyInfoResponse t) {
		String passId = t.getPassId();
		// The pass id is the only row selector in the update below, so null or empty is rejected
		// with an unchecked exception before anything is written.
		if(TextUtils.isEmpty(passId)){
			throw new RuntimeException("The passId is empty.");
		}
		// Every column is copied, not just changed ones, so a null field on t overwrites the
		// stored value with NULL.
		ContentValues values = new ContentValues();
		values.put(MyInfoResponseDao.Properties.Name.columnName, t.getName());
		values.put(MyInfoResponseDao.Properties.DoctorId.columnName, t.getDoctorId());
		values.put(MyInfoResponseDao.Properties.Title.columnName, t.getTitle());
		values.put(MyInfoResponseDao.Properties.HospitalName.columnName, t.getHospitalName());
		values.put(MyInfoResponseDao.Properties.HospitalPhone.columnName, t.getHospitalPhone());
		values.put(MyInfoResponseDao.Properties.Department.columnName, t.getDepartment());
		values.put(MyInfoResponseDao.Properties.HeadPic.columnName, t.getHeadPic());
		values.put(MyInfoResponseDao.Properties.HeadThumbnail.columnName, t.getHeadThumbnail());
		values.put(MyInfoResponseDao.Properties.PhoneNum.columnName, t.getPhoneNum());
		values.put(MyInfoResponseDao.Properties.Identification.columnName, t.getIdentification());
		values.put(MyInfoResponseDao.Properties.Email.columnName, t.getEmail());
		values.put(MyInfoResponseDao.Properties.Address.columnName, t.getAddress());
		values.put(MyInfoResponseDao.Properties.University.columnName, t.getUniversity());
		values.put(MyInfoResponseDao.Properties.Education.columnName, t.getEducation());
		values.put(MyInfoResponseDao.Properties.EduPic.columnName, t.getEduPic());
		values.put(MyInfoResponseDao.Properties.EduThumbnail.columnName, t.getEduThumbnail());
		values.put(MyInfoResponseDao.Properties.TitlePic.columnName, t.getTitlePic());
		values.put(MyInfoResponseDao.Properties.TitleThumbnail.columnName, t.getTitleThumbnail());
		values.put(MyInfoResponseDao.Properties.OccupationPic.columnName, t.getOccupationPic());
		values.put(MyInfoResponseDao.Properties.OccupationThumbnail.columnName, t.getOccupationThumbnail());
		values.put(MyInfoResponseDao.Properties.OccupationId.columnName, t.getOccupationId());
		values.put(MyInfoResponseDao.Properties.EduTitle.columnName, t.getEduTitle());
		values.put(MyInfoResponseDao.Properties.EduTitlePic.columnName, t.getEduTitlePic());
		values.put(MyInfoResponseDao.Properties.EduTitleThumbnail.columnName, t.getEduTitleThumbnail());
		values.put(MyInfoResponseDao.Properties.GoodAtDisease.columnName, t.getGoodAtDisease());
		values.put(MyInfoResponseDao.Properties.GoodAtDiseaseAlone.columnName, t.getGoodAtDiseaseAlone());
		values.put(MyInfoResponseDao.Properties.Intro.columnName, t.getIntro());
		values.put(MyInfoResponseDao.Properties.AppointTime.columnName, t.getAppointTime());
		values.put(MyInfoResponseDao.Properties.Integrity.columnName, t.getIntegrity());
		values.put(MyInfoResponseDao.Properties.Background.columnName, t.getBackground());
		values.put(MyInfoResponseDao.Properties.Learning.columnName, t.getLearning());
		// PassId is written back with the same value it is matched on, so the row keeps its pass
		// id.
		values.put(MyInfoResponseDao.Properties.PassId.columnName, t.getPassId());
		values.put(MyInfoResponseDao.Properties.IsClaim.columnName, t.getIsClaim());
		
		// Calls SQLiteDatabase.update on the MyInfoResponse table with the pass id bound as the
		// single argument; every row with that pass id is changed, nothing happens if none
		// matches, and the returned row count is not used.
		getDaoSession().getDatabase().update(
				"MyInfoResponse", values, MyInfoResponseDao.Properties.PassId.columnName + " = ? ", new String[]{passId});
	}

	@Override
	public List<MyInfoResponse> loadAll() {
		List<MyInfoResponse> list = myInfoResponseDao.loadAll();
		return list;
	}
	
	/**
	 * Returns every stored record whose PassId equals the argument, as a list that may be empty.
	 */
	public List<MyInfoResponse> loadByPassId(String passId){
		if(TextUtils.isEmpty(passId)){
			// Null, not an empty list, signals that no pass id was given, so callers must check
			// for null before iterating.
			return null;
		}
		QueryBuilder<MyInfoResponse> b = myInfoResponseDao.queryBuilder();
		b.where(MyInfoResponseDao.Properties.PassId.eq(passId));
		return b.list();
	}

}

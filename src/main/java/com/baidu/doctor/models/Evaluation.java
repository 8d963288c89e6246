/*
 * Persists one patient evaluation and links it to two other record types. Follow-up entries,
 * either a doctor reply or a user addition, live in EvaluationExtra rows whose evaluationId equals
 * this rawId. getExtras reads them once, and save rewrites them before saving the evaluation
 * itself. The related appointment is found by appointmentId through Appointment's evaluation
 * cache, pictures follow the same JSON pattern as Appointment, and a shared global list holds
 * every evaluation, newest evaluationTime first.
 */
package com.baidu.doctor.models;

import android.text.format.DateFormat;

import com.baidu.doctor.DatabaseManager;
import com.baidu.doctor.util.GsonHolder;
import com.baidu.doctor.util.ReplyCallback;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Transient;

public class Evaluation extends BaseModel {
    // 评价列表缓存

    @Transient
    private static ModelList<Evaluation> globalList;
    @Transient
    private Appointment appointment;

    private int id;

    private long rawId;

    private long appointmentId;

    private String content;

    /**
     * Lazily loaded follow-up rows; null means they have not yet been read from the database.
     */
    private List<EvaluationExtra> extras;

    private long evaluationTime;

    private String disease;

    private int recommendIndex;

    private int doctorAttitude;

    private int treatmentEffect;

    private String hasAppend;

    private String isAnonymous;

    private Collection<PictureItem> picList;

    private String strPicList;

    private long modTime;

    private long addTime;

    public Evaluation() {

    }

    public static ModelList<Evaluation> getGlobalList() {
        if (globalList == null) {
            // Built with no filter and loaded at once because reloadNow is true, so the first call
            // reads every evaluation row sorted by evaluationTime descending.
            globalList = ModelList.getInstance(Evaluation.class, null, "evaluationTime DESC", true);
        }
        return globalList;
    }

    public Appointment getAppointment() {
        if (appointment == null) {
            // A null result is not cached, so the lookup runs again on the next call; a miss in
            // the cached list falls back to a database query by rawId.
            appointment = Appointment.getEvaAptList().getByRawId(appointmentId);
        }
        return appointment;
    }

    public EvaluationExtra getReply() {
        // Returns the first extra with the doctor role, or null when there is none; any later
        // doctor entries are ignored.
        for (EvaluationExtra ex : getExtras()) {
            if (ex.getRoleType() == EvaluationExtra.ROLE_DOCTOR) {
                return ex;
            }
        }
        return null;
    }

    public void addReply(String content, final ReplyCallback callback) {
        EvaluationExtra extra = new EvaluationExtra();
        extra.setRawId(0);
        extra.setRoleType(EvaluationExtra.ROLE_DOCTOR);
        // Times are kept as whole seconds, matching the factor 1000 used by the display methods.
        extra.setAddTime(System.currentTimeMillis() / 1000);
        extra.setModTime(System.currentTimeMillis() / 1000);
        extra.setContent(content);
        extra.setEvaluation(this);
    }

    public EvaluationExtra getAdditional() {
        // Same scan as getReply, but for the user role.
        for (EvaluationExtra ex : getExtras()) {
            if (ex.getRoleType() == EvaluationExtra.ROLE_USER) {
                return ex;
            }
        }
        return null;
    }

    @Override
    public boolean save() {
        // The extras must be read before the delete below: if they were not yet loaded, getExtras
        // fetches them from the very rows the delete removes, so they survive and are written
        // back.
        List<EvaluationExtra> list = getExtras();
        DatabaseManager.db.deleteByWhere(EvaluationExtra.class, String.format("evaluationId = '%d'", this.getRawId()));
        for (EvaluationExtra ex : list) {
            // Each extra is saved as a new row under the current evaluationId, so an evaluation
            // with two extras ends with two rows.
            ex.save();
        }
        return super.save();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public long getRawId() {
        return rawId;
    }

    @Override
    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<EvaluationExtra> getExtras() {
        if (extras == null) {
            // Filled once from rows whose evaluationId matches this rawId; after that the cached
            // list is returned, so later database changes or a changed rawId are not seen.
            extras = new ArrayList<EvaluationExtra>();
            extras.addAll(DatabaseManager.db.findAllByWhere(EvaluationExtra.class, String.format("evaluationId = '%d'", this.getRawId())));
        }
        return extras;
    }

    public long getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(long evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public int getRecommendIndex() {
        return this.recommendIndex;
    }

    public void setRecommendIndex(int recommend_index) {
        this.recommendIndex = recommend_index;
    }

    public int getDoctorAttitude() {
        return doctorAttitude;
    }

    public void setDoctorAttitude(int doctorAttitude) {
        this.doctorAttitude = doctorAttitude;
    }

    public int getTreatmentEffect() {
        return treatmentEffect;
    }

    public void setTreatmentEffect(int treatmentEffect) {
        this.treatmentEffect = treatmentEffect;
    }

    public String isHasAppend() {
        return hasAppend;
    }

    public void setHasAppend(String hasAppend) {
        this.hasAppend = hasAppend;
    }

    public String isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public Collection<PictureItem> getPicList() {
        if (picList == null) {
            // Same lazy JSON parsing as Appointment.getPics: empty or null text leaves the result
            // null.
            if (strPicList != null && strPicList.length() > 0) {
                Type lst = new TypeToken<Collection<PictureItem>>() {
                }.getType();
                picList = GsonHolder.getGson().fromJson(strPicList, lst);
            }
        }
        return picList;
    }

    public void setPicList(Collection<PictureItem> picList) {
        this.picList = picList;
        strPicList = GsonHolder.getGson().toJson(this.picList);
    }

    public long getModTime() {
        return modTime;
    }

    public void setModTime(long mod_time) {
        this.modTime = mod_time;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long add_time) {
        this.addTime = add_time;
    }

    public CharSequence getAddTimeDisplay() {
        // addTime is in seconds, so it is scaled to milliseconds; the parentheses are part of the
        // returned text.
        return DateFormat.format("(yyyy-MM-dd kk:mm)", addTime * 1000);
    }

    public String getStrPicList() {
        return strPicList;
    }

    public void setStrPicList(String strPicList) {
        this.strPicList = strPicList;
    }
}

/*
 * Keeps one process-wide record of the doctor's certification state, qualification review state
 * and clinic setup, and decides from it which personal-center functions may be opened.
 * updateDoctorStatus turns the numeric codes of a server DoctorStatus into these enums. When the
 * doctor is fully certified and visits patients, it also fills ClinicGuideUtil with setup steps,
 * and it keeps the status object for later reads. canAccessFunction reads only the stored enums,
 * so its answer reflects the last updateDoctorStatus call or explicit setter call, starting from
 * the uncommitted, no-clinic defaults.
 */
package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.extramodel.DoctorStatus;

public class CertificationUtil {
    /**
     * Certification stage, mapped from codes 0 to 5 by setCertificateStatusCode; codes 0 and 1
     * both map to CertificationUncommitted.
     */
    public enum CertificateStatus
    {
        CertificationUncommitted,
        PendingCertification,
        Certificating,
        CertificationRejected,
        Certificated
    }

    /**
     * Qualification review stage with the same names and the same code mapping as
     * CertificateStatus. It is kept separately and filled by setDoctorAptStatusCode.
     */
    public enum DoctorAptStatus
    {
        CertificationUncommitted,
        PendingCertification,
        Certificating,
        CertificationRejected,
        Certificated

    }

    /**
     * Set by updateDoctorStatus only when both codes are 5, or directly by setClinicStatus; any
     * other status update leaves the previous value in place.
     */
    public enum ClinicStatus
    {
        NoClinicHours,
        ClinicNoAppointment,
        ClinicAppointment,
    }

    /**
     * Functions checked by canAccessFunction. PersonalInfo, MedicalLiterature, MedicalAssistant,
     * InvitePeers, HelpAndFeedback and Settings are never denied in any branch.
     */
    public enum MyFunction
    {
        PersonalInfo,
        ClinicHours,
        AddNumber,
        PatientEducation,
        Evaluation,
        MedicalLiterature,
        MedicalAssistant,
        MyWallet,
        ConsultSettings,
        PatientAppointment,
        InvitePeers,
        HelpAndFeedback,
        Settings
    }

    private CertificateStatus certificateStatus = CertificateStatus.CertificationUncommitted;
    private ClinicStatus clinicStatus = ClinicStatus.NoClinicHours;
    private DoctorAptStatus doctorAptStatus = DoctorAptStatus.CertificationUncommitted;

    /**
     * Assigned by the private constructor itself as well as by getInstance.
     */
    private static CertificationUtil instance = null;
    private DoctorStatus doctorStatus;

    /**
     * Replaced only by a non-null refuse info, so after a status without one the earlier value is
     * still returned.
     */
    private DoctorStatus.refuseInfo refuseInfo;

    public DoctorStatus getDoctorStatus() {
        return doctorStatus;
    }

    /**
     * Returns false and changes nothing for null. The codes are first mapped by the two code
     * setters; the switch then sets the same certification state again and, only for certification
     * code 5, the review state and the clinic state.
     */
    public boolean updateDoctorStatus(DoctorStatus doctorStatus) {
        if (doctorStatus == null) return false;
        int doctorAuthenticationStatus = doctorStatus.getCertifyStatus();
        int doctorAptStatus = doctorStatus.getDoctorAptStatus();
        // Both code setters run for every input, so a review code is stored even while
        // certification is unfinished; for example, certify code 3 with apt code 2 leaves
        // PendingCertification as the review state.
        CertificationUtil.getInstance().setCertificateStatusCode(doctorAuthenticationStatus);
        CertificationUtil.getInstance().setDoctorAptStatusCode(doctorAptStatus);
        // Codes outside 1 to 5 fall to default and change nothing more, including 0, which the
        // setter above has already mapped.
        switch (doctorAuthenticationStatus) {
            case 1:
                // 未提交认证信息
                CertificationUtil.getInstance().setCertificateStatus(CertificationUtil.CertificateStatus.CertificationUncommitted);
                break;
            case 2:
                // 等待认证
                CertificationUtil
                        .getInstance().setCertificateStatus(
                                CertificationUtil.CertificateStatus.PendingCertification);
                break;
            case 3:
                // 认证中
                CertificationUtil.getInstance().setCertificateStatus(
                        CertificationUtil.CertificateStatus.Certificating);
                break;
            case 4:
                // 认证被拒绝
                CertificationUtil
                        .getInstance().setCertificateStatus(
                                CertificationUtil.CertificateStatus.CertificationRejected);
                break;
            case 5:
                CertificationUtil.getInstance().setCertificateStatus(
                        CertificationUtil.CertificateStatus.Certificated);
                switch (doctorAptStatus) {
                    case 1:
                        //未提交审核
                        CertificationUtil.getInstance().setDoctorAptStatus(CertificationUtil.DoctorAptStatus.CertificationUncommitted);
                        break;
                    case 2:
                        //等待审核
                        CertificationUtil.getInstance().setDoctorAptStatus(CertificationUtil.DoctorAptStatus.PendingCertification);
                        break;
                    case 3:
                        //认证中
                        CertificationUtil.getInstance().setDoctorAptStatus(CertificationUtil.DoctorAptStatus.Certificating);
                        break;
                    case 4:
                        //拒绝认证
                        CertificationUtil.getInstance().setDoctorAptStatus(CertificationUtil.DoctorAptStatus.CertificationRejected);
                        break;
                    case 5:
                        CertificationUtil.getInstance().setDoctorAptStatus(CertificationUtil.DoctorAptStatus.Certificated);
                        // getIsVisit 0 gives NoClinicHours, which denies ClinicHours and AddNumber
                        // in canAccessFunction, and the guide list is left as it was.
                        if (doctorStatus.getIsVisit() == 0) {
                            CertificationUtil.getInstance().setClinicStatus(CertificationUtil.ClinicStatus.NoClinicHours);
                        } else {
                            // The guide is cleared before refilling so steps do not pile up across
                            // calls. With hasSettedAppointment, hasSettedGoodAt and
                            // hasSettedHaoYuan all 0, the items are 1, 0, 2 in that order; with
                            // good-at set, only 0 and 2 are added.
                            ClinicGuideUtil.getInstance().clear();
                            if (doctorStatus.getHasSettedAppointment() == 0) {
                                CertificationUtil.getInstance().setClinicStatus(ClinicStatus.ClinicNoAppointment);
                                if (doctorStatus.getHasSettedGoodAt() == 0) {
                                    // 设置擅长病种
                                    ClinicGuideUtil.getInstance().addItem(1);
                                }

                                // 加号
                                ClinicGuideUtil.getInstance().addItem(0);

                                if (doctorStatus.getHasSettedHaoYuan() == 0) {
                                    ClinicGuideUtil.getInstance().addItem(2);
                                }

                            } else {
                                // Once an appointment is set, the guide stays empty after the
                                // clear above.
                                CertificationUtil.getInstance().setClinicStatus(CertificationUtil.ClinicStatus.ClinicAppointment);
                            }
                        }
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
        if (doctorStatus.getRefuseInfo()!=null){
            CertificationUtil.getInstance().setRefuseInfo(doctorStatus.getRefuseInfo());
        }
        // Stored last, after all derived state, and returned by getDoctorStatus.
        this.doctorStatus = doctorStatus;
        return true;

    }

    public DoctorStatus.refuseInfo getRefuseInfo() {
        return refuseInfo;
    }

    public void setRefuseInfo(DoctorStatus.refuseInfo refuseInfo) {
        this.refuseInfo = refuseInfo;
    }

    /**
     * Registers itself as the singleton and sets the same defaults as the field initializers.
     */
    private CertificationUtil() {
        CertificationUtil.instance = this;
        CertificationUtil.instance.certificateStatus = CertificateStatus.CertificationUncommitted;
        CertificationUtil.instance.clinicStatus = ClinicStatus.NoClinicHours;
        CertificationUtil.instance.doctorAptStatus = DoctorAptStatus.CertificationUncommitted;
    }

    public static CertificationUtil getInstance() {
        if (CertificationUtil.instance == null) {
            CertificationUtil.instance = new CertificationUtil();
        }

        return CertificationUtil.instance;
    }

    public void setDoctorAptStatus(DoctorAptStatus doctorAptStatus) {
        this.doctorAptStatus = doctorAptStatus;
    }

    /**
     * Codes 0 and 1 both give CertificationUncommitted, and any code outside 0 to 5 leaves the
     * current value; for example, 9 after 4 keeps CertificationRejected.
     */
    public void setDoctorAptStatusCode(int code) {
        if (code == 0 || code == 1) {
            setDoctorAptStatus(CertificationUtil.DoctorAptStatus.CertificationUncommitted);
        } else if (code == 2) {
            setDoctorAptStatus(
                            CertificationUtil.DoctorAptStatus.PendingCertification);
        } else if (code == 3) {
            setDoctorAptStatus(
                    CertificationUtil.DoctorAptStatus.Certificating);
        } else if (code == 4) {
            setDoctorAptStatus(
                            CertificationUtil.DoctorAptStatus.CertificationRejected);
        } else if (code == 5) {
            setDoctorAptStatus(
                    CertificationUtil.DoctorAptStatus.Certificated);
        }
    }

    /**
     * Same mapping as setDoctorAptStatusCode, applied to the certification state.
     */
    public void setCertificateStatusCode(int code) {
        if (code == 0 || code == 1) {
            setCertificateStatus(CertificationUtil.CertificateStatus.CertificationUncommitted);
        } else if (code == 2) {
            setCertificateStatus(
                            CertificationUtil.CertificateStatus.PendingCertification);
        } else if (code == 3) {
            setCertificateStatus(
                    CertificationUtil.CertificateStatus.Certificating);
        } else if (code == 4) {
            setCertificateStatus(
                            CertificationUtil.CertificateStatus.CertificationRejected);
        } else if (code == 5) {
            setCertificateStatus(
                    CertificationUtil.CertificateStatus.Certificated);
        }
    }

    public DoctorAptStatus getDoctorAptStatus() {
        return doctorAptStatus;
    }

    public ClinicStatus getClinicStatus() {
        return clinicStatus;
    }

    public void setClinicStatus(ClinicStatus clinicStatus) {
        this.clinicStatus = clinicStatus;
    }

    public CertificateStatus getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(CertificateStatus certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    /**
     * The result starts as true and is only changed in the cases listed, so a function with no
     * matching case stays allowed.
     */
    public boolean canAccessFunction(MyFunction identity, boolean isFromPush) {
        boolean canAccess = true;
        // Each of the four unfinished certification states denies the same seven functions:
        // ClinicHours, AddNumber, PatientEducation, Evaluation, MyWallet, ConsultSettings and
        // PatientAppointment.
        switch (certificateStatus) {
            case CertificationUncommitted:
                switch (identity) {
                    case ClinicHours:
                        canAccess = false;
                        break;
                    case AddNumber:
                        canAccess = false;
                        break;
                    case PatientEducation:
                        canAccess = false;
                        break;
                    case Evaluation:
                        canAccess = false;
                        break;
                    case MyWallet:
                        canAccess = false;
                        break;

                    case ConsultSettings:
                        canAccess = false;
                        break;
                    case PatientAppointment:
                        canAccess = false;
                        break;
                    default:

                        break;
                }

                break;

            case PendingCertification:
                switch (identity) {
                    case ClinicHours:
                        canAccess = false;
                        break;
                    case AddNumber:
                        canAccess = false;
                        break;
                    case PatientEducation:
                        canAccess = false;
                        break;
                    case Evaluation:
                        canAccess = false;
                        break;
                    case MyWallet:
                        canAccess = false;
                        break;
                    case ConsultSettings:
                        canAccess = false;
                        break;
                    case PatientAppointment:
                        canAccess = false;
                        break;
                    default:

                        break;
                }

                break;
            case Certificating:
                switch (identity) {
                    case AddNumber:
                        canAccess = false;
                        break;
                    case ClinicHours:
                        canAccess = false;
                        break;
                    case PatientEducation:
                        canAccess = false;
                        break;
                    case Evaluation:
                        canAccess = false;
                        break;
                    case MyWallet:
                        canAccess = false;
                        break;
                    case ConsultSettings:
                        canAccess = false;
                        break;
                    case PatientAppointment:
                        canAccess = false;
                        break;
                    default:

                        break;
                }

                break;
            case CertificationRejected:
                switch (identity) {
                    case AddNumber:
                        canAccess = false;
                        break;
                    case ClinicHours:
                        canAccess = false;
                        break;
                    case PatientEducation:
                        canAccess = false;
                        break;
                    case Evaluation:
                        canAccess = false;
                        break;
                    case MyWallet:
                        canAccess = false;
                        break;
                    case ConsultSettings:
                        canAccess = false;
                        break;
                    case PatientAppointment:
                        canAccess = false;
                        break;
                    default:

                        break;
                }

                break;
            // Once certified, only ClinicHours and AddNumber can still be denied, and everything
            // else, MyWallet included, is allowed.
            case Certificated:
                // With the review also Certificated, these two depend on clinic status:
                // NoClinicHours denies them, while ClinicNoAppointment and ClinicAppointment allow
                // them.
                if(getDoctorAptStatus() == DoctorAptStatus.Certificated){
                    switch (identity) {
                        case ClinicHours:
                            if (getClinicStatus() == ClinicStatus.NoClinicHours) {
                                canAccess = false;
                            } else {
                                canAccess = true;
                            }
                            break;
                        case AddNumber:
                            if (getClinicStatus() == ClinicStatus.NoClinicHours) {
                                canAccess = false;
                            } else {
                                canAccess = true;
                            }
                            break;
                        default:

                            break;
                    }
                }else{
                    // While the review is unfinished, both clinic functions are denied whatever
                    // the clinic status; for example, review PendingCertification with
                    // ClinicAppointment still returns false for AddNumber.
                    switch (identity) {
                        case ClinicHours:
                        canAccess = false;
                        break;
                        case AddNumber:
                        canAccess = false;
                            break;
                        default:

                            break;
                    }
                }

                break;
            default:
                switch (identity) {
                    case ClinicHours:
                        canAccess = false;
                        break;
                    case AddNumber:
                        canAccess = false;
                        break;
                    case PatientEducation:
                        canAccess = false;
                        break;
                    case Evaluation:
                        canAccess = false;
                        break;
                    case MyWallet:
                        canAccess = false;
                        break;
                    case ConsultSettings:
                        canAccess = false;
                        break;
                    case PatientAppointment:
                        canAccess = false;
                        break;
                    default:
                        break;
                }

                break;
        }

        return canAccess;
    }

    /**
     * True once certification is finished, regardless of the review or clinic state.
     */
    public boolean isCertificated() {
        return certificateStatus == CertificateStatus.Certificated;
    }

}

/*
 * Checks the row-access rule of the certification helper without any screen. Each case parses a
 * status JSON as the server sends it, feeds it to the shared helper, and lists the rows it allows
 * in the fixed order of ROWS. Certify states 1 to 4 open three rows, and state 5 opens all rows
 * but clinic hours. Clinic hours appear only in the case that also has appointment status 5,
 * isVisit 1 and a set appointment.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;

import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.CertificationUtil.MyFunction;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Which rows of the "my" tab each certification state (as the server reports it) opens. */
public class MyRowsRuleTest {

    private static final MyFunction[] ROWS = {MyFunction.PersonalInfo, MyFunction.ClinicHours,
            MyFunction.PatientEducation, MyFunction.Evaluation, MyFunction.MyWallet, MyFunction.ConsultSettings,
            MyFunction.PatientAppointment, MyFunction.InvitePeers, MyFunction.Settings};

    /** The rows open for the status JSON of /sam/register/status. */
    private static String open(String status) {
        CertificationUtil util = CertificationUtil.getInstance();
        // Gson accepts the unquoted keys because fromJson reads leniently; fields that are left
        // out keep their defaults.
        util.updateDoctorStatus(new Gson().fromJson(status, DoctorStatus.class));
        List<MyFunction> open = new ArrayList<>();
        for (MyFunction row : ROWS) {
            if (util.canAccessFunction(row, true)) {
                open.add(row);
            }
        }
        // The list's toString, for example [PersonalInfo, InvitePeers, Settings], makes a mismatch
        // readable in the failure message.
        return open.toString();
    }

    @Test
    public void rowsFollowTheCertificationState() {
        String uncertified = "[PersonalInfo, InvitePeers, Settings]";
        assertEquals(uncertified, open("{certifyStatus:1}"));
        assertEquals(uncertified, open("{certifyStatus:2}"));
        assertEquals(uncertified, open("{certifyStatus:3}"));
        assertEquals(uncertified, open("{certifyStatus:4}"));

        String certified = "[PersonalInfo, PatientEducation, Evaluation, MyWallet, ConsultSettings, "
                + "PatientAppointment, InvitePeers, Settings]";
        // clinic hours wait for the second (appointment) certification and a clinic
        assertEquals(certified, open("{certifyStatus:5, doctorAptStatus:2}"));
        assertEquals(certified, open("{certifyStatus:5, doctorAptStatus:5, isVisit:0}"));
        assertEquals("[PersonalInfo, ClinicHours, PatientEducation, Evaluation, MyWallet, ConsultSettings, "
                + "PatientAppointment, InvitePeers, Settings]",
                open("{certifyStatus:5, doctorAptStatus:5, isVisit:1, hasSettedAppointment:1}"));
    }
}

/*
 * Before each test, the cached instances of DatabaseManager, PatientCellDbHelper and
 * PatientGroupManager are cleared by reflection and the database is opened again under
 * Robolectric. The first test checks that a group's comma-separated ids pick its member patients,
 * ordered by relationAddTime with the largest first. The second checks that removal by group name
 * rewrites that id string.
 */
package com.baidu.doctordatasdk.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.dao.PatientGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local patient and group store: groups keep their members as comma-separated patient ids, and
 * the helpers read and change those members through greenDAO.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientStoreTest {

    @Before
    public void openFreshDatabase() throws Exception {
        // The helpers are process singletons holding the session of the database they first opened.
        for (Class<?> c : new Class<?>[] {DatabaseManager.class, PatientCellDbHelper.class, PatientGroupManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            // Passing null as the target sets the static field. All three are cleared before init3
            // runs, so a test cannot reach the previous test's database through a cached instance.
            instance.set(null, null);
        }
        DatabaseManager.getInstance().init3(RuntimeEnvironment.getApplication());
    }

    @Test
    public void groupMembersComeFromItsPatientIdsNewestFirst() {
        // Patient 3 has time 10, patient 5 has 30 and patient 7 has 20. The group lists only
        // "3,7", so 5 is left out even with the newest time, and 7 (20) comes before 3 (10).
        PatientCellDbHelper.getInstance().saveAll(Arrays.asList(patient(3L, 10L), patient(5L, 30L), patient(7L, 20L)));
        PatientGroupManager.getInstance().save(new PatientGroup(1L, "复诊", 100L, "3,7"));

        List<Long> ids = new ArrayList<>();
        for (PatientCell cell : PatientCellDbHelper.getInstance().findByGroupId(1L)) {
            ids.add(cell.getPatientId());
        }

        assertEquals(Arrays.asList(7L, 3L), ids);
    }

    @Test
    public void removingPatientsRewritesTheGroupAndReportsUnknownIds() {
        // No patient records are saved here; the removal works on the group's id string alone.
        PatientGroupManager.getInstance().save(new PatientGroup(1L, "复诊", 100L, "3,5,7"));

        List<Long> notRemoved = PatientGroupManager.getInstance().removePatients("复诊", Arrays.asList(5L, 9L));

        // Id 5 is a member and is dropped, while 9 was never in the group, so it is the one
        // returned.
        assertEquals(Arrays.asList(9L), notRemoved);
        assertEquals("3,7", PatientGroupManager.getInstance().findById(1L).getPatientIds());
        // Patient 7 is still listed in "3,7", so the group is still found by that patient.
        assertEquals(Arrays.asList("复诊"), PatientGroupManager.getInstance().getGroupNamesByPatient(7L));
    }

    private static PatientCell patient(long id, long relationAddTime) {
        PatientCell cell = new PatientCell(id);
        cell.setName("患者" + id);
        cell.setRelationAddTime(relationAddTime);
        return cell;
    }
}

package com.baidu.doctordatasdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.DatabaseManager;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.extramodel.PatientGroupResponse;
import com.baidu.doctordatasdk.log.DeviceInfo;
import com.baidu.doctordatasdk.net.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * A request's common parameters and their signature, and how a reply's envelope decides between
 * the callback's onSuccess and onError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientGroupRequestTest {

    /**
     * Given to initWithSecurity as the channel, and appended last to the text the signature is
     * made from.
     */
    private static final String CHANNEL = "channel-1";

    /**
     * onSuccess records the response object and onError records "status statusInfo", so each entry
     * shows which path a reply took.
     */
    private final List<Object> results = new ArrayList<>();
    private final ApiRequest.ResultCallback<PatientGroupResponse> callback =
            new ApiRequest.ResultCallback<PatientGroupResponse>() {
                @Override
                public void onSuccess(PatientGroupResponse data) {
                    results.add(data);
                }

                @Override
                public void onError(int status, Object statusInfo) {
                    results.add(status + " " + statusInfo);
                }
            };

    @Before
    public void initSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As DoctorApplication does; the URLs of ApiRequest are fixed on the backend stand-in's host.
        SdkConfig.getInstance().setContext(app);
        VolleyUtil.init(app);
        DeviceInfo.init(app, app.getPackageName());
        SdkConfig.getInstance().initWithSecurity(app.getPackageName(), Backend.server().url(), Backend.server().url(),
                null, CHANNEL);
        // The static instances would otherwise stay bound to the previous test's application and
        // database.
        for (Class<?> c : new Class<?>[] {DatabaseManager.class, PatientCellDbHelper.class, PatientGroupManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DatabaseManager.getInstance().init3(app);
    }

    @Test
    public void signatureIsMd5OfAllOtherParametersSortedByNameThenChannel() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");

        // buildGetUrl adds the common parameters, including term, plus the signature k, to the
        // given ones.
        Uri url = Uri.parse(ApiRequest.buildGetUrl("http://127.0.0.1/sam/group/groups", params));

        TreeMap<String, String> sent = new TreeMap<>();
        for (String name : url.getQueryParameterNames()) {
            sent.put(name, url.getQueryParameter(name));
        }
        // k is taken out; the remaining parameters, ordered by name through the TreeMap, are
        // joined as name=value with no separator and then followed by the channel. With only page
        // and term present, the text would be "page=2term=android" followed by "channel-1".
        String k = sent.remove("k");
        assertEquals("2", sent.get("page"));
        assertEquals("android", sent.get("term"));
        StringBuilder signed = new StringBuilder();
        for (String name : sent.keySet()) {
            signed.append(name).append('=').append(sent.get(name));
        }
        signed.append(CHANNEL);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes("UTF-8"));
        // %032x pads the MD5 value with leading zeros to 32 lowercase hex digits, as in k.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), k);
    }

    @Test
    public void groupListReplyReplacesTheLocalGroups() {
        PatientGroupManager.getInstance().save(new PatientGroup(9L, "旧组", 50L, "4"));

        // A successful list replaces the stored groups: group 9 is gone afterwards, and group 3 is
        // saved with patientIds "1,2".
        new PatientGroupListListener(PatientGroupApi.cookieHeaders(), callback).handleGroupList(
                "{\"status\":0,\"statusInfo\":\"\",\"data\":{\"list\":"
                        + "[{\"groupId\":3,\"groupName\":\"复诊\",\"addTime\":100,\"patientIds\":\"1,2\"}]}}");

        assertEquals(1, results.size());
        assertEquals("复诊", ((PatientGroupResponse) results.get(0)).getList().get(0).getGroupName());
        assertNull(PatientGroupManager.getInstance().findById(9L));
        assertEquals("1,2", PatientGroupManager.getInstance().findById(3L).getPatientIds());
    }

    @Test
    public void failedEnvelopesReachOnErrorAndKeepTheLocalGroups() {
        PatientGroupManager.getInstance().save(new PatientGroup(9L, "旧组", 50L, "4"));
        PatientGroupListListener listener = new PatientGroupListListener(PatientGroupApi.cookieHeaders(), callback);

        // A non-zero status passes status and statusInfo through; text that is not JSON gives 5004
        // with the parse message; a list that is not an array gives 5005 with empty info. In none
        // of the three is group 9 touched.
        listener.handleGroupList("{\"status\":2,\"statusInfo\":\"无权限\"}");
        listener.handleGroupList("<html>");
        listener.handleGroupList("{\"status\":0,\"statusInfo\":\"\",\"data\":{\"list\":\"x\"}}");

        assertEquals("2 无权限", results.get(0));
        assertEquals("5004 jsondata client parse error", results.get(1));
        assertEquals("5005 ", results.get(2));
        assertEquals("4", PatientGroupManager.getInstance().findById(9L).getPatientIds());
    }
}

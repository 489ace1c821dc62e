/*
 * Checks rules inside the app's classes without driving the screens. Order.parse returns null when
 * a waybill lacks a field its state needs, and one such item makes PageResult drop its whole list.
 * The file then covers response parsing, file URL building, day windows, city codes, mobile
 * numbers, the stored login and the raw HTTP request path. Lenient org.json parsing lets the JSON
 * be written with single quotes.
 */
package com.hn.client;

import static org.junit.Assert.*;

import com.hn.app.net.HttpExecutor;
import com.hn.app.net.NameValuePair;
import com.hn.app.util.PasswordEncoder;
import com.hn.app.util.PhoneUtils;
import com.hn.client.api2.ApiResponse;
import com.hn.client.api2.BaseApi;
import com.hn.client.cache.UserStore;
import com.hn.client.city.CityDirectory;
import com.hn.client.model.Order;
import com.hn.client.model.PageResult;
import com.hn.client.options.OptionResources;
import com.hn.util.DateUtils;

import org.json.JSONObject;
import org.junit.Test;

public class RulesTest extends AppTestBase {
    /**
     * An unclosed object holding the fields every state shares; order() appends the state's own
     * fields and the closing brace.
     */
    static final String ORDER = "{'id':'1','sn':'A','created_time':1,'service_line':'x','source_type':1,"
            + "'consignor_name':'c','consignor_phonenumber':'1',";

    static Order order(String fields) throws Exception {
        return Order.parse(new JSONObject(ORDER + fields + "}"));
    }

    @Test
    public void orderParseRequiresEachStatesFields() throws Exception {
        // Traced by state: 4 needs logistics_confirm, and also driver_confirm once
        // logistics_confirm is 1, with driver_confirm read as 0 when logistics_confirm is 0. State
        // 6 needs unloaded_time, state 3 is refused outright, and state 5 with source_type 0 needs
        // the agent's name and phone.
        assertEquals(0, order("'state':4,'logistics_confirm':0").getDriverConfirm());
        assertNull(order("'state':4"));
        assertNull(order("'state':4,'logistics_confirm':1"));
        assertEquals(1, order("'state':4,'logistics_confirm':1,'driver_confirm':1").getDriverConfirm());
        assertNull(order("'state':6"));
        assertEquals(9, order("'state':6,'unloaded_time':9").getUnloadedTime());
        assertNull(order("'state':3"));
        assertNull(order("'state':5,'source_type':0"));
        assertEquals("ag", order("'state':5,'source_type':0,'agent_name':'ag','agent_phonenumber':'2'").getAgentName());
        // The state 5 item is valid and the state 7 one is not, yet the page yields null items
        // rather than the one good item. Removing the bad one gives a list of one.
        JSONObject page = new JSONObject("{'data':[" + ORDER + "'state':5}," + ORDER + "'state':7}]}");
        assertNull(PageResult.parse(Order.class, page).getItems());
        page.getJSONArray("data").remove(1);
        assertEquals(1, PageResult.parse(Order.class, page).getItems().size());
    }

    @Test
    public void responsesUrlsDatesCitiesAndPhoneNumbers() throws Exception {
        // The two-element array is reached through getData().
        ApiResponse resp = ApiResponse.parse("{'result_data':{'result_code':{'code':200000},'data':[{},{}]}}");
        assertEquals(2, resp.getData().getJSONArray("data").length());

        // A relative path is appended to BaseApi.fileUrl without its leading slash, while http and
        // https addresses stay as given. user_id and auth_token follow as path segments: "/doc/3/"
        // with 7 and t gives fileUrl + "doc/3/user_id/7/auth_token/t/".
        assertEquals(BaseApi.fileUrl + "doc/3/user_id/7/auth_token/t/", OptionResources.buildUrl("/doc/3/", "7", "t"));
        assertEquals("http://h/d/user_id/7/auth_token/t/", OptionResources.buildUrl("http://h/d/", "7", "t"));
        assertEquals("https://h/d/user_id/7/auth_token/t/", OptionResources.buildUrl("https://h/d/", "7", "t"));

        long now = System.currentTimeMillis(), day = 86400000L;
        // With 0 and 30, now and 30 days ahead are inside while 31 days ahead and yesterday are
        // outside. With 3 and 1, two days back is inside. This fits a window from the first count
        // of days back to the second count ahead.
        assertTrue(DateUtils.isWithinDayRange(now, 0, 30));
        assertTrue(DateUtils.isWithinDayRange(now + 30 * day, 0, 30));
        assertFalse(DateUtils.isWithinDayRange(now + 31 * day, 0, 30));
        assertFalse(DateUtils.isWithinDayRange(now - day, 0, 30));
        assertTrue(DateUtils.isWithinDayRange(now - 2 * day, 3, 1));

        CityDirectory cities = CityDirectory.getInstance();
        // A city code maps to its province code, a province code maps to itself, and a city has no
        // child list.
        assertEquals("5", cities.getCityParent("501"));
        assertEquals("5", cities.getCityParent("5"));
        assertNull(cities.getCities("501"));

        assertTrue(PhoneUtils.isMobileNumber(PHONE));
        // Ten digits, twelve digits, a leading 2 and a letter are each rejected.
        for (String bad : new String[]{"1380013800", "138001380001", "23800138000", "1380013800a"}) {
            assertFalse(bad, PhoneUtils.isMobileNumber(bad));
        }
    }

    @Test
    public void storedLoginNeedsANonBlankToken() {
        UserStore store = UserStore.getInstance();
        store.saveLogin("1001", "tok");
        assertTrue(store.isLoggedIn());
        assertEquals("tok", store.getSessionToken());
        store.logout();
        assertFalse(store.isLoggedIn());
        assertNull(store.getSessionToken());
        // A blank token does not count as a login, and the token then reads as null. The final
        // logout leaves the shared store empty for other tests.
        store.saveLogin("1001", " ");
        assertFalse(store.isLoggedIn());
        assertNull(store.getSessionToken());
        store.logout();
    }

    @Test
    public void requestsJoinParamsToTheUrlAndFailuresThrow() throws Exception {
        String url = System.getProperty("freight.server");
        // fromStrings takes alternating names and values, including a null value for auth_token.
        // The URL already carries a query string that these params must be joined to.
        NameValuePair[] params = NameValuePair.fromStrings("password", PasswordEncoder.encode(PASSWORD), "auth_token", null);
        String body = HttpExecutor.getInstance().get(url + "logistics/login/login/?phonenumber=" + PHONE, params, null);
        assertEquals(200000, ApiResponse.parse(body).getResultCode());

        // An unreachable address surfaces as a RuntimeException rather than a null body.
        assertThrows(RuntimeException.class, () -> HttpExecutor.getInstance().get("http://127.0.0.1:1/", params, null));
    }
}

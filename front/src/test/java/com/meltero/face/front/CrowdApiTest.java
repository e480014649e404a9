/*
 * Runs the /crowd endpoints end to end. It writes face rows into ClickHouse, posts rule sets as
 * JSON, and checks counts, membership answers, list order, details, stored counts, refreshes and
 * the CSV export. Member ids come from one static counter that starts at a random multiple of
 * 1,000 above 10,000,000, and each row carries a unique tag, so rules match only this run's rows.
 * create records every circle it makes, and deleteCircles deletes those circles through the API
 * after each test.
 */
package com.meltero.face.front;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * The /crowd jobs through the HTTP API, on face rows of members that only this run uses (their ids
 * are bit indexes of the Redis bitmaps, so they stay below 50,000,000).
 */
class CrowdApiTest extends ApiTestBase {
    /**
     * nextInt(39_000) gives 0 to 38,999, and times 1,000 plus 10,000,000 the start is at most
     * 48,999,000. That leaves 1,001,000 ids for increments before reaching 50,000,000.
     */
    private static final AtomicInteger MEMBER_ID = new AtomicInteger(10_000_000 + new Random().nextInt(39_000) * 1_000);
    /**
     * No circle is expected to hold this id, so detail and update-num on it exercise their
     * not-found answers.
     */
    private static final String UNKNOWN_ID = String.valueOf(Integer.MAX_VALUE);

    private final List<Integer> circles = new ArrayList<>();

    @AfterEach
    void deleteCircles() throws Exception {
        for (Integer circle : circles) {
            call(put("/crowd/delete").param("circleId", circle.toString()));
        }
    }

/** A face row of a new member: label 9001 (string) holds the tag, 9002 (number) the number, 9003 (date) 2024-01-01. */
    private int member(String tag, int number) throws SQLException {
        // The millis are midnight UTC, so this date lies before 2025 and after mid-2023 in any JVM
        // time zone, which the date rules in the count test rely on.
        return member(tag, number, 1704067200000L);
    }

    private int member(String tag, int number, long dateMillis) throws SQLException {
        // The counter is static, so ids stay distinct across all tests in the JVM, not just within
        // one test.
        int id = MEMBER_ID.incrementAndGet();
        // The number goes in bare and the date as quoted text, matching the column types
        // ApiTestBase creates. The tag is formatted in unescaped, so tags must contain no single
        // quote.
        clickHouse(String.format("insert into face (member_id, member_code, mobile, label_id_9001, label_id_9002, label_id_9003)"
                + " values (%d, 'M%d', '1%d', '%s', %d, '%d')", id, id, id, tag, number, dateMillis));
        return id;
    }

    private static JSONObject rule(int labelId, int labelType, String operator, String value) {
        return new JSONObject().fluentPut("labelId", labelId).fluentPut("labelType", labelType)
                .fluentPut("operator", operator).fluentPut("selectValue", value);
    }

    /**
     * The given rules become interRules; callers add unionRules or diffRules with fluentPut. A
     * null name is used for /crowd/count, which stores nothing.
     */
    private static JSONObject crowd(String name, int updateType, JSONObject... interRules) {
        return new JSONObject().fluentPut("circleName", name).fluentPut("remark", "test")
                .fluentPut("updateType", updateType).fluentPut("interRules", Arrays.asList(interRules));
    }

    private String body(MockHttpServletRequestBuilder request, JSONObject json) throws Exception {
        // A null json sends a bodyless request; otherwise the JSON goes as the request body.
        MockHttpServletResponse response = (json == null ? call(request) : call(request, json.toJSONString()))
                .andReturn().getResponse();
        // HTTP 200 is required even when the body carries an error code, as in the count test that
        // expects code 500.
        assertEquals(200, response.getStatus());
        // The body is decoded as UTF-8 so non-ASCII text in names and messages survives.
        return response.getContentAsString(StandardCharsets.UTF_8);
    }

    private JSONObject send(MockHttpServletRequestBuilder request, JSONObject json) throws Exception {
        return JSON.parseObject(body(request, json));
    }

    private JSONObject send(MockHttpServletRequestBuilder request) throws Exception {
        return send(request, null);
    }

    /** Creates the crowd; its circle is the newest row of that name. */
    private int create(JSONObject crowd) throws Exception {
        // A successful create is required before looking up the id.
        assertEquals(200, send(post("/crowd/create"), crowd).getIntValue("code"));
        // The circle id is read back from circle_label as the largest id with this name. Unique
        // names keep other rows from matching.
        Integer circle = mysql.queryForObject("select max(id) from circle_label where circle_name = ?",
                Integer.class, crowd.getString("circleName"));
        // Recorded right away, so deleteCircles removes the circle even if a later assertion
        // fails.
        circles.add(circle);
        return circle;
    }

    private boolean exists(int member, int circle) throws Exception {
        // getBooleanValue reads a missing or null data field as false.
        return send(get("/crowd/exists").param("memberId", "" + member).param("crowdId", "" + circle))
                .getBooleanValue("data");
    }

    @Test
    void countChainsInterUnionAndDiffAndRejectsAnOperatorTheLabelTypeDoesNotTake() throws Exception {
        String tag = unique("count-");
        // Four tagged members dated 2024, with numbers 5, 8, 12 and 20.
        for (int number : new int[] {5, 8, 12, 20}) {
            member(tag, number);
        }
        // Has number 5 but a different tag, so the prefix rule on 9001 excludes it.
        member(unique("other-"), 5);
        // Same tag and number 5 as a counted member, but 1767225600000 is 2026-01-01 UTC, so the
        // date rule drops it.
        member(tag, 5, 1767225600000L);
        // tag and before 2025, then (number < 6 or in 12, 20), then not 19 to 21: numbers 5 and 12
        JSONObject crowd = crowd(null, 2, rule(9001, 1, "*%", tag), rule(9003, 4, "<", "2025-01-01 00:00:00"))
                .fluentPut("unionRules", Arrays.asList(rule(9002, 3, "<", "6"), rule(9002, 2, "IN", "12,20")))
                .fluentPut("diffRules", Arrays.asList(rule(9002, 3, "BETWEEN", "19-21")));
        // Among the four, 8 fails the union group and 20 falls in the diff range 19 to 21, which
        // leaves 2.
        assertEquals(2, send(post("/crowd/count"), crowd).getIntValue("data"));
        // a date range; a group whose only rule names a crowd that is gone is left out
        JSONObject range = crowd(null, 2, rule(9001, 1, "*%", tag), rule(9003, 4, "BETWEEN", "2023-06-01 00:00:00,2025-01-01 00:00:00"))
                .fluentPut("diffRules", Arrays.asList(new JSONObject().fluentPut("circleId", Integer.MAX_VALUE)));
        // A date BETWEEN takes two date-times split by a comma. All four 2024 members fall inside
        // it; the 2026 one does not, and the diff group naming Integer.MAX_VALUE removes nobody.
        assertEquals(4, send(post("/crowd/count"), range).getIntValue("data"));

        // Type 0 does not accept ">", so the count answers code 500 with no data.
        JSONObject wrong = send(post("/crowd/count"), crowd(null, 2, rule(9001, 0, ">", tag)));
        assertEquals(500, wrong.getIntValue("code"));
        assertNull(wrong.get("data"));
    }

    @Test
    void createdCircleAnswersMembershipAndAnotherCrowdCanNameIt() throws Exception {
        String tag = unique("create-");
        int first = member(tag, 1);
        int second = member(tag, 2);
        int outside = member(unique("out-"), 1);
        // The "=" rule on the tag puts first and second in the circle, and leaves outside out.
        int circle = create(crowd(unique("circle-"), 2, rule(9001, 1, "=", tag)));
        assertTrue(exists(first, circle));
        assertFalse(exists(outside, circle));

        // the circle's members but those with number 2
        JSONObject named = crowd(unique("named-"), 2, new JSONObject().fluentPut("circleId", circle))
                .fluentPut("diffRules", Arrays.asList(rule(9002, 3, "=", "2")));
        // The circle holds first (number 1) and second (number 2); removing number 2 leaves first
        // alone, so the count is 1.
        assertEquals(1, send(post("/crowd/count"), named).getIntValue("data"));
        int namedCircle = create(named);
        // Both circle ids go as values of one crowdId parameter. The data object is keyed by each
        // circle id as text.
        JSONObject multi = send(get("/crowd/exists-multi").param("memberId", "" + second)
                .param("crowdId", "" + circle, "" + namedCircle)).getJSONObject("data");
        assertTrue(multi.getBooleanValue("" + circle));
        // second has number 2, which the diff rule takes out of the named circle.
        assertFalse(multi.getBooleanValue("" + namedCircle));
    }

    @Test
    void listPagesNewestFirstDetailGivesTheRulesBackAndDeleteTakesTheCircleOff() throws Exception {
        String tag = unique("list-");
        int member = member(tag, 3);
        JSONObject crowd = crowd(unique("list-"), 2, rule(9001, 1, "=", tag), rule(9002, 3, ">=", "3"))
                .fluentPut("unionRules", Arrays.asList(rule(9001, 1, "%*%", tag), rule(9002, 2, "IN", "3,4")))
                .fluentPut("diffRules", Arrays.asList(rule(9001, 1, "!=", tag)));
        int older = create(crowd);
        // fluentPut changes crowd itself, so from here on crowd carries the newer circle's name,
        // which the detail check compares. The newer circle also gets the larger id.
        int newer = create(crowd.fluentPut("circleName", unique("list-")));

        JSONObject page = send(get("/crowd/list").param("offset", "0").param("limit", "1")).getJSONObject("data");
        assertEquals(1, page.getJSONArray("beanList").size());
        // At least 2, not exactly 2, because the shared database may hold circles from other tests
        // or runs.
        assertTrue(page.getIntValue("totalCnt") >= 2);
        List<Integer> ids = JsonPath.read(body(get("/crowd/list").param("limit", "500"), null), "$.data.beanList[*].circleId");
        // The list is newest first, so the newer id must appear in the list and come before the
        // older one.
        assertTrue(ids.indexOf(newer) >= 0 && ids.indexOf(newer) < ids.indexOf(older));

        JSONObject detail = send(get("/crowd/detail").param("circleId", "" + newer)).getJSONObject("data");
        assertEquals(crowd.getString("circleName"), detail.getString("circleName"));
        // The one tagged member passes inter (= tag, 3 >= 3), passes union (contains tag, 3 in
        // 3,4), and is not removed by the diff rule != tag. That makes the stored count 1.
        assertEquals(1, detail.getIntValue("circleNum"));
        for (String rules : new String[] {"interRules", "unionRules", "diffRules"}) {
            JSONArray sent = crowd.getJSONArray(rules);
            JSONArray back = detail.getJSONArray(rules);
            assertEquals(sent.size(), back.size());
            for (int i = 0; i < sent.size(); i++) {
                // The detail may add fields to each rule, so each sent rule only has to be a
                // subset of the returned rule at the same position.
                assertTrue(back.getJSONObject(i).entrySet().containsAll(sent.getJSONObject(i).entrySet()), rules);
            }
        }
        // An unknown id gives null data instead of an error code.
        assertNull(send(get("/crowd/detail").param("circleId", UNKNOWN_ID)).get("data"));

        assertTrue(exists(member, newer));
        // After delete, the circle leaves the list while the older one stays, its bitmap stops
        // answering membership, and its detail becomes null.
        assertTrue(send(put("/crowd/delete").param("circleId", "" + newer)).getBooleanValue("data"));
        ids = JsonPath.read(body(get("/crowd/list").param("limit", "500"), null), "$.data.beanList[*].circleId");
        assertFalse(ids.contains(newer));
        assertTrue(ids.contains(older));
        assertFalse(exists(member, newer));
        assertNull(send(get("/crowd/detail").param("circleId", "" + newer)).get("data"));
    }

    @Test
    void sidebarGivesTheCategoryTreeAndTheCircles() throws Exception {
        // With no statements, this only makes sure the face table exists before the sidebar reads
        // labels.
        clickHouse();
        String category = unique("category-");
        String label = unique("label-");
        mysql.update("insert into meta_category (theme_id, category_name) values (1, ?)", category);
        Integer categoryId = mysql.queryForObject("select category_id from meta_category where category_name = ?",
                Integer.class, category);
        mysql.update("insert into meta_label (category_id, label_name, label_type) values (?, ?, 1)", categoryId, label);
        try {
            int circle = create(crowd(unique("sidebar-"), 2, rule(9001, 1, "=", unique("sidebar-"))));
            String sidebar = body(get("/crowd/sidebar"), null);
            List<String> labels = JsonPath.read(sidebar,
                    "$.data.labelTree[*].children[?(@.name == '" + category + "')].children[*].name");
            assertEquals(Arrays.asList(label), labels);
            List<Integer> ids = JsonPath.read(sidebar, "$.data.circles[*].circleId");
            // The circle created just above must appear among the sidebar's circles.
            assertTrue(ids.contains(circle));
        } finally {
            // The rows inserted by SQL are removed here, labels before their category;
            // deleteCircles removes the circle.
            mysql.update("delete from meta_label where category_id = ?", categoryId);
            mysql.update("delete from meta_category where category_id = ?", categoryId);
        }
    }

    @Test
    void updateNumStoresTheNewCountAndRejectsAnUnknownCircle() throws Exception {
        String tag = unique("num-");
        member(tag, 1);
        int circle = create(crowd(unique("num-"), 2, rule(9001, 1, "=", tag)));
        // Added after create, so the stored count stays 1 until update-num recounts.
        member(tag, 2);
        String num = "select circle_num from circle_label where id = ?";
        assertEquals(1, mysql.queryForObject(num, Integer.class, circle));
        assertEquals(200, send(put("/crowd/update-num").param("circleId", "" + circle)).getIntValue("code"));
        assertEquals(2, mysql.queryForObject(num, Integer.class, circle));
        // An unknown circle answers code 400.
        assertEquals(400, send(put("/crowd/update-num").param("circleId", UNKNOWN_ID)).getIntValue("code"));
    }

    @Test
    void refreshRewritesTheBitmapsOfTheCirclesOfItsUpdateType() throws Exception {
        String tag = unique("refresh-");
        member(tag, 1);
        // Both circles use the same rule and differ only in update type, 1 for timing and 2 for
        // manual.
        int timing = create(crowd(unique("timing-"), 1, rule(9001, 1, "=", tag)));
        int manual = create(crowd(unique("manual-"), 2, rule(9001, 1, "=", tag)));
        // Added after both circles exist, so neither bitmap holds this member yet.
        int late = member(tag, 2);
        assertFalse(exists(late, timing));

        // Refreshing type 1 rewrites only the timing circle, so the manual circle still lacks the
        // late member until the type 2 refresh.
        assertEquals(200, send(post("/crowd/refresh").param("updateType", "1")).getIntValue("code"));
        assertTrue(awaitMember(late, timing));
        assertFalse(exists(late, manual));
        assertEquals(200, send(post("/crowd/refresh").param("updateType", "2")).getIntValue("code"));
        assertTrue(awaitMember(late, manual));
        // Update type 3 is refused with code 400.
        assertEquals(400, send(post("/crowd/refresh").param("updateType", "3")).getIntValue("code"));
    }

    /** Polls for up to 20 s, since the refresh runs on a background thread. */
    private boolean awaitMember(int member, int circle) throws Exception {
        // Up to 100 polls, 200 ms apart. The final exists call decides the result, so a member
        // that shows up during the last sleep still counts.
        for (int i = 0; i < 100 && !exists(member, circle); i++) {
            Thread.sleep(200);
        }
        return exists(member, circle);
    }

    @Test
    void preExportKeysTheQueryAndExportSendsItsMembersAsCsvOnce() throws Exception {
        String tag = unique("export-");
        int first = member(tag, 1);
        int second = member(tag, 2);
        JSONObject crowd = crowd(unique("export/"), 2, rule(9001, 1, "=", tag));
        String key = send(post("/crowd/preExport"), crowd).getString("data");
        // Posting the same crowd twice returns the same key, so the key follows from the query
        // rather than from each call.
        assertEquals(key, send(post("/crowd/preExport"), crowd).getString("data"));

        MockHttpServletResponse csv = call(get("/crowd/export").param("mdKey", key)).andReturn().getResponse();
        assertTrue(csv.getHeader("Content-Disposition").startsWith("attachment"));
        // Rows are split on CRLF. The header comes first, and the member rows are sorted
        // afterwards because their order is not fixed.
        List<String> lines = new ArrayList<>(Arrays.asList(csv.getContentAsString(StandardCharsets.UTF_8).split("\r\n")));
        assertEquals("member_id,member_code,mobile", lines.remove(0));
        lines.sort(null);
        // Each row is member_id, member_code and mobile exactly as member() inserted them: M and 1
        // prefixed to the id.
        assertEquals(Arrays.asList(first + ",M" + first + ",1" + first, second + ",M" + second + ",1" + second), lines);

        // the key served its export and is gone
        assertEquals(500, send(get("/crowd/export").param("mdKey", key)).getIntValue("code"));
    }
}

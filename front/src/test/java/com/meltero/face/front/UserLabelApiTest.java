/*
 * Checks the member-label endpoints. One reads a member's label values from the ClickHouse `face`
 * table, grouped by theme. The others add, replace or undo marks in a label's own MariaDB table.
 * With JUnit's default per-method lifecycle, each test gets a new instance, a fresh random member
 * and a fresh table named `lv_...`. That table is created before and dropped after every test.
 */
package com.meltero.face.front;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Jobs 23-25: a member's labels from ClickHouse face, and marks in a label's own table. */
class UserLabelApiTest extends MetaTestBase {
    /**
     * Ranges from 10,000,000 to 2,009,999,999, which stays below Integer.MAX_VALUE (2,147,483,647)
     * and so never overflows.
     */
    private final int member = 10_000_000 + new Random().nextInt(2_000_000_000);
    private final String table = unique("lv_");

    @BeforeEach
    void createLabelTable() {
        mysql.execute("create table " + table + " (ref_field varchar(32), value_field varchar(64))");
    }

    @AfterEach
    void dropLabelTable() {
        mysql.execute("drop table " + table);
    }

    /**
     * A null member id is written as the JSON literal null, which is how the missing-parameter
     * case is sent.
     */
    private String mark(int labelId, Integer memberId, String value) {
        return "{\"labelId\":" + labelId + ",\"memberId\":" + memberId + ",\"labelValue\":\"" + value + "\"}";
    }

    /**
     * Sorts `ref_field` as text, descending. A member id such as "10500000" sorts before "1",
     * because "1" is its prefix.
     */
    private List<String> rows() {
        return mysql.queryForList("select concat(ref_field, '/', value_field) from " + table + " order by ref_field desc", String.class);
    }

    @Test
    void userLabelsAreGroupedByTheme() throws Exception {
        int shop = category(1, null);
        int sensors = category(5, null);
        // Fixed ids 8001 and 8002 match the `face` columns written below; `replace` lets a rerun
        // overwrite rows left from earlier runs.
        mysql.update("replace into meta_label (label_id, category_id, label_name) values (8001, ?, 'level'), (8002, ?, 'visits')",
                shop, sensors);
        // The numeric 7 must come back as the string "7", and each label must appear under the
        // theme of its category.
        clickHouse("insert into face (member_id, label_id_8001, label_id_8002) values (" + member + ", 'gold', 7)");
        call("GET", "/user/label/" + member)
                .andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[?(@.themeId == 1)].themeName", contains("商城标签")))
                .andExpect(jsonPath("$.data[?(@.themeId == 1)].labels[*].labelValue", contains("gold")))
                .andExpect(jsonPath("$.data[?(@.themeId == 5)].labels[*].labelName", contains("visits")))
                .andExpect(jsonPath("$.data[?(@.themeId == 5)].labels[*].labelValue", contains("7")));
    }

    @Test
    void markLeavesExactlyTheNewValue() throws Exception {
        int id = label(category(1, null), table);
        mysql.update("insert into " + table + " values ('1', 'red')");
        // Marking red and then blue must leave a single blue row for this member, while the row
        // for ref '1' stays untouched.
        data(call(post("/user/mark/"), mark(id, member, "red")));
        data(call(post("/user/mark/"), mark(id, member, "blue")));
        assertEquals(Arrays.asList(member + "/blue", "1/red"), rows());
    }

    @Test
    void undoRemovesTheMembersValues() throws Exception {
        int id = label(category(1, null), table);
        mysql.update("insert into " + table + " values (?, 'red'), ('1', 'blue')", String.valueOf(member));
        // Undo must delete only this member's rows.
        data(call(post("/user/mark/undo"), "{\"labelId\":" + id + ",\"memberId\":" + member + "}"));
        assertEquals(Collections.singletonList("1/blue"), rows());
    }

    @Test
    void badMarksAndMemberIdsAreRejected() throws Exception {
        int id = label(category(1, null), table);
        badRequest(call(post("/user/mark/"), mark(id, member, "green")), "无法识别的标签值");
        // A fragment of an option ("re") and a value built from the stored list ("d,,b") are both
        // rejected like an unknown value. A blank value gets its own message.
        badRequest(call(post("/user/mark/"), mark(id, member, "re")), "无法识别的标签值");
        badRequest(call(post("/user/mark/"), mark(id, member, "d,,b")), "无法识别的标签值");
        badRequest(call(post("/user/mark/"), mark(id, member, " ")), "标签选择有误");
        badRequest(call(post("/user/mark/"), mark(id, null, "red")), "缺少必要参数");
        // With no option list, or with the label marked invalid, the same value that passed before
        // is rejected.
        mysql.update("update meta_label set label_select_value = null where label_id = ?", id);
        badRequest(call(post("/user/mark/"), mark(id, member, "red")), "无法识别的标签值");
        mysql.update("update meta_label set is_valid = 0 where label_id = ?", id);
        badRequest(call(post("/user/mark/"), mark(id, member, "red")), "无法识别的标签值");
        badRequest(call("GET", "/user/label/0"), "入参不能为空");
        // No rejected request may leave a row in the label table.
        assertEquals(0, rows().size());
    }
}

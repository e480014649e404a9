/*
 * Tests extending this base create categories through `category()` or `track()`.
 * `removeMetadata()` deletes each tracked category after every test, first the labels in it and
 * then the category row. `data()` and `badRequest()` check the API's JSON envelope by its `code`
 * field.
 */
package com.meltero.face.front;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.springframework.test.web.servlet.ResultActions;

import com.jayway.jsonpath.JsonPath;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Categories and labels made in MariaDB for one test, removed after it. */
abstract class MetaTestBase extends ApiTestBase {
    /**
     * Ids of categories to remove after the test; a label is cleaned up only if its category is
     * tracked here.
     */
    protected final List<Integer> categories = new ArrayList<>();

    /**
     * Inserts under a unique name and reads the id back by that name, then records it for cleanup.
     */
    protected int category(int themeId, Integer parentId) {
        String name = unique("cat_");
        mysql.update("insert into meta_category (theme_id, parent_id, category_name) values (?, ?, ?)", themeId, parentId, name);
        return track(mysql.queryForObject("select category_id from meta_category where category_name = ?", Integer.class, name));
    }

    /**
     * Takes `Object` so ids read from JSON through `data()` can be passed straight in. A value
     * that is not an Integer fails with ClassCastException.
     */
    protected int track(Object categoryId) {
        categories.add((Integer) categoryId);
        return (Integer) categoryId;
    }

    /** A valid, active label of Shuyun (1) that selects from strings (0): red, blue. */
    protected int label(int categoryId, String dtsTable) {
        // The option list "red,,blue" contains an empty entry; tests expect the API to show only
        // red and blue.
        String name = unique("label_");
        mysql.update("insert into meta_label (category_id, label_name, label_type, data_source, label_select_value, dts_table)"
                + " values (?, ?, 0, 1, 'red,,blue', ?)", categoryId, name, dtsTable);
        return mysql.queryForObject("select label_id from meta_label where label_name = ?", Integer.class, name);
    }

    @AfterEach
    void removeMetadata() {
        for (Integer id : categories) {
            mysql.update("delete from meta_label where category_id = ?", id);
            mysql.update("delete from meta_category where category_id = ?", id);
        }
    }

    /**
     * Asserts an envelope code of 200, then returns the `$.data` node parsed by JsonPath: a
     * number, a boolean, a map or a list.
     */
    protected static Object data(ResultActions actions) throws Exception {
        actions.andExpect(jsonPath("$.code").value(200));
        return JsonPath.read(actions.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8), "$.data");
    }

    /**
     * Checks that the envelope code is 400 and that the message matches exactly.
     */
    protected static void badRequest(ResultActions actions, String message) throws Exception {
        actions.andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.message").value(message));
    }
}

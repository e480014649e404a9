/*
 * Calls the metadata endpoints for the category tree, category writes and label lists and writes,
 * with MockMvc through the inherited `call`. Each check is made against the JSON answer or against
 * MariaDB rows read back with `row()`. Categories come from `MetaTestBase`, so each test's
 * categories and their labels are removed after it. Deletes are expected to remove a category row
 * but only mark labels invalid.
 */
package com.meltero.face.front;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.greaterThan;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Jobs 14-22: the category tree, categories and labels. */
class MetadataApiTest extends MetaTestBase {

    /**
     * Joins the chosen columns with '/' for one row. `table.substring(5)` drops the "meta_" prefix
     * to get the id column, so "meta_label" is looked up by `label_id`.
     */
    private String row(String columns, String table, Object id) {
        return mysql.queryForObject("select concat_ws('/', " + columns + ") from " + table + " where "
                + table.substring(5) + "_id = ?", String.class, id);
    }

    @Test
    void categoryTreeNestsCategoriesUnderParentsAndThemes() throws Exception {
        // The child must appear only under its parent, never directly under theme 1. The theme 5
        // category must show up under theme 5.
        int parent = category(1, null);
        int child = category(1, parent);
        int sensors = category(5, null);
        String theme1 = "$.data[?(@.id == 1)].children";
        call("GET", "/metadata/category/all")
                .andExpect(jsonPath(theme1 + "[*].id", hasItem(parent)))
                .andExpect(jsonPath(theme1 + "[*].id", not(hasItem(child))))
                .andExpect(jsonPath(theme1 + "[?(@.id == " + parent + ")].children[*].id", contains(child)))
                .andExpect(jsonPath("$.data[?(@.id == 5)].children[*].id", hasItem(sensors)));
    }

    @Test
    void createCategoryUnderThemeAndUnderParent() throws Exception {
        String name = unique("new_");
        // Ids returned by the API are tracked so `removeMetadata()` deletes these categories too.
        int id = track(data(call(post("/metadata/category"), "{\"themeId\":5,\"categoryName\":\"" + name + "\"}")));
        int sub = track(data(call(post("/metadata/category"),
                "{\"themeId\":5,\"parentId\":" + id + ",\"categoryName\":\"" + name + "s\"}")));
        assertEquals("5/-/" + name, row("theme_id, ifnull(parent_id, '-'), category_name", "meta_category", id));
        assertEquals("5/" + id + "/" + name + "s", row("theme_id, parent_id, category_name", "meta_category", sub));
    }

    @Test
    void renameCategoryByPathId() throws Exception {
        int id = category(1, null);
        int other = category(1, null);
        String name = unique("renamed_");
        // The body names another category, but the path id decides which row is renamed; the other
        // one must keep its name.
        assertEquals(true, data(call(put("/metadata/category/" + id), "{\"categoryId\":" + other + ",\"categoryName\":\"" + name + "\"}")));
        assertEquals("1/" + name, row("theme_id, category_name", "meta_category", id));
        assertEquals(0, mysql.queryForObject("select count(*) from meta_category where category_id = ? and category_name = ?",
                Integer.class, other, name));
    }

    @Test
    void deleteCategoryTakesItsLabelsOffTheLists() throws Exception {
        int id = category(1, null);
        int label = label(id, null);
        // The category row is deleted, but its label is only marked invalid (is_valid 0) and drops
        // out of the list.
        assertEquals(true, data(call("DELETE", "/metadata/category/" + id)));
        assertEquals(0, mysql.queryForObject("select count(*) from meta_category where category_id = ?", Integer.class, id));
        call("GET", "/metadata/label/" + id).andExpect(jsonPath("$.data.totalCnt").value(0));
        assertEquals("0", row("is_valid", "meta_label", label));
    }

    @Test
    void labelsOfCategoryArePagedWithNamesAndOptions() throws Exception {
        int cat = category(5, null);
        label(cat, null);
        int second = label(cat, null);
        // A third label is made invalid, so only two count. With offset 1 and limit 1, the page
        // holds just the second label.
        mysql.update("update meta_label set is_valid = 0 where label_id = ?", label(cat, null));
        call("GET", "/metadata/label/" + cat + "?offset=1&limit=1")
                .andExpect(jsonPath("$.data.totalCnt").value(2))
                .andExpect(jsonPath("$.data.beanList[*].labelId", contains(second)))
                .andExpect(jsonPath("$.data.beanList[0].themeName").value("神策标签"))
                .andExpect(jsonPath("$.data.beanList[0].labelTypeName").value("字符选择"))
                .andExpect(jsonPath("$.data.beanList[0].dataSourceName").value("数云"))
                .andExpect(jsonPath("$.data.beanList[0].labelSelectValues", contains("red", "blue")));
    }

    @Test
    void allLabelsPageOverEveryCategory() throws Exception {
        int id = label(category(1, null), null);
        // Counts the valid labels created before this one to find where it should fall in the full
        // list.
        int before = mysql.queryForObject("select count(*) from meta_label where is_valid = 1 and label_id < ?", Integer.class, id);
        // If the list is ordered by id, the new label sits at position `before`, inside the window
        // from before-5 to before+4. `Math.max` keeps the offset at zero or above, e.g. before = 3
        // gives offset 0.
        call("GET", "/metadata/label/all?offset=" + Math.max(0, before - 5) + "&limit=10")
                .andExpect(jsonPath("$.data.totalCnt", greaterThan(before)))
                .andExpect(jsonPath("$.data.beanList[?(@.labelId == " + id + ")].themeName", contains("商城标签")));
    }

    @Test
    void createLabel() throws Exception {
        int cat = category(1, null);
        String name = unique("made_");
        Object id = data(call(post("/metadata/label"), "{\"categoryId\":" + cat + ",\"labelName\":\"" + name
                + "\",\"labelType\":2,\"dataSource\":0,\"labelSelectValue\":\"1,2\",\"dtsTable\":\"t_made\"}"));
        // The request sets neither is_valid nor is_active, yet both are expected to be 1 on the
        // stored row.
        assertEquals(cat + "/" + name + "/2/0/1,2/t_made/1/1", row("category_id, label_name, label_type, data_source,"
                + " label_select_value, dts_table, is_valid, is_active", "meta_label", id));
    }

    @Test
    void editLabelChangesOnlyTheFieldsGiven() throws Exception {
        int cat = category(1, null);
        int id = label(cat, "t_old");
        int other = label(cat, "t_other");
        String name = unique("edited_");
        // Only the name and options are sent. Type 0, source 1 and table t_old must stay, and the
        // `labelId` in the body must not redirect the edit to `other`.
        assertEquals(true, data(call(put("/metadata/label/" + id),
                "{\"labelId\":" + other + ",\"labelName\":\"" + name + "\",\"labelSelectValue\":\"x,y\"}")));
        assertEquals(name + "/0/1/x,y/t_old", row("label_name, label_type, data_source, label_select_value, dts_table", "meta_label", id));
        assertEquals("red,,blue", row("label_select_value", "meta_label", other));

        // the id in the path is enough
        assertEquals(true, data(call(put("/metadata/label/" + id), "{\"labelName\":\"" + name + "2\"}")));
        assertEquals(name + "2", row("label_name", "meta_label", id));
    }

    @Test
    void deletedLabelLeavesTheLists() throws Exception {
        int cat = category(5, null);
        int id = label(cat, null);
        int kept = label(cat, null);
        assertEquals(true, data(call("DELETE", "/metadata/label/" + id)));
        call("GET", "/metadata/label/" + cat)
                .andExpect(jsonPath("$.data.totalCnt").value(1))
                .andExpect(jsonPath("$.data.beanList[*].labelId", contains(kept)));
        assertEquals("0", row("is_valid", "meta_label", id));
    }

    @Test
    void writesWithoutRequiredFieldsAreRejected() throws Exception {
        String name = unique("none_");
        // Each request lacks one required field and must fail with its own message. The final
        // count proves none of them wrote a row.
        badRequest(call(post("/metadata/category"), "{\"categoryName\":\"" + name + "\"}"), "主题Id不能为空！！！");
        badRequest(call(post("/metadata/category"), "{\"themeId\":1}"), "标签分类名不能为空！！！");
        badRequest(call(post("/metadata/label"), "{\"categoryId\":1,\"labelType\":0,\"dataSource\":0,\"labelDesc\":\"" + name + "\"}"),
                "标签名不能为空");
        assertEquals(0, mysql.queryForObject("select (select count(*) from meta_category where category_name = ?)"
                + " + (select count(*) from meta_label where label_desc = ?)", Integer.class, name, name));
    }
}

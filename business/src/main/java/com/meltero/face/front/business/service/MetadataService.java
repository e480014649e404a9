/*
 * Reads and edits the metadata tree of themes, categories and labels in MySQL. buildTree puts
 * themes at the top, nests categories by parent id, and can hang valid, active labels under their
 * categories. Categories are hard-deleted, but labels are only marked invalid, and deleting a
 * category first invalidates its valid labels in the same transaction. Reads of themes and labels
 * filter on validity; getAllCategory has no filter.
 */
package com.meltero.face.front.business.service;

import com.meltero.face.front.business.vo.EditCategory;
import com.meltero.face.front.business.vo.EditLabel;
import com.meltero.face.front.business.vo.NewCategory;
import com.meltero.face.front.business.vo.NewLabel;
import com.meltero.face.front.business.vo.ThemeTreeVO;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaCategoryMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaThemeMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategory;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategoryExample;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;
import com.meltero.face.front.dao.mysql.po.meta.MetaTheme;
import com.meltero.face.front.dao.mysql.po.meta.MetaThemeExample;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 元数据: themes, their categories (nested by parent id) and the labels of each category.
 */
@Service
public class MetadataService {

    @Autowired
    private MetaThemeMapper metaThemeMapper;

    @Autowired
    private MetaCategoryMapper metaCategoryMapper;

    @Autowired
    private MetaLabelMapper metaLabelMapper;

    /**
     * Only valid themes, so the tree drops categories whose theme is invalid.
     */
    public List<MetaTheme> getAllTheme() {
        MetaThemeExample example = new MetaThemeExample();
        example.createCriteria().andIsValidEqualTo(true);
        return metaThemeMapper.selectByExample(example);
    }

    /**
     * Every category, with no validity filter; used for the tree and for resolving
     * category-to-theme links.
     */
    public List<MetaCategory> getAllCategory() {
        return metaCategoryMapper.selectByExample(new MetaCategoryExample());
    }

    public List<ThemeTreeVO> getCategoryTree() {
        return buildTree(false);
    }

    public List<ThemeTreeVO> getCategoryLabelTree() {
        return buildTree(true);
    }

    /**
     * Starts each node with an empty, mutable children list, so later steps can add to it without
     * a null check.
     */
    private static ThemeTreeVO node(Integer id, String name) {
        ThemeTreeVO node = new ThemeTreeVO();
        node.setId(id);
        node.setName(name);
        node.setChildren(new ArrayList<>());
        return node;
    }

    /**
     * Each valid theme holds the categories whose parent is not one of its categories; a category
     * holds its child categories, then (withLabels) its valid, active labels.
     */
    private List<ThemeTreeVO> buildTree(boolean withLabels) {
        // Every category node is created before any link is made, so a child can be linked even if
        // it comes before its parent in the list.
        List<MetaCategory> categories = getAllCategory();
        Map<Integer, ThemeTreeVO> categoryNodes = new LinkedHashMap<>();
        for (MetaCategory category : categories) {
            categoryNodes.put(category.getCategoryId(), node(category.getCategoryId(), category.getCategoryName()));
        }
        Map<Integer, ThemeTreeVO> themeNodes = new LinkedHashMap<>();
        for (MetaTheme theme : getAllTheme()) {
            themeNodes.put(theme.getThemeId(), node(theme.getThemeId(), theme.getThemeName()));
        }
        for (MetaCategory category : categories) {
            // The parent category is tried first, and the theme only when parentId names no
            // category. For example, category 5 with parent 2 goes under category 2, and category
            // 2 with no parent goes under its theme 1.
            ThemeTreeVO parent = categoryNodes.get(category.getParentId());
            if (parent == null) {
                parent = themeNodes.get(category.getThemeId());
            }
            // A category with neither a known parent nor a valid theme is left out, and so is its
            // whole subtree.
            if (parent != null) {
                parent.getChildren().add(categoryNodes.get(category.getCategoryId()));
            }
        }
        // Labels are added after all category links, so within a category the child categories
        // come before the labels.
        if (withLabels) {
            MetaLabelExample example = new MetaLabelExample();
            example.createCriteria().andIsValidEqualTo(true).andIsActiveEqualTo(true);
            for (MetaLabel label : metaLabelMapper.selectByExample(example)) {
                // A label whose category is unknown is dropped from the tree.
                ThemeTreeVO category = categoryNodes.get(label.getCategoryId());
                if (category != null) {
                    category.getChildren().add(node(label.getLabelId(), label.getLabelName()));
                }
            }
        }
        // Themes stay in the order the theme query returned them.
        return new ArrayList<>(themeNodes.values());
    }

    /**
     * Copies the same-named properties, then returns the id read from the object after the insert.
     */
    public Integer createCategory(NewCategory newCategory) {
        MetaCategory category = new MetaCategory();
        BeanUtils.copyProperties(newCategory, category);
        metaCategoryMapper.insertSelective(category);
        return category.getCategoryId();
    }

    /**
     * Only the name is set, so a selective update cannot move the category to another theme or
     * parent.
     */
    public Boolean editCategory(EditCategory editCategory) {
        MetaCategory category = new MetaCategory();
        category.setCategoryId(editCategory.getCategoryId());
        category.setCategoryName(editCategory.getCategoryName());
        return metaCategoryMapper.updateByPrimaryKeySelective(category) > 0;
    }

    /**
     * Deletes the category and marks its labels invalid: a label listed without its category has no
     * theme (LabelConvert reads it through the category).
     */
    @Transactional
    public Boolean deleteCategory(Integer categoryId) {
        // Only labels that are still valid are selected; each one then goes through deleteLabel.
        MetaLabelExample example = new MetaLabelExample();
        example.createCriteria().andCategoryIdEqualTo(categoryId).andIsValidEqualTo(true);
        for (MetaLabel label : metaLabelMapper.selectByExample(example)) {
            deleteLabel(label.getLabelId());
        }
        // Returns true only if the category row itself was deleted; the label updates above do not
        // affect the result.
        return metaCategoryMapper.deleteByPrimaryKey(categoryId) > 0;
    }

    public Integer createLabel(NewLabel newLabel) {
        MetaLabel label = new MetaLabel();
        BeanUtils.copyProperties(newLabel, label);
        metaLabelMapper.insertSelective(label);
        return label.getLabelId();
    }

    /** Updates the fields given; the others keep their values. */
    public Boolean editLabel(EditLabel editLabel) {
        MetaLabel label = new MetaLabel();
        BeanUtils.copyProperties(editLabel, label);
        // Null properties copied over are skipped by the selective update, which is why omitted
        // fields keep their values.
        return metaLabelMapper.updateByPrimaryKeySelective(label) > 0;
    }

    /** Marks the label invalid; every query selects valid labels only. */
    public Boolean deleteLabel(Integer labelId) {
        MetaLabel label = new MetaLabel();
        label.setLabelId(labelId);
        label.setIsValid(false);
        // Returns false if no label has this id.
        return metaLabelMapper.updateByPrimaryKeySelective(label) > 0;
    }

    /** The valid label, or null. */
    public MetaLabel getLabelById(Integer labelId) {
        MetaLabel label = metaLabelMapper.selectByPrimaryKey(labelId);
        // Treats a null isValid as invalid and returns null for it.
        return label != null && Boolean.TRUE.equals(label.getIsValid()) ? label : null;
    }
}

/*
 * Copies the sensors tag tree into the local category and label tables. SensorsApiClient supplies
 * the whole tree, and only the children of the first "CRM用户画像" node are kept. The local categories
 * of the sensors theme and the active, valid labels of the sensors data source are loaded once and
 * passed, unchanged, to the insert pass and then to the delete pass. The insert pass walks
 * directories recursively, creating missing categories and the labels beneath them. The delete
 * pass removes local rows whose names no longer appear in the tree. Tree nodes are matched to rows
 * by cname alone, never by id or position.
 */
package com.meltero.face.front.business.domain;

import com.alibaba.fastjson.JSON;
import com.meltero.face.front.business.constant.SensorsConstant;
import com.meltero.face.front.business.convert.SensorsConvert;
import com.meltero.face.front.business.enums.DataSourceEnum;
import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.business.sensors.SensorsApiClient;
import com.meltero.face.front.business.sensors.UserTagDir;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaCategoryMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategory;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategoryExample;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*
 * 神策标签相关接口 增删改
 * */
@Component
public class SensorsApiDomain {

    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Every read and delete of categories in this class is limited to SENSORS_THEME, and inserted
     * categories get that theme too.
     */
    @Autowired
    private MetaCategoryMapper metaCategoryMapper;
    /**
     * Labels are read only for the sensors data source with valid and active both true, and they
     * are deleted by id.
     */
    @Autowired
    private MetaLabelMapper metaLabelMapper;


    /**
     * Only the subtree under the "CRM用户画像" node is synced. Inserts run before deletes, and both
     * work from the lists loaded here, so rows inserted during this run are never candidates for
     * deletion.
     */
    public void syncSensorsData() {
        logger.info("神策数据同步开始......");
        long start = System.currentTimeMillis();
        // The full tree is fetched first, and the CRM subtree is cut out of it locally.
        List<UserTagDir> allUserTags = SensorsApiClient.getUserTags();
        List<UserTagDir> crmCustomizedTags = filterCrmCustomizedTags(allUserTags);
        // An empty tree means the fetch failed or found no CRM node; syncing it would delete every
        // sensors category and label.
        if (CollectionUtils.isEmpty(crmCustomizedTags)) {
            logger.warn("神策画像树为空,不同步");
            return;
        }
        //从我们自己的类目表中
        List<MetaCategory> metaCategoryList = getCategoryNameByTheme(SensorsConstant.SENSORS_THEME);
        //从我们标签表中
        List<MetaLabel> metaLabels = queryLabelByDataSource(DataSourceEnum.SHENCE.getCode());
        // 未存在的类目，新增
        syncFaceCategoryLabel(crmCustomizedTags, metaCategoryList, metaLabels, null);
        // 删除已废弃的标签类目、标签
        removeMetaCategoryLabel(crmCustomizedTags, metaCategoryList, metaLabels);
        long end = System.currentTimeMillis();
        // The elapsed time is logged in milliseconds and covers the fetch, the inserts and the
        // deletes.
        logger.info("神策标签同步完成,用时:{}", (end - start));
    }

    /**
     * 获取神策画像树中的类目列表
     *
     * @param userTags
     * @return
     */
    private List<UserTagDir> getSensorsDirectory(List<UserTagDir> userTags) {
        // Walks the tree depth first and returns every DIR node at any depth, with each parent
        // listed before its children.
        List<UserTagDir> userTagDirList = Lists.newArrayList();
        for (UserTagDir userTag : userTags) {
            if (SensorsConstant.DIRECTORY_TYPE_DIR.equals(userTag.getType())) {
                userTagDirList.add(userTag);
            }
            if (CollectionUtils.isNotEmpty(userTag.getSub_nodes())) {
                userTagDirList.addAll(getSensorsDirectory(userTag.getSub_nodes()));
            }
        }
        return userTagDirList;
    }

    /**
     * 获取神策画像树中的标签列表
     *
     * @param userTags
     * @return
     */
    private List<UserTagDir> getSensorsTag(List<UserTagDir> userTags) {
        // Collects TAG nodes at any depth, and it also descends into the children of TAG nodes.
        List<UserTagDir> userTagDirList = Lists.newArrayList();
        for (UserTagDir userTag : userTags) {
            if (SensorsConstant.DIRECTORY_TYPE_TAG.equals(userTag.getType())) {
                userTagDirList.add(userTag);
            }
            if (CollectionUtils.isNotEmpty(userTag.getSub_nodes())) {
                userTagDirList.addAll(getSensorsTag(userTag.getSub_nodes()));
            }
        }
        return userTagDirList;
    }


    /**
     * 删除已废弃的标签类目、标签
     *
     * @param userTags
     * @param categoryList
     * @param metaLabels
     */
    private void removeMetaCategoryLabel(List<UserTagDir> userTags, List<MetaCategory> categoryList, List<MetaLabel> metaLabels) {
        List<UserTagDir> sensorsDirectoryList = getSensorsDirectory(userTags);
        List<UserTagDir> sensorsTagList = getSensorsTag(userTags);
        // Only the names are kept, so a local category survives if any directory anywhere in the
        // subtree has its name, whatever its parent is.
        List<String> sensorDirList = sensorsDirectoryList.stream().map(UserTagDir::getCname).collect(Collectors.toList());
        List<String> sensorTagList = sensorsTagList.stream().map(UserTagDir::getCname).collect(Collectors.toList());
        //要删除的类目
        List<MetaCategory> deleteDirList = categoryList.stream().filter(category -> !sensorDirList.contains(category.getCategoryName())).collect(Collectors.toList());
        // A local category is deleted only when its name matches none of the directory cnames. For
        // example, local "A" and "B" against tree directories "A" and "C" deletes only "B".
        if (CollectionUtils.isNotEmpty(deleteDirList)) {
            List<Integer> categoryIds = deleteDirList.stream().map(MetaCategory::getCategoryId).collect(Collectors.toList());
            List<String> categoryNames = deleteDirList.stream().map(MetaCategory::getCategoryName).collect(Collectors.toList());
            logger.info("删除画像神策类目={}", JSON.toJSONString(categoryNames));
            MetaCategoryExample metaCategoryExample = new MetaCategoryExample();
            // The theme condition keeps the delete inside the sensors theme, even though
            // categoryList was already loaded from that theme.
            metaCategoryExample.createCriteria().andThemeIdEqualTo(SensorsConstant.SENSORS_THEME).andCategoryIdIn(categoryIds);
            metaCategoryMapper.deleteByExample(metaCategoryExample);
        }
        //要删除的标签
        List<MetaLabel> deleteLabelList = metaLabels.stream().filter(metaLabel -> !sensorTagList.contains(metaLabel.getLabelName())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(deleteLabelList)) {
            List<Integer> deleteLabelIds = deleteLabelList.stream().map(MetaLabel::getLabelId).collect(Collectors.toList());
            List<String> deleteLabelNames = deleteLabelList.stream().map(MetaLabel::getLabelName).collect(Collectors.toList());
            logger.info("删除画像神策标签={}", JSON.toJSONString(deleteLabelNames));
            MetaLabelExample metaLabelExample = new MetaLabelExample();
            // Deleting a category here does not delete its labels. A label goes only when its own
            // name is missing from the tree's tag cnames.
            metaLabelExample.createCriteria().andLabelIdIn(deleteLabelIds);
            metaLabelMapper.deleteByExample(metaLabelExample);
        }
    }

    /**
     * 根据神策画像树，在画像表中新增不存在的类目和标签
     *
     * @param userTags
     * @param metaCategoryList 我们类目表有的类目
     * @param metaLabels       我们标签表有的标签
     * @param parentId
     */
    private void syncFaceCategoryLabel(List<UserTagDir> userTags, List<MetaCategory> metaCategoryList, List<MetaLabel> metaLabels, Integer parentId) {
        // Each node at this level is handled in order. parentId is null for the top level and
        // otherwise holds the local category id of the enclosing directory.
        for (UserTagDir userTag : userTags) {
            logger.info("同步神策标签,cname={}, parentId={}", userTag.getCname(), parentId);
            MetaCategory metaCategory = null;
            //在我们自己的类目表中添加
            if (SensorsConstant.DIRECTORY_TYPE_DIR.equals(userTag.getType())) {
                //如果神策画像中的类目我们标签中没有
                if (metaCategoryList.stream().noneMatch(category -> category.getCategoryName().equals(userTag.getCname()))) {
                    // The new category hangs under parentId, so it sits at the same depth as in
                    // the tree. A top-level directory gets a null parent.
                    metaCategory = new MetaCategory();
                    metaCategory.setThemeId(SensorsConstant.SENSORS_THEME);
                    metaCategory.setParentId(parentId);
                    metaCategory.setCategoryName(userTag.getCname());
                    metaCategoryMapper.insertSelective(metaCategory);
                    // The id read back from the inserted object becomes the parentId for this
                    // directory's children in the recursive call below.
                    logger.info("新增类目,id={}, name={}", metaCategory.getCategoryId(), userTag.getCname());
                } else {
                    //我们自己标签中如果有
                    metaCategory = metaCategoryList.stream().filter(c -> c.getCategoryName().equals(userTag.getCname()) && SensorsConstant.SENSORS_THEME.equals(c.getThemeId())).findAny().get();
                }
            }
            //如果是标签且我们自己的标签表中没有，则在标签表中添加
            if (SensorsConstant.DIRECTORY_TYPE_TAG.equals(userTag.getType())
                    && parentId != null
                    && metaLabels.stream().noneMatch(label -> label.getLabelName().equals(userTag.getCname()))) {
                // The parentId != null test skips tags placed directly at the top level, since no
                // local category holds them.
                MetaLabel metaLabel = new MetaLabel();
                // The sensors data type decides the label type. Only STRING_SELECT labels trigger
                // the extra API call for possible values.
                Integer labelType = SensorsConvert.convertLabelType(userTag.getData_type());
                if (LabelTypeEnum.STRING_SELECT.getCode().equals(labelType)) {
                    logger.info("调用神策API查询用户标签可选值,标签名={}", userTag.getName());
                    List<String> propertyValues = SensorsApiClient.getPropertyValues(userTag.getName());
                    if (CollectionUtils.isNotEmpty(propertyValues)) {
                        //标签选项超过10个的改为文本输入
                        if (propertyValues.size() > 10) {
                            // For example, 12 values give STRING_INPUT with no select value, and 3
                            // values "a", "b", "c" are stored as "a,b,c". An empty or null result
                            // leaves STRING_SELECT with no select value.
                            labelType = LabelTypeEnum.STRING_INPUT.getCode();
                        } else {
                            metaLabel.setLabelSelectValue(Joiner.on(",").join(propertyValues));
                        }
                    }
                }
                // The label goes into the category created or found for its enclosing directory.
                metaLabel.setCategoryId(parentId);
                metaLabel.setLabelName(userTag.getCname());
                metaLabel.setLabelType(labelType);
                metaLabel.setDataSource(SensorsConstant.LABEL_DATA_SOURCE);
                // dtsTable holds the sensors property name (name, not cname), the same key used
                // above to query the tag's values.
                metaLabel.setDtsTable(userTag.getName());
                metaLabel.setLabelDesc("");
                metaLabelMapper.insertSelective(metaLabel);
                logger.info("新增标签,id={},name={}", metaLabel.getLabelId(), userTag.getCname());
            }
            // Only DIR nodes set metaCategory, so the search descends only through directories,
            // and children of a TAG node are never visited.
            if (CollectionUtils.isNotEmpty(userTag.getSub_nodes()) && metaCategory != null) {
                // The children are synced with this directory's local id as their parent. The same
                // loaded lists are passed down, so new rows are not seen by later checks.
                syncFaceCategoryLabel(userTag.getSub_nodes(), metaCategoryList, metaLabels, metaCategory.getCategoryId());
            }
        }
    }


    /**
     * 根据数据来源查询标签
     *
     * @param dataSource
     * @return
     */
    private List<MetaLabel> queryLabelByDataSource(Integer dataSource) {
        // The delete pass uses this list, so inactive or invalid labels are never deleted, and a
        // missing tag is re-inserted only if no active, valid label has its name.
        MetaLabelExample metaLabelExample = new MetaLabelExample();
        metaLabelExample.createCriteria().andDataSourceEqualTo(dataSource).andIsValidEqualTo(true).andIsActiveEqualTo(true);
        return metaLabelMapper.selectByExample(metaLabelExample);
    }

    /**
     * 根据主题ID查询类目
     *
     * @param themeId
     * @return
     */
    private List<MetaCategory> getCategoryNameByTheme(Integer themeId) {
        MetaCategoryExample metaCategoryExample = new MetaCategoryExample();
        // Every category of the theme is returned, whatever its position in the hierarchy, and the
        // lookups and deletes compare against this flat list.
        metaCategoryExample.createCriteria().andThemeIdEqualTo(themeId);
        return metaCategoryMapper.selectByExample(metaCategoryExample);
    }

    /*
     * 过滤CRM用户画像
     * */
    private static List<UserTagDir> filterCrmCustomizedTags(List<UserTagDir> userTags) {
        // A null or empty level yields an empty list, which ends the search on that branch.
        if (CollectionUtils.isEmpty(userTags)) {
            return Collections.emptyList();
        }
        // Depth-first, with each node checked before its descendants and earlier siblings searched
        // before later ones. The children of the first node named "CRM用户画像" are returned.
        for (UserTagDir userTag : userTags) {
            if (SensorsConstant.CRM_TAG_NAME.equals(userTag.getCname())) {
                // The sub_nodes of the matching node are returned directly, so an empty or null
                // child list here reaches the caller as empty, and syncing stops.
                return userTag.getSub_nodes();
            }
            // This node is not the CRM node, so its children are searched before the next sibling
            // is tried.
            List<UserTagDir> crmCustomizedTags = filterCrmCustomizedTags(userTag.getSub_nodes());
            if (CollectionUtils.isNotEmpty(crmCustomizedTags)) {
                return crmCustomizedTags;
            }
        }
        // No node at this level or below matched, so the caller moves on to its own next sibling.
        return Collections.emptyList();
    }
}

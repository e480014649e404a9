/*
 * Copies the Sensors directory tree into the meta category and label tables, then rebuilds the
 * DataWorks view and table from the stored labels. syncLabelData walks the tree from TOP_PARENT_ID
 * through recursionSyncData. At each level, syncCategory and syncLabels split the listed children
 * into inserts, updates and deletes by looking them up in the meta mapping table, which links a
 * source id to a meta id per mapping type. A level is synced before its children, because a child
 * level finds its parent category through the mapping the level above has just written.
 * createDataWordsSyncTable runs apart from this and reads only the stored labels.
 */
package com.meltero.face.front.business.domain;

import com.alibaba.fastjson.JSON;
import com.meltero.face.front.business.constant.DataWorksConstant;
import com.meltero.face.front.business.constant.SensorsConstant;
import com.meltero.face.front.business.convert.SensorsConvert;
import com.meltero.face.front.business.dto.SensorsRuleLabel;
import com.meltero.face.front.business.enums.DataSourceEnum;
import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.business.utils.JDBCUtil;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaCategoryMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaMappingMapper;
import com.meltero.face.front.dao.mysql.mapper.sensors.SensorsMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategory;
import com.meltero.face.front.dao.mysql.po.meta.MetaCategoryExample;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;
import com.meltero.face.front.dao.mysql.po.meta.MetaMapping;
import com.meltero.face.front.dao.mysql.po.meta.MetaMappingExample;
import com.meltero.face.front.dao.mysql.po.sensors.SensorsDirectory;
import com.meltero.face.front.dao.mysql.po.sensors.SensorsLabel;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.thebeastshop.kit.prop.PropConstants;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("sensorsDataDomain")
public class SensorsDataDomain {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private SensorsMapper sensorsMapper;

    @Autowired
    private MetaMappingMapper metaMappingMapper;

    @Autowired
    private MetaCategoryMapper metaCategoryMapper;

    @Autowired
    private MetaLabelMapper metaLabelMapper;

    /**
     * Category mappings whose source ids are in the list. Callers must pass a non-empty list,
     * since an IN query with no ids is not valid SQL; syncCategory only calls it after its own
     * empty check.
     */
    private List<MetaMapping> queryMetaCategoryMappings(List<Integer> sourceDataIds) {
        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria()
                .andMappingTypeEqualTo(SensorsConstant.MAPPING_CATEGORY)
                .andSourceDataIdIn(sourceDataIds);
        return metaMappingMapper.selectByExample(metaMappingExample);
    }

    /**
     * Resolves a source directory id to its meta category id. If several mappings match, the first
     * is taken; if none matches, it returns null.
     */
    private Integer queryMeteIdBySource(Integer sourceDataId) {
        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria()
                .andMappingTypeEqualTo(SensorsConstant.MAPPING_CATEGORY)
                .andSourceDataIdEqualTo(sourceDataId);
        List<MetaMapping> metaMappings = metaMappingMapper.selectByExample(metaMappingExample);
        if (CollectionUtils.isEmpty(metaMappings)) return null;
        else return metaMappings.get(0).getMetaDataId();
    }

    /**
     * Label mappings for the given source label ids, with the same non-empty rule as the category
     * query.
     */
    private List<MetaMapping> queryMappingBySourceDataIds(List<Integer> sourceDataIds) {
        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria()
                .andMappingTypeEqualTo(SensorsConstant.MAPPING_LABEL)
                .andSourceDataIdIn(sourceDataIds);
        return metaMappingMapper.selectByExample(metaMappingExample);
    }

    /**
     * Works in two steps: first the ids of the Sensors-theme categories directly under parentId,
     * then the category mappings of those ids. A null parentId is matched with IS NULL, so
     * top-level categories are found too. The early return skips the second query when the IN list
     * would be empty.
     */
    private List<MetaMapping> queryCategoryMappingsOfParent(Integer parentId) {
        MetaCategoryExample metaCategoryExample = new MetaCategoryExample();
        MetaCategoryExample.Criteria criteria = metaCategoryExample.createCriteria()
                .andThemeIdEqualTo(SensorsConstant.SENSORS_THEME);
        if (parentId == null) criteria.andParentIdIsNull();
        else criteria.andParentIdEqualTo(parentId);
        List<Integer> categoryIds = metaCategoryMapper.selectByExample(metaCategoryExample).stream()
                .map(MetaCategory::getCategoryId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(categoryIds)) return Lists.newArrayList();
        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria()
                .andMappingTypeEqualTo(SensorsConstant.MAPPING_CATEGORY)
                .andMetaDataIdIn(categoryIds);
        return metaMappingMapper.selectByExample(metaMappingExample);
    }

    /**
     * Label mappings of the labels stored under one category, found by the same two-step lookup;
     * an empty category returns an empty list.
     */
    private List<MetaMapping> queryLabelMappingsOfCategory(Integer categoryId) {
        MetaLabelExample metaLabelExample = new MetaLabelExample();
        metaLabelExample.createCriteria().andCategoryIdEqualTo(categoryId);
        List<Integer> labelIds = metaLabelMapper.selectByExample(metaLabelExample).stream()
                .map(MetaLabel::getLabelId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(labelIds)) return Lists.newArrayList();
        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria()
                .andMappingTypeEqualTo(SensorsConstant.MAPPING_LABEL)
                .andMetaDataIdIn(labelIds);
        return metaMappingMapper.selectByExample(metaMappingExample);
    }

    /**
     * Labels of one data source that are both valid and active; createDataWordsSyncTable builds
     * its columns from this list.
     */
    private List<MetaLabel> queryLabelByDataSource(Integer dataSource) {
        MetaLabelExample metaLabelExample = new MetaLabelExample();
        metaLabelExample.createCriteria()
                .andDataSourceEqualTo(dataSource)
                .andIsValidEqualTo(true)
                .andIsActiveEqualTo(true);
        return metaLabelMapper.selectByExample(metaLabelExample);
    }

    /**
     * Each directory becomes a category under parentId plus a category mapping from its source id.
     * The mapping reads getCategoryId after insertSelective, so the insert must fill the generated
     * key into the object.
     */
    private void insertCategory(List<SensorsDirectory> insertCategorys, Integer parentId) {
        if (CollectionUtils.isEmpty(insertCategorys)) return;
        for (SensorsDirectory insertCategory : insertCategorys) {
            MetaCategory metaCategory = new MetaCategory();
            metaCategory.setThemeId(SensorsConstant.SENSORS_THEME);
            metaCategory.setParentId(parentId);
            metaCategory.setCategoryName(insertCategory.getName());
            metaCategoryMapper.insertSelective(metaCategory);
            MetaMapping metaMapping = new MetaMapping();
            metaMapping.setDataSource(DataSourceEnum.SHENCE.getCode());
            metaMapping.setMappingType(SensorsConstant.MAPPING_CATEGORY);
            metaMapping.setMetaDataId(metaCategory.getCategoryId());
            metaMapping.setSourceDataId(insertCategory.getId());
            metaMappingMapper.insertSelective(metaMapping);
            logger.info("新增类目,id={},name={}",metaCategory.getCategoryId(),insertCategory.getName());
        }
    }

    /**
     * The caller passes only directories whose id is a key of mappingMap, so get finds a mapping
     * here. The category keeps its id but takes the current name and parentId, so a directory
     * moved under another parent moves its category too. updateByPrimaryKey writes back every
     * column of the loaded mapping.
     */
    private void updateCategory(List<SensorsDirectory> updateCategorys, Map<Integer, MetaMapping> mappingMap, Integer parentId) {
        if (CollectionUtils.isEmpty(updateCategorys)) return;
        for (SensorsDirectory updateCategory : updateCategorys) {
            MetaMapping metaMapping = mappingMap.get(updateCategory.getId());
            MetaCategory metaCategory = new MetaCategory();
            metaCategory.setCategoryId(metaMapping.getMetaDataId());
            metaCategory.setParentId(parentId);
            metaCategory.setThemeId(SensorsConstant.SENSORS_THEME);
            metaCategory.setCategoryName(updateCategory.getName());
            metaCategoryMapper.updateByPrimaryKeySelective(metaCategory);

            metaMapping.setSourceDataId(updateCategory.getId());
            metaMappingMapper.updateByPrimaryKey(metaMapping);
            logger.info("更新类目,id={}, name={}", metaMapping.getMetaDataId(),updateCategory.getName());
        }
    }

    /**
     * The labels of a deleted category go with it, since a label listed without its category has
     * no theme.
     */
    private void deleteCategory(List<Integer> deleteCategoryIds) {
        if (CollectionUtils.isEmpty(deleteCategoryIds)) return;
        logger.info("删除类目,ids={}", JSON.toJSONString(deleteCategoryIds));
        MetaLabelExample metaLabelExample = new MetaLabelExample();
        metaLabelExample.createCriteria().andCategoryIdIn(deleteCategoryIds);
        // Labels under these categories and their label mappings are removed through deleteLabels,
        // which returns at once when there are none.
        deleteLabels(metaLabelMapper.selectByExample(metaLabelExample).stream()
                .map(MetaLabel::getLabelId).collect(Collectors.toList()));
        MetaCategoryExample metaCategoryExample = new MetaCategoryExample();
        metaCategoryExample.createCriteria()
                .andCategoryIdIn(deleteCategoryIds);
        metaCategoryMapper.deleteByExample(metaCategoryExample);

        // Category mappings are matched by meta id, the same ids as the categories just deleted.
        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria()
                .andMappingTypeEqualTo(SensorsConstant.MAPPING_CATEGORY)
                .andMetaDataIdIn(deleteCategoryIds);
        metaMappingMapper.deleteByExample(metaMappingExample);
    }

    /**
     * Only directory-type entries become categories; tag entries in the same list are left to
     * syncLabels. A directory with a category mapping is updated, and one without is inserted
     * under beastCategoryId: listed ids 5 and 7 with a mapping only for 7 insert 5 and update 7.
     * An empty directory list returns before the delete step, so categories under this parent then
     * stay.
     */
    private void syncCategory(List<SensorsDirectory> sensorsDirectorieList, Integer beastCategoryId) {
        List<SensorsDirectory> sensorsCategorys = sensorsDirectorieList.stream().filter(sensorsDirectory ->
                SensorsConstant.DIRECTORY_TYPE_DIR.equals(sensorsDirectory.getType())
        ).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(sensorsCategorys)) return;
        logger.info("同步神策类目={}", JSON.toJSONString(sensorsCategorys.stream().map(SensorsDirectory::getName).collect(Collectors.toList())));
        List<Integer> sensorsDataIds = sensorsCategorys.stream().map(SensorsDirectory::getId)
                .collect(Collectors.toList());
        List<MetaMapping> metaMappings = queryMetaCategoryMappings(sensorsDataIds);
        List<Integer> sensorsMappingIds = metaMappings.stream().map(MetaMapping::getSourceDataId)
                .collect(Collectors.toList());
        // metaMappings was read before the inserts, so categories inserted here are not also
        // handled as updates.
        List<SensorsDirectory> insertCategorys = sensorsCategorys.stream().filter(item ->
                !sensorsMappingIds.contains(item.getId())
        ).collect(Collectors.toList());
        insertCategory(insertCategorys, beastCategoryId);
        List<SensorsDirectory> updateCategorys = sensorsCategorys.stream().filter(item ->
                sensorsMappingIds.contains(item.getId())
        ).collect(Collectors.toList());
        // Collectors.toMap throws on two mappings with the same source id; recursionSyncData
        // catches that and logs it.
        Map<Integer, MetaMapping> mappingMap = metaMappings.stream().collect(Collectors.toMap(MetaMapping::getSourceDataId,
                Function.identity()));
        updateCategory(updateCategorys, mappingMap, beastCategoryId);
        // The mappings above are only those of directories still listed, so the categories to
        // remove are looked for among the categories this parent already holds.
        List<Integer> deleteCategoryIds = queryCategoryMappingsOfParent(beastCategoryId).stream().filter(item ->
                !sensorsDataIds.contains(item.getSourceDataId())
        ).map(MetaMapping::getMetaDataId).collect(Collectors.toList());
        deleteCategory(deleteCategoryIds);
    }

    /**
     * Depth-first walk. It syncs the children of parentId, then descends into each child,
     * directory or tag, until the empty check ends a branch. Each call has its own try block, so
     * an error skips this level and everything beneath it, while the caller's other children still
     * run.
     */
    private void recursionSyncData(Integer parentId) {
        logger.info("神策目录同步,parentId={}", parentId);
        try{

            List<SensorsDirectory> sensorsDirectories = sensorsMapper.getDirectoryByParent(parentId);
            if (CollectionUtils.isEmpty(sensorsDirectories)) {
                logger.info("神策目录同步,目录ID={}无子目录，跳出递归。", parentId);
                return;
            }
            // Null when parentId has no category mapping; syncCategory then gives new categories a
            // null parent, and syncLabels skips this level.
            Integer beastCategoryId = queryMeteIdBySource(parentId);
            syncCategory(sensorsDirectories, beastCategoryId);
            syncLabels(sensorsDirectories, beastCategoryId);
            for (SensorsDirectory sensorsDirectory : sensorsDirectories) {
                recursionSyncData(sensorsDirectory.getId());
            }
        } catch (Exception e) {
            logger.error("神策目录同步异常,parentId={}", parentId, e);
        }
    }

    /**
     * The label's dataSource is set to LABEL_DATA_SOURCE, while its mapping and the query in
     * createDataWordsSyncTable use DataSourceEnum.SHENCE. These labels are picked up there only
     * when the two values agree. dtsTable holds the Sensors name, which later becomes a view
     * column.
     */
    private void insertLabels(List<SensorsLabel> insertLabels, Integer categoryId) {
        if (CollectionUtils.isEmpty(insertLabels)) return;
        for (SensorsLabel insertLabel : insertLabels) {
            // convertRule derives the label type and select values. The label is inserted before
            // its mapping so that its generated id can go into the mapping.
            SensorsRuleLabel ruleLabel = SensorsConvert.convertRule(insertLabel);
            MetaLabel metaLabel = new MetaLabel();
            metaLabel.setCategoryId(categoryId);
            metaLabel.setLabelName(insertLabel.getCname());
            metaLabel.setLabelType(ruleLabel.getLabelType());
            metaLabel.setLabelSelectValue(ruleLabel.getLabelSelectValue());
            metaLabel.setLabelDesc(insertLabel.getComment());
            metaLabel.setDataSource(SensorsConstant.LABEL_DATA_SOURCE);
            metaLabel.setDtsTable(insertLabel.getName());
            metaLabelMapper.insertSelective(metaLabel);
            MetaMapping metaMapping = new MetaMapping();
            metaMapping.setDataSource(DataSourceEnum.SHENCE.getCode());
            metaMapping.setMappingType(SensorsConstant.MAPPING_LABEL);
            metaMapping.setMetaDataId(metaLabel.getLabelId());
            metaMapping.setSourceDataId(insertLabel.getId());
            metaMappingMapper.insertSelective(metaMapping);
            logger.info("新增标签,id={},name={}", metaLabel.getLabelId(), insertLabel.getCname());
        }
    }

    /**
     * Each mapped label keeps its meta id and takes the current name, type, select values,
     * description and Sensors name, and is moved to categoryId. A label without a mapping is
     * logged and skipped, not inserted.
     */
    private void updateLabels(List<SensorsLabel> updateLabels, Map<Integer, MetaMapping> metaMappingMap, Integer categoryId) {
        if (CollectionUtils.isEmpty(updateLabels)) return;
        for (SensorsLabel updateLabel : updateLabels) {
            SensorsRuleLabel ruleLabel = SensorsConvert.convertRule(updateLabel);
            MetaMapping metaMapping = metaMappingMap.get(updateLabel.getId());
            if (metaMapping == null) {
                logger.warn("标签id={}未找到标签映射", updateLabel.getId());
                continue;
            }
            MetaLabel metaLabel = new MetaLabel();
            metaLabel.setLabelId(metaMapping.getMetaDataId());
            metaLabel.setCategoryId(categoryId);
            metaLabel.setLabelName(updateLabel.getCname());
            metaLabel.setLabelType(ruleLabel.getLabelType());
            metaLabel.setLabelSelectValue(ruleLabel.getLabelSelectValue());
            metaLabel.setLabelDesc(updateLabel.getComment());
            metaLabel.setDataSource(SensorsConstant.LABEL_DATA_SOURCE);
            metaLabel.setDtsTable(updateLabel.getName());
            metaLabelMapper.updateByPrimaryKeySelective(metaLabel);
            metaMapping.setSourceDataId(updateLabel.getId());
            metaMappingMapper.updateByPrimaryKey(metaMapping);
            logger.info("更新标签,id={},name={}", metaMapping.getMetaDataId(), updateLabel.getCname());
        }
    }

    /**
     * Deletes the meta labels, then their label mappings by meta id; an empty list returns before
     * either query.
     */
    private void deleteLabels(List<Integer> deleteLabelIds) {
        if (CollectionUtils.isEmpty(deleteLabelIds)) return;
        MetaLabelExample metaLabelExample = new MetaLabelExample();
        metaLabelExample.createCriteria().andLabelIdIn(deleteLabelIds);
        metaLabelMapper.deleteByExample(metaLabelExample);

        MetaMappingExample metaMappingExample = new MetaMappingExample();
        metaMappingExample.createCriteria().andMappingTypeEqualTo(SensorsConstant.MAPPING_LABEL).andMetaDataIdIn(deleteLabelIds);
        metaMappingMapper.deleteByExample(metaMappingExample);
        logger.info("更新标签,ids={}", JSON.toJSONString(deleteLabelIds));
    }

    /**
     * Tag entries give tag ids, which getTagByIds turns into Sensors labels; the mapping source id
     * is the Sensors label id, not the tag id. With no tags or no parent category, nothing is
     * inserted, updated or deleted. Otherwise unmapped labels are inserted into beastCategoryId
     * and mapped ones are updated and moved there.
     */
    private void syncLabels(List<SensorsDirectory> sensorsDirectorieList, Integer beastCategoryId) {
        List<Integer> tagIds = sensorsDirectorieList.stream().filter(sensorsDirectory ->
                SensorsConstant.USER_TYPE_TAG.equals(sensorsDirectory.getType())
        ).map(SensorsDirectory::getTagId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(tagIds) || beastCategoryId == null) {
            return;
        }
        logger.info("同步神策标签,神策标签tagIds={}, 类目beastCategoryId={}", JSON.toJSONString(tagIds), beastCategoryId);
        List<SensorsLabel> sensorsLabels = sensorsMapper.getTagByIds(tagIds);
        List<Integer> labelIds = sensorsLabels.stream().map(SensorsLabel::getId).collect(Collectors.toList());
        // No tag found leaves no ids, and an IN query with none is not valid SQL.
        List<MetaMapping> metaMappings = CollectionUtils.isEmpty(labelIds) ? Lists.newArrayList()
                : queryMappingBySourceDataIds(labelIds);
        // As in syncCategory, a duplicate source id makes toMap throw.
        Map<Integer, MetaMapping> labelIdMap = metaMappings.stream().collect(Collectors.toMap(MetaMapping::getSourceDataId,
                Function.identity()));
        List<Integer> mappingSourceIds = metaMappings.stream().map(MetaMapping::getSourceDataId)
                .collect(Collectors.toList());

        List<SensorsLabel> insertLabels = sensorsLabels.stream().filter(item ->
                !mappingSourceIds.contains(item.getId())
        ).collect(Collectors.toList());
        insertLabels(insertLabels, beastCategoryId);

        List<SensorsLabel> updateLabels = sensorsLabels.stream().filter(item ->
                mappingSourceIds.contains(item.getId())
        ).collect(Collectors.toList());
        updateLabels(updateLabels, labelIdMap, beastCategoryId);

        // The mappings above are only those of tags still listed, so the labels to remove are
        // looked for among the labels this category already holds.
        List<MetaMapping> deleteLabelMapping = queryLabelMappingsOfCategory(beastCategoryId).stream().filter(metaMapping ->
                !labelIds.contains(metaMapping.getSourceDataId())
        ).collect(Collectors.toList());
        deleteLabels(deleteLabelMapping.stream().map(MetaMapping::getMetaDataId).collect(Collectors.toList()));
    }

    /**
     * Entry point that syncs everything below directory TOP_PARENT_ID. Errors are only logged, so
     * this always returns normally and logs the elapsed milliseconds.
     */
    public void syncLabelData() {
        logger.info("神策数据同步开始......");
        long start = System.currentTimeMillis();
        recursionSyncData(SensorsConstant.TOP_PARENT_ID);
        long end = System.currentTimeMillis();
        logger.info("神策标签同步完成,用时:{}", (end - start));
    }

    /**
     * Rebuilds the Hive view and the ODPS table from the valid, active Sensors labels. Each label
     * adds one view column and one table column in the same pass, so after their fixed first
     * columns the two lists match by position. Both objects are dropped and created again, so each
     * call replaces them with the current label set; with no labels only the first columns remain.
     */
    public void createDataWordsSyncTable(){
        logger.info("创建dataworks同步表......");
        List<MetaLabel> metaLabels = queryLabelByDataSource(DataSourceEnum.SHENCE.getCode());
        List<String> viewColumnList = Lists.newArrayList(DataWorksConstant.VIEW_FIRST_COLUMN);
        List<String> tableColumnList = Lists.newArrayList(DataWorksConstant.TABLE_FIRST_COULUM);

        for (MetaLabel metaLabel : metaLabels) {
            // Number-type labels select the Sensors name with NUMBER_COLUMN_DIVIDE appended,
            // aliased back to the plain name, and get an integer table column. Select labels get a
            // bigint column, and any other type a string column. Table columns are named from the
            // label id, view columns from dtsTable.
            if (LabelTypeEnum.getNumberType().contains(metaLabel.getLabelType())) {
                String numberColumn = metaLabel.getDtsTable() + SensorsConstant.NUMBER_COLUMN_DIVIDE;
                viewColumnList.add(numberColumn + SensorsConstant.COLUMN_AS + metaLabel.getDtsTable());
                tableColumnList.add(String.format(DataWorksConstant.ODPS_COLUMN_INTEGER, metaLabel.getLabelId()));
            } else if (LabelTypeEnum.DATA_SELECT.getCode().equals(metaLabel.getLabelType())) {
                viewColumnList.add(metaLabel.getDtsTable());
                tableColumnList.add(String.format(DataWorksConstant.ODPS_COLUMN_BIGINT, metaLabel.getLabelId()));
            } else {
                viewColumnList.add(metaLabel.getDtsTable());
                tableColumnList.add(String.format(DataWorksConstant.LABEL_COLUMN_STRING, metaLabel.getLabelId()));
            }
        }
        // The same FACE_TABLE name serves as the Hive view name and as the ODPS table name.
        String tableName = DataWorksConstant.FACE_TABLE;
        String fromTable = DataWorksConstant.FROM_TABLE;

        // 创建视图sql
        String columnName = Joiner.on(DataWorksConstant.SQL_JOIN_SYMBOL).join(viewColumnList);
        String createViewSql = String.format(DataWorksConstant.HILE_VIEW_SQL
                , tableName, columnName, fromTable);
        logger.info("神策创建视图SQL：{}", createViewSql);
        // Connection settings are read from properties on each call; the ODPS connection also
        // takes a user name and password.
        String hiveJDBCUrl= PropConstants.getProperties(DataWorksConstant.HIVE_JDBCURL_KEY);
        String dropViewSql = String.format(DataWorksConstant.VIEW_DROP_SQL, tableName);
        JDBCUtil hiveJDBC = JDBCUtil.getInstance(SensorsConstant.HIVE_DRIVER_NAME, hiveJDBCUrl);
        // The drop runs first so that the create replaces any existing view; the table below
        // follows the same order.
        hiveJDBC.executeSql(dropViewSql);
        hiveJDBC.executeSql(createViewSql);

        // 创建odps建表sql
        String tableJoin = Joiner.on(DataWorksConstant.SQL_JOIN_SYMBOL).join(tableColumnList);
        String createTableSql = String.format(DataWorksConstant.ODPS_TABLE_SQL, tableName, tableJoin);
        String dropTableSql = String.format(DataWorksConstant.TABLE_DROP_SQL, tableName);
        logger.info("创建odps建表sql：{}", createTableSql);

        String odpsJDBCUrl=PropConstants.getProperties(DataWorksConstant.ODPS_JDBCURL_KEY);
        String odpsUsername= PropConstants.getProperties(DataWorksConstant.ODPS_USERNAME_KEY);
        String odpsPassword= PropConstants.getProperties(DataWorksConstant.ODPS_PASSWORD_KEY);
        JDBCUtil odpsJDBC = JDBCUtil.getInstance(DataWorksConstant.ODPS_DRIVER_NAME, odpsJDBCUrl, odpsUsername, odpsPassword);
        odpsJDBC.executeSql(dropTableSql);
        odpsJDBC.executeSql(createTableSql);
        logger.info("创建dataworks同步表,执行完毕");
    }
}

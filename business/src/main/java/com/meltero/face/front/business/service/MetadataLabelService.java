/*
 * Pages valid labels, optionally of one category, ordered by label id, and turns them into
 * MetaLabelVOs. The count and the page use the same example. LabelConvert then gets all themes and
 * categories to fill in theme and category for each label.
 */
package com.meltero.face.front.business.service;

import com.meltero.face.front.business.convert.LabelConvert;
import com.meltero.face.front.business.vo.MetaLabelVO;
import com.meltero.face.front.dao.mysql.mapper.meta.MetaLabelMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabelExample;
import com.thebeastshop.common.PageQueryResp;

import java.util.List;

import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 标签列表: the valid labels, page by page.
 */
@Service
public class MetadataLabelService {

    @Autowired
    private MetaLabelMapper metaLabelMapper;

    @Autowired
    private MetadataService metadataService;

    /**
     * The valid labels of the category, or of all categories when categoryId is null.
     */
    public PageQueryResp<MetaLabelVO> queryMetadataLabelByPage(Integer categoryId, Integer offset, Integer limit) {
        MetaLabelExample example = new MetaLabelExample();
        // Valid labels only; the category filter is added to the same criteria, so both conditions
        // apply together.
        MetaLabelExample.Criteria criteria = example.createCriteria().andIsValidEqualTo(true);
        if (categoryId != null) {
            criteria.andCategoryIdEqualTo(categoryId);
        }
        // A fixed order keeps the pages stable, so one offset always means the same rows.
        example.setOrderByClause("label_id");
        PageQueryResp<MetaLabelVO> pageResp = new PageQueryResp<>();
        pageResp.setOffset(offset);
        pageResp.setPageSize(limit);
        // The total comes from the same filter without paging, so it counts every matching label,
        // not just this page.
        pageResp.setTotalCnt((int) metaLabelMapper.countByExample(example));
        // RowBounds skips offset rows and returns at most limit rows; both are unboxed here, so
        // neither may be null.
        List<MetaLabel> labels = metaLabelMapper.selectByExampleWithRowbounds(example, new RowBounds(offset, limit));
        // Passes in all themes and every category so the converter can resolve a label's category
        // and theme without a query per label.
        pageResp.setBeanList(LabelConvert.convert4MetalLabel(labels, metadataService.getAllTheme(),
                metadataService.getAllCategory()));
        return pageResp;
    }
}

/*
 * Exposes the /metadata REST endpoints that maintain the label taxonomy: reading the category
 * tree, creating, renaming and deleting categories, paging labels across all categories or within
 * one, and creating, editing and deleting labels. The tree read and every write go to
 * MetadataService, while both label pages go to MetadataLabelService. Each handler passes its
 * service result straight to ResultSupport.ok. Apart from the null-body branch of createLabel,
 * nothing is rejected here except through the Validation assertions.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultSupport;
import com.meltero.face.front.business.service.MetadataLabelService;
import com.meltero.face.front.business.service.MetadataService;
import com.meltero.face.front.business.vo.EditCategory;
import com.meltero.face.front.business.vo.EditLabel;
import com.meltero.face.front.business.vo.MetaLabelVO;
import com.meltero.face.front.business.vo.NewCategory;
import com.meltero.face.front.business.vo.NewLabel;
import com.meltero.face.front.business.vo.ThemeTreeVO;
import com.thebeastshop.common.PageQueryResp;
import com.thebeastshop.common.validation.Validation;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Handles category and label maintenance. The write endpoints check their required fields before
 * calling the service.
 */
@RestController
@Api("/元数据")
@RequestMapping("/metadata")
public class MetadataController {
    private static Logger logger = LoggerFactory.getLogger(HeartBeatController.class);

    /**
     * Serves the category tree and all category and label writes. Label paging uses the label
     * service below instead.
     */
    @Autowired
    MetadataService metadataService;

    @Autowired
    MetadataLabelService metadataLabelService;

    @GetMapping("/category/all")
    public Result getCategoryList() {
        // The full tree is returned unpaged, in whatever shape the service builds it.
        List<ThemeTreeVO> themeVOS = metadataService.getCategoryTree();
        // The service must return a non-null tree here, since its size is logged.
        logger.info("查询类目树，节点数:" + themeVOS.size());
        return ResultSupport.ok(themeVOS);
    }

    @PostMapping("/category")
    public Result createCategory(@RequestBody NewCategory category) {
        // Only the theme id and the category name are required here.
        Validation.assertNotNull(category, "创建参数不能为空！！！");
        Validation.assertNotNull(category.getThemeId(), "主题Id不能为空！！！");
        Validation.assertNotNull(category.getCategoryName(), "标签分类名不能为空！！！");

        // The new category id from the service is both logged and returned as the response
        // payload.
        Integer categoryId = metadataService.createCategory(category);
        logger.info("创建成功：id=" + categoryId);
        return ResultSupport.ok(categoryId);
    }

    @PutMapping("/category/{categoryId}")
    public Result editCategoryName(@PathVariable Integer categoryId, @RequestBody EditCategory editCategory) {
        Validation.assertNotNull(editCategory, "创建参数不能为空！！！");
        Validation.assertNotNull(editCategory.getCategoryName(), "标签分类名不能为空！！！");
        // The path id replaces any category id sent in the body.
        editCategory.setCategoryId(categoryId);

        // The boolean from the service is returned inside an ok result, so a false outcome still
        // reaches the client as a success response carrying false.
        Boolean flag = metadataService.editCategory(editCategory);
        logger.info("编辑标签类目: {} Result = {}", editCategory, flag);
        return ResultSupport.ok(flag);
    }

    @DeleteMapping("/category/{categoryId}")
    public Result deleteCategory(@PathVariable Integer categoryId) {
        // No checks run on the id. It goes straight to the service, and its flag is wrapped the
        // same way as the rename result.
        Boolean flag = metadataService.deleteCategory(categoryId);
        logger.info("删除标签类目: id = {} Result = {}", categoryId, flag);
        return ResultSupport.ok(flag);
    }

    @GetMapping("/label/all")
    public Result getLabelList(@RequestParam(value = "offset", defaultValue = "0") Integer offset,
                        @RequestParam(value = "limit", defaultValue = "20") Integer limit) {
        // A null category id pages over labels from all categories.
        PageQueryResp<MetaLabelVO> labelVOS = metadataLabelService.queryMetadataLabelByPage(null, offset, limit);
        // The logged figure is the response's total count, which need not equal the number of
        // labels in this page.
        logger.info("查询标签列表成功，共计:" + labelVOS.getTotalCnt());
        return ResultSupport.ok(labelVOS);
    }

    /**
     * Spring prefers the literal /label/all pattern over this variable one, so a request for
     * /label/all is handled by getLabelList and never reaches here.
     */
    @GetMapping("/label/{categoryId}")
    public Result getLabelsByCategoryId(@PathVariable Integer categoryId,
                                        @RequestParam(value = "offset", defaultValue = "0") Integer offset,
                               @RequestParam(value = "limit", defaultValue = "20") Integer limit) {
        // This is the same service call as the unfiltered list, narrowed to the path category.
        // Offset defaults to 0 and limit to 20 when omitted.
        PageQueryResp<MetaLabelVO> labelVOS = metadataLabelService.queryMetadataLabelByPage(categoryId, offset, limit);
        logger.info("查询标签列表成功，共计:" + labelVOS.getTotalCnt());
        return ResultSupport.ok(labelVOS);
    }

    @PostMapping("/label")
    public Result createLabel(@RequestBody NewLabel newLabel) {
        // An empty body gets a bad request directly, before the field assertions run.
        if(newLabel == null) {
            return ResultSupport.bad_request("创建参数不能为空！！！");
        }
        Validation.assertNotNull(newLabel, "入参不能为空");
        // Category, name, type and data source are all required; other label fields are optional
        // at this layer.
        Validation.assertNotNull(newLabel.getCategoryId(), "标签类目不能为空");
        Validation.assertNotNull(newLabel.getLabelName(), "标签名不能为空");
        Validation.assertNotNull(newLabel.getLabelType(), "标签类型不能为空");
        Validation.assertNotNull(newLabel.getDataSource(), "数据来源不能为空");

        // The id assigned by the service is logged together with the whole request body and
        // returned.
        Integer labelId = metadataService.createLabel(newLabel);
        logger.info("创建 入参：{} result ：{}", newLabel, labelId);
        return ResultSupport.ok(labelId);
    }

    @PutMapping("/label/{labelId}")
    public Result editLabel(@PathVariable Integer labelId, @RequestBody EditLabel editLabel) {
        Validation.assertNotNull(editLabel, "入参不能为空");
        // Unlike the category rename, no body field is required here. Only the body and the id are
        // checked.
        Validation.assertNotNull(labelId, "标签id不能为空");
        // The path id replaces any label id sent in the body.
        editLabel.setLabelId(labelId);

        // As with the category endpoints, a false result comes back inside an ok response.
        Boolean flag = metadataService.editLabel(editLabel);
        logger.info("编辑标签类目: {} Result = {}", editLabel, flag);
        return ResultSupport.ok(flag);
    }

    @DeleteMapping("/label/{labelId}")
    public Result deleteLabel(@PathVariable Integer labelId) {
        // Label deletion mirrors category deletion: the id goes to the service unchecked and the
        // flag is returned as is.
        Boolean flag = metadataService.deleteLabel(labelId);
        logger.info("删除标签: id = {} Result = {}", labelId, flag);
        return ResultSupport.ok(flag);
    }



}

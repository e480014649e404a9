/*
 * Exposes two POST endpoints under /user/mark that set or clear a label value on a member. Both
 * require labelId and memberId and look up the label's metadata through MetadataService. That
 * metadata supplies the DTS table name, which is passed to UserMarkService in a UserMarkDTO.
 * Marking also checks the submitted value against the label's comma-separated allowed values,
 * while undoing only checks that the label exists.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.business.dto.UserMarkDTO;
import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultSupport;
import com.meltero.face.front.business.service.MetadataService;
import com.meltero.face.front.business.service.UserMarkService;
import com.meltero.face.front.business.vo.UserMarkVO;
import com.meltero.face.front.dao.mysql.po.meta.MetaLabel;

import io.swagger.annotations.Api;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api("/用户标记")
@RequestMapping("/user/mark")
public class UserMarkController {
  private Logger logger = LoggerFactory.getLogger(getClass());

  @Autowired
  private UserMarkService userMarkService;
  @Autowired
  private MetadataService metadataService;

  /**
   * 标记用户标签
   *
   * @param markVO
   * @return
   */
  @PostMapping(value = "/")
  public Result markUserLabel(@RequestBody UserMarkVO markVO) {
    logger.info("标记用户标签,data={}", markVO);
    if (markVO.getLabelId() == null || markVO.getMemberId() == null) {
      return ResultSupport.bad_request("缺少必要参数");
    }
    // Blank covers null, empty and whitespace-only values.
    if (StringUtils.isBlank(markVO.getLabelValue())) {
      return ResultSupport.bad_request("标签选择有误");
    }

    // 标签值必须是标签的可选值之一
    MetaLabel metaLabel = metadataService.getLabelById(markVO.getLabelId());
    // The commons-lang split of a null select value returns null, and ArrayUtils.contains on null
    // is false, so such a label rejects every value. Matching is exact, e.g. "A, B" splits into
    // "A" and " B", so "B" is rejected.
    if (metaLabel == null
            || !ArrayUtils.contains(StringUtils.split(metaLabel.getLabelSelectValue(), ','), markVO.getLabelValue())) {
      return ResultSupport.bad_request("无法识别的标签值");
    }

    UserMarkDTO markDTO = new UserMarkDTO();
    // The label id and the target table both come from the stored metadata, not from the request
    // body.
    markDTO.setLabelId(metaLabel.getLabelId());
    markDTO.setTableName(metaLabel.getDtsTable());
    markDTO.setLabelValue(markVO.getLabelValue());
    markDTO.setMemberId(markVO.getMemberId());
    userMarkService.markUserLabel(markDTO);
    return ResultSupport.ok();
  }

  /**
   * 撤销用户标签
   *
   * @param markVO
   * @return
   */
  @PostMapping(value = "/undo")
  public Result undoMark(@RequestBody UserMarkVO markVO) {
    logger.info("撤销用户标签,data={}", markVO);
    if (markVO.getLabelId() == null || markVO.getMemberId() == null) {
      return ResultSupport.bad_request("缺少必要参数");
    }

    // Undo skips the value check because only the label's table is needed.
    MetaLabel metaLabel = metadataService.getLabelById(markVO.getLabelId());
    if (metaLabel == null) {
      return ResultSupport.bad_request("无法识别的标签值");
    }

    // This constructor carries the label id, table name and member id, with no label value.
    userMarkService.undoUserLabel(
            new UserMarkDTO(markVO.getLabelId(), metaLabel.getDtsTable(), markVO.getMemberId()));
    return ResultSupport.ok();
  }
}

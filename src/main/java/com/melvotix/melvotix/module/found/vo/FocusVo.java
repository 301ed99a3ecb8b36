package com.melvotix.melvotix.module.found.vo;

import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * One page of the platforms the member follows. page_limi is the page size: a page as long as it
 * means more may follow.
 */
public class FocusVo extends BaseVo {
    public List<PlatformBaseVo> list;
    public int page_limi;
}

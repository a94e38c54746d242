package com.galbero.tv.base.data.model.app;

/**
 * 假的banner 信息。
 */
public interface IFakeBannerInfo {
}

/*
 * Holds one album's local images; count is its own field starting at 0, not derived from
 * imageList.
 */
package com.prirarix.whistle.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册信息
 */
public class AlbumInfo {
    public String id;
    public String albumName;//相册名称
    public int count = 0;//图片数量
    public List<LocalImageInfo> imageList = new ArrayList<LocalImageInfo>();//每一张图片的信息
}

/*
 * One page of help videos. Each RecordsBean holds a title plus video and cover addresses, all
 * read-only. This is a different type from ResponseProductLineVideo.VideoInfo despite the shared
 * name.
 */
package com.cymeza.breathcloud.model;

import java.util.List;

/**
 * @Description: 描述：使用帮助视频列表（分页）
 */
public class VideoInfo {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String title;
        //视频地址（相对路径）
        private String videoUrl;
        //封面地址（相对路径）
        private String frontCoverUrl;

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getFrontCoverUrl() {
            return frontCoverUrl;
        }
    }
}

/*
 * Video list of one product line, read by DeviceUseHelpActivity. Each VideoInfo gives a name, a
 * cover image address and a video address through getters only. The outer list stays null if the
 * response omits it.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：产品线视频
 */
public class ResponseProductLineVideo {

    private List<VideoInfo> video;  // 视频列表

    public List<VideoInfo> getVideo() {
        return video;
    }

    /**
     * 视频信息
     */
    public static class VideoInfo {
        private String name;  // 视频名称
        private String imageUrl;  // 封面图片地址
        private String videoUrl;  // 视频地址

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}

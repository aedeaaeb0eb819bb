/*
 * Integer codes for chat message kinds, numbered 0 to 6 in order: text, image, video, location,
 * voice, file and pass-through command.
 */
package com.welmenix.constant;

public interface EasemobMessageType {

	/**
     * 文本
     */
    int TXT = 0;
    
    /**
     * 图片
     */
    int IMAGE = 1;
    
    /**
     * 视频
     */
    int VIDEO = 2;
    
    /**
     * 地理位置
     */
    int LOCATION = 3;
    
    /**
     * 音频，语音
     */
    int VOICE = 4;

    /**
     * File message, numbered between voice (4) and command (6).
     */
    int FILE = 5;
    
    /**
     * 透传消息
     */
    int CMD = 6;
}

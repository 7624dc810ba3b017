package com.ralnozo.mplusmj.bean;

/**
 * 数组返回基类
 */
public class ResponseArrayResult<T> {
}

package com.ralnozo.mplusmj.bean;

/**
 * 接口返回基类, 子类各自声明 resultData
 */
public class ResponseResult {
}

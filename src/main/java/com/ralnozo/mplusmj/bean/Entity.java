/*
 * Empty serializable base type whose serialVersionUID is pinned to 1.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 可序列化实体基类
 */
public class Entity implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.xx.baseutilslibrary.entity;

import java.io.Serializable;

/**
 * 可用 Gson 存取的实体基类
 */
public class BaseGsonEntity implements Serializable {
}
